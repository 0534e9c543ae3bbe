/*
 * Opens the prize's click web URL in a LanmezoWebViewDialog when the award image is tapped, then
 * logs that display through the fragment's LanmezoManager.
 */
package com.lanmezo.android.sdk;

import android.view.View;

class AwardImageClickListener implements View.OnClickListener {

	final AwardDetailFragment fragment;
	final AdInfo prize;

	AwardImageClickListener(AwardDetailFragment fragment, AdInfo prize) {
		this.fragment = fragment;
		this.prize = prize;
	}

	@Override
	public void onClick(View v) {
		// With a null or empty URL the tap does nothing and logs nothing.
		if (prize.getClickWebUrl() != null
				&& prize.getClickWebUrl().length() != 0) {
			LanmezoWebViewDialog d = new LanmezoWebViewDialog(
					fragment.getActivity(), prize.getClickWebUrl());
			d.show();

			fragment.dataManager.logWebviewDisplay(prize);
		}
	}
}
