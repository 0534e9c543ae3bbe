package com.lanmezo.android.sdk;

import android.view.View;

/**
 * Closes the shop activity it was built with.
 */
final class ShopCloseClickListener implements View.OnClickListener {
	final ActivityLanmezoShop activity;
	
	ShopCloseClickListener(ActivityLanmezoShop activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
