/*
 * Turns a tap on the shop page's goods list into a call to the shop activity's openGoodDetail with
 * that good, read from the given adapter at tap time.
 */
package com.lanmezo.android.sdk;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * Opens the detail screen for the tapped good on the shop page.
 */
class GiftListItemClickListener implements AdapterView.OnItemClickListener {
	final ShopPagerAdapter pagerAdapter;
	final GiftListAdapter adapter;
	/**
	 * pagerAdapter is used only to reach the hosting activity through its fragment; adapter
	 * supplies the goods.
	 */
	GiftListItemClickListener(ShopPagerAdapter pagerAdapter,GiftListAdapter adapter){
		this.pagerAdapter = pagerAdapter;
		this.adapter = adapter;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ArrayList<ExchangeGood> goods = adapter.getItems();
		// Taps while items are still null, or on a row past the item list, are ignored.
		if(goods == null || position >= goods.size()){
			return;
		}
		ExchangeGood good =goods.get(position);
		((ActivityLanmezoShop)pagerAdapter.fragment.getActivity()).openGoodDetail(good);
	}

}
