/*
 * Deletes one award record through the shop fragment's data manager on a background thread.
 * onPreExecute shows a loading dialog that stays up until the result arrives. On success the same
 * record object is removed from the exchange adapter's items and the list is redrawn; either way a
 * toast reports the outcome.
 */
package com.lanmezo.android.sdk;

import android.os.AsyncTask;
import android.widget.Toast;

class DeleteRecordTask extends AsyncTask<Void, Integer, Boolean> {
	final ShopMallFragment fragment;
	final AwardRecord record;

	DeleteRecordTask(ShopMallFragment fragment, AwardRecord record) {
		this.fragment = fragment;
		this.record = record;
	}

	protected Boolean deleteInBackground(Void... v){
		return this.fragment.dataManager.removeAward(record.getId());
	}

	protected void showDeleteResult(Boolean result){
		super.onPostExecute(result);
		if(result){
			// ArrayList.remove(Object) matches by equals; if the record is not found the list
			// stays as it was, but it is still redrawn.
			this.fragment.listAdapter.getItems().remove(record);
			this.fragment.listAdapter.notifyDataSetChanged();
			Toast.makeText(fragment.getActivity(), "删除成功！", Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(fragment.getActivity(), "删除失败，请重试！", Toast.LENGTH_LONG).show();
		}
		// The isShowing check skips cancelling a dialog that is already gone.
		if(fragment.loadingDialog.isShowing()){
			fragment.loadingDialog.cancel();
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return deleteInBackground(params);
	}
	@Override
	protected void onPostExecute(Boolean result) {
		showDeleteResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// This runs on the UI thread before the delete starts and replaces any earlier
		// loadingDialog reference held by the fragment.
		fragment.loadingDialog = new LanmezoProgressDialog(fragment.activity);
		fragment.loadingDialog.setMessage("正在删除，请稍候……");
		fragment.loadingDialog.show();		
	}
}
