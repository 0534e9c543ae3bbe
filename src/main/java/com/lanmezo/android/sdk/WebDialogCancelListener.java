package com.lanmezo.android.sdk;

import android.content.DialogInterface;
import android.widget.Toast;

class WebDialogCancelListener implements DialogInterface.OnCancelListener {

	final QuestionaryAdsClickListener listener;
	WebDialogCancelListener(QuestionaryAdsClickListener listener){
		this.listener = listener;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		// The cast holds because this listener is only attached to LanmezoWebViewDialog.
		LanmezoWebViewDialog webDialog = (LanmezoWebViewDialog)dialog;
		// Cancelling without a submission grants nothing.
		if(webDialog.isSubmitted()){
			listener.fragment.sdk.donateScore(listener.fragment.donateInfo,
					(byte) 1);
			String url = listener.fragment.donateInfo.getClickWebUrl();
			// Cuts the marker and the one character before it, e.g. "q?lanmezo_flag=1" gives pos 2
			// and "q". The pos > 0 check avoids substring(0, -1).
			int pos = url.indexOf("lanmezo_flag");
			if (pos > 0) {
				url = url.substring(0, pos - 1);
			}
			listener.fragment.sdk.logQuestionary(
					listener.fragment.donateInfo, url);
			Toast.makeText(
					listener.fragment.getActivity(),
					String.format("%d爱币已经添加到您的账户！", listener.fragment.donateInfo.getAddCoin()),
					Toast.LENGTH_LONG).show();
			// 完成后停止响应用户点击，即把图片不可点击
			listener.fragment.adImage.setClickable(false);
		}
	}

}
