/*
 * Opens the shop activity from the questionnaire screen, and also finishes the host activity when
 * the fragment's rewardClaimed flag is set; otherwise the questionnaire stays beneath the shop.
 */
package com.lanmezo.android.sdk;

import android.content.Intent;
import android.view.View;

class QuestionaryExchangeListener implements View.OnClickListener {
	final QuestionaryAdsFragment fragment;
	QuestionaryExchangeListener(QuestionaryAdsFragment fragment)
	{
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), ActivityLanmezoShop.class);
		fragment.startActivity(intent);
		if(fragment.rewardClaimed)
			fragment.getActivity().finish();
	}

}
