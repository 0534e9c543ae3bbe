/*
 * Click handler that pops the top entry off the shop activity's fragment back stack, which returns
 * to the previous page.
 */
package com.lanmezo.android.sdk;

import android.view.View;

/**
 * Goes back one detail page of the shop.
 */
final class BackClickListener implements View.OnClickListener {
	final ActivityLanmezoShop activity;

	BackClickListener(ActivityLanmezoShop activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.fragmentManager.popBackStack();
	}
}
