package com.umeng.newxp.view.handler.ewall;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.umeng.newxp.controller.ExchangeDataService;

import java.util.List;

class FragmentDataLoader extends WallDataLoader {
	final EWallFragment fragment;

	FragmentDataLoader(EWallFragment fragment, Context context, ExchangeDataService dataService) {
		super(context, dataService);
		this.fragment = fragment;
	}

	@Override
	public void onFirstPageLoaded(int page, List<UMEWallPromoter> list) {
		// Results are dropped once the activity is gone or finishing, so late callbacks touch no
		// views.
		if (fragment.activity == null || fragment.activity.isFinishing()) {
			return;
		}
		Log.i(EWallFragment.TAG, fragment.keywords + "  EWallFragment eWallCallbackRevicedFirstPage.");
		// Clearing loadingMore lets ScrollListener show the footer again when the list end is
		// reached.
		fragment.loadingMore = false;
		if (list != null && list.size() > 0) {
			fragment.onPromotersLoaded(list);
		} else {
			// No promoters on the first page: drop the adapter and show the error view.
			fragment.adapter = null;
			fragment.onErrorView();
		}
		fragment.loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onChildPageLoaded(int page, List<UMEWallPromoter> list) {
		Log.i(EWallFragment.TAG, fragment.keywords + "  EWallFragment eWallCallbackRevicedChildPage.");
		// Unlike the first page, this logs before the activity check.
		if (fragment.activity == null || fragment.activity.isFinishing()) {
			return;
		}
		fragment.footView.setVisibility(View.GONE);
		fragment.loadingMore = false;
		if (list != null && list.size() > 0) {
			fragment.onPromotersLoaded(list);
		} else {
			// An empty child page sets noMorePages, which stops ScrollListener from showing the
			// footer again.
			fragment.noMorePages = true;
		}
	}
}
