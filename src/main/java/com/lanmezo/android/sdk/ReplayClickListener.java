package com.lanmezo.android.sdk;

import android.view.View;

final class ReplayClickListener implements View.OnClickListener {
	final RewardVideoFragment fragment;
	
	ReplayClickListener(RewardVideoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.videoView.setVisibility(View.VISIBLE);
		fragment.replayButton.setVisibility(View.GONE);
		fragment.coverView.setVisibility(View.GONE);
		
        //replay
		fragment.videoView.seekTo(0);
        fragment.videoView.start();
        // The countdown resumes only while the reward is pending. Afterwards the button keeps its
        // close text.
        if (!fragment.scoreAdded) {
        	fragment.scheduleCountdown();
        }
	}
}
