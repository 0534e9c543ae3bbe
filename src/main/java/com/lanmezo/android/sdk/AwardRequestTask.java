/*
 * Sends the award request off the UI thread and reports the outcome on it. doInBackground calls
 * the SDK's acceptAds for the fragment's ad. onPostExecute closes the progress dialog that
 * DirectAwardFragment.submitRequest opened, then branches on the ad's finished flag.
 */
package com.lanmezo.android.sdk;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

class AwardRequestTask extends AsyncTask<Void, Integer, JSONObject>{
	final DirectAwardFragment fragment;
	
	AwardRequestTask(DirectAwardFragment fragment){
		this.fragment = fragment;
	}
	
	protected JSONObject requestAward(Void... v){
		return fragment.sdk.acceptAds(fragment.donateInfo);
	}
	
	/**
	 * Success is judged by donateInfo.isFinished(), not by the returned JSON. On success the
	 * button is relabelled, and because the ad now reports finished, the next click on it opens
	 * the shop instead of resubmitting.
	 */
	protected void onAwardResult(JSONObject result){
		super.onPostExecute(result);
		fragment.progressDialog.cancel();
		if(fragment.donateInfo.isFinished()){
			Toast.makeText(fragment.getActivity(), "奖励已发放，您可以到“我的兑换”中查看！", Toast.LENGTH_LONG).show();
			fragment.acceptButton.setText("查看奖励");
			fragment.showAwardsText.setVisibility(View.INVISIBLE);
		}else{
			SimpleAlertDialog dialog = new SimpleAlertDialog(fragment.getActivity());
			dialog.setDialogTitle("提示");
			dialog.setMessage("申请发送失败，请重试！");
			dialog.setPositiveButton("确定", null);
			dialog.show();
		}
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		return requestAward(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		onAwardResult(result);
	}
	
	
}
