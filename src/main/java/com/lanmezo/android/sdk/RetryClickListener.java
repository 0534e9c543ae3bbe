package com.lanmezo.android.sdk;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	final LoadingFooterAdapter adapter;
	
	RetryClickListener(LoadingFooterAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		// The spinner shows before loading starts, so an immediate failure can still replace it.
		adapter.showLoading();
		adapter.loadData();
	}
}
