/*
 * Opens the questionnaire ad's click URL in a web dialog with its JavaScript interface on;
 * WebDialogCancelListener pays the reward when the dialog is cancelled after a submission.
 */
package com.lanmezo.android.sdk;

import android.view.View;

class QuestionaryAdsClickListener implements View.OnClickListener {
	final QuestionaryAdsFragment fragment;
	QuestionaryAdsClickListener(QuestionaryAdsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// A missing or empty URL leaves the tap without effect and without a log entry.
		if (fragment.donateInfo.getClickWebUrl() != null
				&& fragment.donateInfo.getClickWebUrl().length() != 0) {
			LanmezoWebViewDialog dialog = new LanmezoWebViewDialog(fragment.getActivity(),
					fragment.donateInfo.getClickWebUrl());
			dialog.setJsInterfaceEnabled(true);
			dialog.setOnCancelListener(new WebDialogCancelListener(this));
			dialog.show();
			fragment.sdk.logWebviewDisplay(fragment.donateInfo);
		}
	}

}
