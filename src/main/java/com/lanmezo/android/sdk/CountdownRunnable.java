/*
 * Scheduler-thread tick of the picture-ad countdown; it only hands the work to the UI thread,
 * where CountdownUiRunnable runs it.
 */
package com.lanmezo.android.sdk;

class CountdownRunnable implements Runnable{
	final PicAdsFragment fragment;
	CountdownRunnable(PicAdsFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.getActivity().runOnUiThread(new CountdownUiRunnable(this));
	}
}
