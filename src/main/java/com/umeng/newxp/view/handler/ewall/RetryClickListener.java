/*
 * Retry button on the error view: swaps the error view for the loading view and asks the loader
 * for the first page again, whose result hides the loading view.
 */
package com.umeng.newxp.view.handler.ewall;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final EWallFragment fragment;

	RetryClickListener(EWallFragment eWallFragment) {
		fragment = eWallFragment;
	}

	@Override
	public void onClick(View view) {
		fragment.errorView.setVisibility(View.GONE);
		fragment.loadingView.setVisibility(View.VISIBLE);
		fragment.dataLoader.loadData(true);
	}
}
