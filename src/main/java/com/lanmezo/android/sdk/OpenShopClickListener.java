package com.lanmezo.android.sdk;

import android.content.Intent;
import android.view.View;

final class OpenShopClickListener implements View.OnClickListener {
	final RewardVideoFragment fragment;
	
	OpenShopClickListener(RewardVideoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// Always opens the shop. The ad screen closes as well only once the reward has been
		// granted.
		Intent exchangeIntent = new Intent(fragment.getActivity(), ActivityLanmezoShop.class);
		fragment.startActivity(exchangeIntent);
		if (fragment.scoreAdded) {
			fragment.getActivity().finish();
		}
	}
}
