/*
 * Fetches the exchanged list from the shop fragment's data manager in the background and hands it
 * to the adapter. onPreExecute shows the loading state. onPostExecute stores the list, redraws,
 * then shows either the content or the failure state.
 */
package com.lanmezo.android.sdk;

import android.os.AsyncTask;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
class ExchangeLoadTask extends AsyncTask<Void, Integer, ArrayList> {
	final ExchangeListAdapter adapter;

	ExchangeLoadTask(ExchangeListAdapter adapter) {
		this.adapter = adapter;
	}

	protected ArrayList fetchItems(Void... v) {
		return adapter.fragment.dataManager.getExchangedList();
	}

	protected void onItemsLoaded(ArrayList items) {
		super.onPostExecute(items);
		adapter.items = items;
		adapter.notifyDataSetChanged();
		// A null list counts as a failed load; any non-null list, empty included, goes to
		// showContent.
		if (adapter.items!=null) {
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
