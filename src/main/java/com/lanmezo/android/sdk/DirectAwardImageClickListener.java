/*
 * Click handler for a direct award fragment's image. It opens the ad's click URL in a web dialog,
 * then reports that display through the fragment's sdk reference.
 */
package com.lanmezo.android.sdk;

import android.view.View;

class DirectAwardImageClickListener implements View.OnClickListener {

	/**
	 * The fragment supplies both the ad (donateInfo) and the object the display is logged through.
	 */
	final DirectAwardFragment fragment;
	DirectAwardImageClickListener(DirectAwardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The web dialog opens only for a non-null, non-empty click URL, and only then is the
		// display logged.
		if (fragment.donateInfo.getClickWebUrl() != null
				&& fragment.donateInfo.getClickWebUrl().length() !=0) {
			LanmezoWebViewDialog dialog = new LanmezoWebViewDialog(fragment.getActivity(),
					fragment.donateInfo.getClickWebUrl());
			dialog.show();
			
			fragment.sdk.logWebviewDisplay(fragment.donateInfo);
		}
	}

}
