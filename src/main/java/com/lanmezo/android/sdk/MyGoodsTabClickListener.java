/*
 * Moves the shop pager to page 1 with smooth scrolling unless it is already there; the fragment's
 * page change callback then updates the tab highlight.
 */
package com.lanmezo.android.sdk;

import android.view.View;

class MyGoodsTabClickListener implements View.OnClickListener {

	final ShopMallFragment fragment;

	MyGoodsTabClickListener(ShopMallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.viewPager.getCurrentItem() != 1) {
			fragment.viewPager.setCurrentItem(1, true);
		}
	}
}
