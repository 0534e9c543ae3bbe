package com.lanmezo.android.sdk;

final class CountdownTask implements Runnable {
	final RewardVideoFragment fragment;
	
	CountdownTask(RewardVideoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		// This runs on the scheduler thread, so the view update is sent to the UI thread.
		fragment.getActivity().runOnUiThread(new CountdownUpdateTask(this));
		
		//200ms循环
		fragment.scheduleCountdown();
	}
}
