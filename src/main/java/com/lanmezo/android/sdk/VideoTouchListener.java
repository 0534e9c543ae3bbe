package com.lanmezo.android.sdk;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

final class VideoTouchListener implements View.OnTouchListener {
	final RewardVideoFragment fragment;
	
	VideoTouchListener(RewardVideoFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Any touch event, not only a tap, pauses inline playback and opens the full-screen player.
	 * Its result arrives in onActivityResult under code 1.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.videoView.pause();
		fragment.cancelCountdown();
		
		Intent videoIntent = new Intent(fragment.getActivity(), ActivityLanmezoVideoFullScreen.class);
		videoIntent.putExtra("is_score_added", fragment.scoreAdded);
		fragment.startActivityForResult(videoIntent, 1);
		// Returning false leaves the event for the view's own handling.
		return false;
	}
}
