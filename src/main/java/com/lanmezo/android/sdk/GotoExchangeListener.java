/*
 * Opens the shop activity from the picture-ad screen. The ad activity is finished too only once
 * the countdown reward has been paid; otherwise the ad screen stays open beneath the shop.
 */
package com.lanmezo.android.sdk;

import android.content.Intent;
import android.view.View;

class GotoExchangeListener implements View.OnClickListener {
	final PicAdsFragment fragment;
	GotoExchangeListener(PicAdsFragment fragment)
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
