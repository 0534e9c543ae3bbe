/*
 * Sends a tap on the exchange page to the shop activity's detail screen for that entry. The
 * entries are read through the pager adapter's fragment and its list adapter at the moment of the
 * tap.
 */
package com.lanmezo.android.sdk;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * Handles taps on the exchange page, whose items mix ExchangeGood and AwardRecord entries.
 */
class ExchangeListItemClickListener implements AdapterView.OnItemClickListener {
	final ShopPagerAdapter pagerAdapter;

	ExchangeListItemClickListener(ShopPagerAdapter pagerAdapter){
		this.pagerAdapter = pagerAdapter;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list is read at each tap, not stored, so the position always indexes what the
		// adapter holds now.
		ArrayList<Object> records = pagerAdapter.fragment.listAdapter.getItems();
		// Taps before loading finishes, or past the last item, are ignored.
		if(records == null || position >= records.size()){
			return;
		}
		// This needs the fragment to be hosted by ActivityLanmezoShop and the list to hold only
		// ExchangeGood and AwardRecord objects; any other type would fail the cast.
		Object obj = records.get(position);
		// Anything that is not an ExchangeGood is treated as an AwardRecord.
		if(obj instanceof ExchangeGood){
			((ActivityLanmezoShop)pagerAdapter.fragment.getActivity()).openMyGoodDetail((ExchangeGood)obj);
		}else{
			((ActivityLanmezoShop)pagerAdapter.fragment.getActivity()).openAwardDetail((AwardRecord)obj);
		}
	}
}
