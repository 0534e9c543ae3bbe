/*
 * Guards the exchange button. With too few points it shows an alert; otherwise it starts an
 * ExchangeTask for the fragment's good.
 */
package com.lanmezo.android.sdk;

import android.view.View;

class ExchangeClickListener implements View.OnClickListener {

	final GoodDetailFragment fragment;

	ExchangeClickListener(GoodDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// prompt score not enough
		if (fragment.account.getUserScore() < fragment.good.getExchangeScore()) {
			// Uses the account captured in initData. A score of 80 against a cost of 100 lands
			// here, while an equal score goes on to the exchange.
			SimpleAlertDialog dialog = new SimpleAlertDialog(fragment.activity);
			dialog.setDialogTitle("提示");
			dialog.setMessage("您的爱币数量不够，要努力继续攒哦！");
			// With no listener, the button only closes the alert.
			dialog.setPositiveButton("确定", null);
			dialog.show();

			return;
		}
		new ExchangeTask(fragment).execute();
	}
}
