/*
 * Two-page pager for the shop: page 0 lists gifts and page 1 the user's exchanges. Each page is a
 * new ListView whose adapter is stored in the fragment's pages array at its position. Page 1's
 * adapter is also kept in listAdapter, where DeleteRecordTask finds it.
 */
package com.lanmezo.android.sdk;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

class ShopPagerAdapter extends PagerAdapter {
	final ShopMallFragment fragment;
	ShopPagerAdapter(ShopMallFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ListView list = new ListView(fragment.getActivity());
		list.setDividerHeight(0);
		list.setDivider(null);
		list.setCacheColorHint(0xffefefef);
		list.setBackgroundColor(0xffefefef);
		switch (position) {
		case 0:
			final GiftListAdapter adapter = new GiftListAdapter(fragment,list);
			list.setAdapter(adapter);
			list.setOnItemClickListener(new GiftListItemClickListener(this,adapter));
			fragment.pages[position] = adapter;
			break;
		case 1:
			fragment.listAdapter = new ExchangeListAdapter(fragment,list);
			list.setAdapter(fragment.listAdapter);
			list.setOnItemClickListener(new ExchangeListItemClickListener(this));
			// Long-press menus on the exchange list are created by the fragment itself.
			list.setOnCreateContextMenuListener(fragment);
			fragment.pages[position] = fragment.listAdapter;
			break;
		}

		// pages[position] is the adapter built just above, whose list is still unset, so its load
		// starts here. getCount of 2 keeps position within the two cases handled above.
		if(!fragment.pages[position].hasMore()){
			fragment.pages[position].loadData();
		}
		container.addView(list);
		return list;
	}

	@Override
	public int getCount() {
		return 2;
	}
}
