/*
 * Opens the activity's message screen with the exchanged good's code, URL and name when the claim
 * button is tapped.
 */
package com.lanmezo.android.sdk;

import android.view.View;

class MyGoodExchangeClickListener implements View.OnClickListener {

	final MyGoodDetailFragment fragment;

	MyGoodExchangeClickListener(MyGoodDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.activity.openMessage(fragment.good.getExchangeCode(),
				fragment.good.getExchangeUrl(), fragment.good.getGoodName());
	}
}
