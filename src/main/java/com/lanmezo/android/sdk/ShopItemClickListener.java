package com.lanmezo.android.sdk;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * Handles taps on the exchange page, whose items mix ExchangeGood and AwardRecord entries.
 */
class ShopItemClickListener implements AdapterView.OnItemClickListener {
	final ShopPagerAdapter pagerAdapter;

	ShopItemClickListener(ShopPagerAdapter pagerAdapter){
		this.pagerAdapter = pagerAdapter;
	}
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		ArrayList<Object> records = pagerAdapter.fragment.listAdapter.getItems();
		// Taps before loading finishes, or past the last item, are ignored.
		if(records == null || arg2 >= records.size()){
			return;
		}
		Object obj = records.get(arg2);
		// Anything that is not an ExchangeGood is treated as an AwardRecord.
		if(obj instanceof ExchangeGood){
			((ActivityLanmezoShop)pagerAdapter.fragment.getActivity()).openMyGoodDetail((ExchangeGood)obj);
		}else{
			((ActivityLanmezoShop)pagerAdapter.fragment.getActivity()).openAwardDetail((AwardRecord)obj);
		}
	}
}
