/*
 * Handles clicks on the award exchange button by passing the award's exchange code, the prize's
 * get URL and the prize name to the host activity's openMessage.
 */
package com.lanmezo.android.sdk;

import android.view.View;

class AwardExchangeClickListener implements View.OnClickListener {

	final AwardDetailFragment fragment;
	final AdInfo prize;

	AwardExchangeClickListener(AwardDetailFragment fragment, AdInfo prize) {
		this.fragment = fragment;
		this.prize = prize;
	}

	@Override
	public void onClick(View v) {
		((ActivityLanmezoShop) fragment.getActivity()).openMessage(
				fragment.award.getExchangeCode(), prize.getAwardGetUrl(),
				prize.getAwardName());
	}
}
