/*
 * Loads the shop's goods from the fragment's data manager off the UI thread. The adapter first
 * shows its loading state, then receives the list and redraws, and finally shows the content or,
 * when the list is null, the load-failed state.
 */
package com.lanmezo.android.sdk;

import android.os.AsyncTask;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
class GiftLoadTask extends AsyncTask<Void, Integer, ArrayList> {
	final GiftListAdapter adapter;

	GiftLoadTask(GiftListAdapter adapter) {
		this.adapter = adapter;
	}

	protected ArrayList fetchItems(Void... v) {
		return adapter.fragment.dataManager.getGoods();
	}

	protected void onItemsLoaded(ArrayList items) {
		super.onPostExecute(items);
		adapter.items = items;
		adapter.notifyDataSetChanged();
		// Null from getGoods signals failure; an empty list is still shown as content.
		if (adapter.items !=null) {
			adapter.showContent();
		} else {
			adapter.showLoadFailed();
		}
	}

	@Override
	protected ArrayList doInBackground(Void... params) {
		return fetchItems(params);
	}

	@Override
	protected void onPostExecute(ArrayList result) {
		onItemsLoaded(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		adapter.showLoading();
	}
}
