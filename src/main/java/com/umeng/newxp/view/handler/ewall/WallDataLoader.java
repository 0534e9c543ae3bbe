/*
 * Requests promoter pages asynchronously from an ExchangeDataService. Each result comes back
 * through a DataRequestCallback to onFirstPageLoaded or onChildPageLoaded, which do nothing here
 * and are overridden by subclasses.
 */
package com.umeng.newxp.view.handler.ewall;

import android.content.Context;

import com.umeng.newxp.controller.ExchangeDataService;

import java.util.List;

public class WallDataLoader {
	ExchangeDataService dataService;
	Context context;

	public WallDataLoader(Context context, ExchangeDataService dataService) {
		this.dataService = dataService;
		this.context = context;
	}

	public void loadData(boolean firstPage) {
		// The same firstPage flag goes to the service and to the callback, so the result reaches
		// the matching hook.
		dataService.requestDataAsyn(context, new DataRequestCallback(this, firstPage), firstPage, UMEWallPromoter.class);
	}

	public void onFirstPageLoaded(int page, List<UMEWallPromoter> promoters) {
	}
	
	public void onChildPageLoaded(int page, List<UMEWallPromoter> promoters) {
	}
}
