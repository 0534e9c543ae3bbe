/*
 * Moves the shop pager back to page 0 with animation unless it is already there; onPageSelected
 * then marks that tab.
 */
package com.lanmezo.android.sdk;

import android.view.View;

class ShopGoodsTabClickListener implements View.OnClickListener {

	final ShopMallFragment fragment;

	ShopGoodsTabClickListener(ShopMallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.viewPager.getCurrentItem() != 0) {
			fragment.viewPager.setCurrentItem(0, true);
		}
	}
}
