/*
 * Deletes one exchanged good on a background thread and updates the shop fragment's list.
 * onPreExecute shows a progress dialog kept in the fragment's loadingDialog field, and
 * doInBackground asks LanmezoManager to remove the good. onPostExecute, back on the UI thread,
 * drops the row from the adapter, refreshes it and shows a toast with the outcome.
 */
package com.lanmezo.android.sdk;

import android.os.AsyncTask;
import android.widget.Toast;

class DeleteGoodTask extends AsyncTask<Void, Void, Boolean> {

	final ShopMallFragment fragment;

	final ExchangeGood good;

	DeleteGoodTask(ShopMallFragment fragment,
			ExchangeGood good) {
		this.fragment = fragment;
		this.good = good;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		fragment.loadingDialog = new LanmezoProgressDialog(fragment.activity);
		fragment.loadingDialog.setMessage("正在删除，请稍候……");
		fragment.loadingDialog.show();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// The second argument is true only when the good's external exchange code flag equals 1.
		return fragment.dataManager.removeGood(
				good.getExchangeCodeId(), good.getExternalExchangeCode() == 1);
	}

	@Override
	protected void onPostExecute(Boolean success) {
		super.onPostExecute(success);

		if (success) {
			// The same object passed to the constructor is removed, so the row disappears once
			// notifyDataSetChanged redraws the list.
			fragment.listAdapter.getItems().remove(good);
			fragment.listAdapter.notifyDataSetChanged();

			Toast.makeText(fragment.getActivity(), "删除成功！", Toast.LENGTH_LONG)
					.show();
		} else {
			Toast.makeText(fragment.getActivity(), "删除失败，请重试！", Toast.LENGTH_LONG).show();
		}

		if (fragment.loadingDialog.isShowing())
			fragment.loadingDialog.cancel();
	}
}
