package com.lanmezo.android.sdk;

import android.view.View;

final class OpenWebDialogClickListener implements View.OnClickListener {
	final RewardVideoFragment fragment;
	
	OpenWebDialogClickListener(RewardVideoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// The cover is clickable only while the video is hidden, so clicks during playback are
		// ignored.
		if (fragment.videoView.getVisibility() == View.VISIBLE) return;
		if (fragment.adInfo.getClickWebUrl() == null || fragment.adInfo.getClickWebUrl().length() == 0) return;
		
		new LanmezoWebViewDialog(fragment.getActivity(), fragment.adInfo.getClickWebUrl()).show();
		// Every display of the dialog is logged.
		fragment.adController.logWebviewDisplay(fragment.adInfo);
	}
}
