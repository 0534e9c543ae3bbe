/*
 * Runs the point exchange for the detail fragment's good off the UI thread, showing a progress
 * dialog before and cancelling it after. On success it sets the fragment's exchanged flag and
 * opens the code message in the activity. Because of that flag, GoodDetailFragment.onResume later
 * pops the back stack.
 */
package com.lanmezo.android.sdk;

import android.os.AsyncTask;
import android.widget.Toast;

class ExchangeTask extends AsyncTask<Void, Void, Boolean> {

	final GoodDetailFragment fragment;

	ExchangeTask(GoodDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		fragment.loadingDialog = new LanmezoProgressDialog(fragment.activity);
		fragment.loadingDialog.setMessage("正在兑换，请稍候……");
		fragment.loadingDialog.show();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return fragment.dataManager.exchangeGood(fragment.good);
	}

	@Override
	protected void onPostExecute(Boolean success) {
		super.onPostExecute(success);

		// Cancelled before the branch, so the dialog is gone for both the message screen and the
		// failure toast.
		fragment.loadingDialog.cancel();

		if (success) {
			fragment.exchanged = true;
			fragment.activity.openMessage(fragment.good.getExchangeCode(),
					fragment.good.getExchangeUrl(), fragment.good.getGoodName());
		} else {
			Toast.makeText(fragment.activity, "兑换失败，请重试！", Toast.LENGTH_LONG).show();
		}
	}
}
