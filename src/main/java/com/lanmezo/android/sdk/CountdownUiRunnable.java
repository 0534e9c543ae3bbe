/*
 * One countdown step on the UI thread: it decrements the fragment's counter, then either shows the
 * time left and schedules the next tick, or, once the counter drops below zero, pays the ad reward
 * and switches to the finished layout.
 */
package com.lanmezo.android.sdk;

import android.view.View;
import android.widget.Toast;

class CountdownUiRunnable implements Runnable{
	final CountdownRunnable task;
	CountdownUiRunnable(CountdownRunnable task){
		this.task = task;
	}
	
	@Override
	public void run() {
		task.fragment.secondsLeft--;
		// Example: starting at 3, the ticks show 2, 1 and 0, and the fourth tick reaches -1 and
		// pays out, so the reward comes four seconds after the first scheduling.
		if(task.fragment.secondsLeft >= 0){
			task.fragment.controlButton.setText("还剩 " + task.fragment.secondsLeft+" 秒");
			task.fragment.startCountdown();
		}else{
			task.fragment.sdk.donateScore(task.fragment.donateInfo,(byte)1);
			task.fragment.rewardClaimed = true;
			Toast.makeText(task.fragment.getActivity(), String.format("%d爱币已经添加到您的账户！",task.fragment.donateInfo.getAddCoin()), Toast.LENGTH_LONG).show();
			//广告播放完成，显示领取完成界面
			task.fragment.hintText.setVisibility(View.GONE);
			task.fragment.controlButton.setVisibility(View.VISIBLE);
			task.fragment.exchangeText.setVisibility(View.VISIBLE);
			// The button was disabled in PicAdsFragment.initViews, so its close listener can only
			// fire from this point on.
			task.fragment.controlButton.setEnabled(true);
			if (task.fragment.sdk.getConfiguration().getAppType() == LanmezoAppType.application) {
				task.fragment.controlButton.setText("关闭");
			} else {
				task.fragment.controlButton.setText("继续游戏");
			}
		}
		
	}
	
}
