/*
 * List adapter for the exchange-history page, holding exchanged goods and award records in one
 * list. ExchangeLoadTask fills items and switches the loading and failure states inherited from
 * LoadingFooterAdapter. Rows are built by ShopMallFragment, and each item's class selects the
 * builder.
 */
package com.lanmezo.android.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

class ExchangeListAdapter extends LoadingFooterAdapter {
	// holds both ExchangeGood and AwardRecord entries
	ArrayList<Object> items;
	final ShopMallFragment fragment;
	public ExchangeListAdapter(ShopMallFragment fragment, ListView listView) {
		super(listView);
		this.fragment = fragment;
	}

	@Override
	protected void loadData() {
		emptyMessage.setText("您还没有兑换任何礼品，快赚爱币去兑换吧！");
		loadItems();
	}

	@Override
	protected boolean hasMore() {
		// ShopPagerAdapter treats this as an "already loaded" test: any non-null list, an empty
		// one included, counts as loaded.
		return items != null;
	}

	public void loadItems(){
		new ExchangeLoadTask(this).execute();
	}
	ArrayList<Object> getItems(){
		return items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int getItemViewType(int position) {
		// Type 0 means ExchangeGood and type 1 anything else; getView casts type-1 items to
		// AwardRecord, so the list may hold only these two classes.
		return items.get(position) instanceof ExchangeGood ? 0:1;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItemViewType(position) == 0 ? fragment.buildMyGoodView(convertView, (ExchangeGood)items.get(position)) :
			fragment.buildMyAwardView(convertView, (AwardRecord)items.get(position)) ;
	}
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
}
