/*
 * Calls UserMessageAct.requestPay off the UI thread. A zero result is handed to the activity's
 * handler through ResultPostRunnable. Any other result goes straight to handlePayResult with
 * false, still on this thread.
 */
package cn.alrovan.pppayment;

import android.content.Intent;

class ResultCheckThread extends Thread {

	Intent intent;
	final UserMessageAct activity;

	ResultCheckThread(UserMessageAct activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void run() {
		super.run();

		int iResult = this.activity.requestPay();
		if (iResult == 0) {
			this.activity.handler.post(new ResultPostRunnable(this));
		} else {
			this.activity.handlePayResult(iResult, false);
		}

	}

}
