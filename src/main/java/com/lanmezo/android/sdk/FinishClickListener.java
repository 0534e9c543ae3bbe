package com.lanmezo.android.sdk;

import android.view.View;

/**
 * Closes the host activity. The button is enabled once the countdown allows it or the reward is
 * granted.
 */
final class FinishClickListener implements View.OnClickListener {
	final RewardVideoFragment fragment;
	
	FinishClickListener(RewardVideoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}
}
