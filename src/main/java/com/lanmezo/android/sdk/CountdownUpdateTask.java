package com.lanmezo.android.sdk;

final class CountdownUpdateTask implements Runnable{
	final CountdownTask task;
	
	CountdownUpdateTask(CountdownTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		int duration = task.fragment.videoView.getDuration();
		// Duration is not known until the video is prepared, so the tick is skipped until then.
		if (duration <= 0) return;
		
		int position = task.fragment.videoView.getCurrentPosition();
		
		// Remaining whole seconds, truncated. A 15000 ms video at 3500 ms shows 11.
		task.fragment.controlButton.setText("还剩 " + (duration - position)/1000 + " 秒");
	}
}
