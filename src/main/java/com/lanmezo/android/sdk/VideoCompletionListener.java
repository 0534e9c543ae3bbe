package com.lanmezo.android.sdk;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

/**
 * Swaps back to the cover and replay button, stops the countdown, and grants the reward at most
 * once.
 */
final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final RewardVideoFragment fragment;
	
	VideoCompletionListener(RewardVideoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		fragment.videoView.setVisibility(View.GONE);
		fragment.replayButton.setVisibility(View.VISIBLE);
		fragment.coverView.setVisibility(View.VISIBLE);
		fragment.cancelCountdown();
		
		// scoreAdded guards donateScore, so a replay, or a reward already flagged by the
		// full-screen player, never donates here again.
		if (!fragment.scoreAdded) {
			fragment.scoreAdded = true;
			
			fragment.adController.donateScore(fragment.adInfo, (byte)1);
			
			Toast.makeText(fragment.getActivity(), String.format("%d爱币已经添加到您的账户！", fragment.adInfo.getAddCoin()), Toast.LENGTH_LONG).show();
			
			// The hint gives way to the close and exchange buttons. The button text depends on the
			// app type.
			fragment.scoreHint.setVisibility(View.GONE);
	        fragment.controlButton.setVisibility(View.VISIBLE);
	        fragment.exchangeButton.setVisibility(View.VISIBLE);
	        
	        if (fragment.adController.getConfiguration().getAppType() == LanmezoAppType.application) {
	        	fragment.controlButton.setText("关闭");
	        } else {
	        	fragment.controlButton.setText("继续游戏");
	        }
			
	        fragment.controlButton.setEnabled(true);
		}
	}
}
