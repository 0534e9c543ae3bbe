/*
 * Adapter for the gift page of the shop. It holds the goods list that GiftLoadTask fetches, and
 * ShopMallFragment.buildGoodView builds each row. loadData sets the inherited empty message before
 * it starts the load task.
 */
package com.lanmezo.android.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

class GiftListAdapter extends LoadingFooterAdapter {
	ArrayList<ExchangeGood> items;
	final ShopMallFragment fragment;
	public GiftListAdapter(ShopMallFragment fragment,ListView listView) {
		super(listView);
		this.fragment = fragment;
	}

	@Override
	protected void loadData() {
		emptyMessage.setText("抱歉，商城还没有商品，敬请期待哦！");
		loadItems();
	}

	@Override
	protected boolean hasMore() {
		// True once a list has been stored, even an empty one; ShopPagerAdapter calls loadData
		// only while this is false.
		return items != null;
	}

	public void loadItems() {
		new GiftLoadTask(this).execute();
	}
	ArrayList<ExchangeGood> getItems(){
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
	public View getView(int position, View convertView, ViewGroup parent) {
		return fragment.buildGoodView(convertView, items.get(position));
	}

}
