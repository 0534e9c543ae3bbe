/*
 * Shows a grid of promoters for one keyword. onCreate builds a data loader and a thumbnail loader
 * sized to half the screen width. onCreateView finds the views and attaches scroll, item click,
 * layout and retry listeners, each built around this fragment. The first onResume starts the first
 * load. Later onResume calls reattach the adapter they already have. Each loaded page comes back
 * through onPromotersLoaded, which builds the adapter from the first non-empty page and appends
 * later pages to it.
 */
package com.umeng.newxp.view.handler.ewall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.view.handler.ewall.utils.ImageCache;
import com.umeng.newxp.view.handler.ewall.utils.ThumbnailLoader;

import java.util.List;

public class EWallFragment extends Fragment {
	final static String TAG = EWallFragment.class.getCanonicalName();

	String keywords;
	GridView gridView;
	ImageAdapter adapter;
	View rootView;
	FragmentActivity activity;
	View loadingView;
	View footView;
	ThumbnailLoader imageLoader;
	WallDataLoader dataLoader;
	volatile boolean noMorePages;
	volatile boolean loadingMore;
	volatile boolean firstResumed;
	ExchangeDataService dataService;
	View errorView;

	/**
	 * dataService must be non-null, because the log line below calls it before the fragment is
	 * returned.
	 */
	static EWallFragment newInstance(ExchangeDataService dataService,
			String keywords) {
		EWallFragment result = new EWallFragment();
		result.dataService = dataService;
		result.keywords = keywords;
		Log.i(TAG, dataService.getKeywords() + "  EWallFragment newInstance "
				+ dataService.getKeywords());
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, keywords + "  EWallFragment onCreate.");
		this.activity = this.getActivity();
		this.dataLoader = new FragmentDataLoader(this, activity,
				dataService);
		DisplayMetrics outMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// Thumbnails are requested at half the screen width, for example 360 px on a 720 px wide
		// display.
		int width = outMetrics.widthPixels / 2;
		this.imageLoader = new ThumbnailLoader(activity, width);
		ImageCache.ImageCacheConfig config = new ImageCache.ImageCacheConfig(
				activity, "thumbs");
		// The memory part of the thumbnail cache is set to a 0.15 fraction, and the cache is
		// attached through the activity's fragment manager.
		config.setMemCacheSizePercent(0.15f);
		this.imageLoader.addImageCache(
				activity.getSupportFragmentManager(), config);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(TAG, keywords + "  EWallFragment onCreateView.");
		FragmentActivity context = this.activity;
		View view = inflater.inflate(
				IDMapper.layout_umeng_xp_ew_fragment(context), container, false);
		this.gridView = (GridView) view.findViewById(IDMapper
				.umeng_xp_ew_gridview(context));
		this.footView = view.findViewById(IDMapper
				.umeng_xp_ew_footview(context));
		this.loadingView = view.findViewById(IDMapper
				.umeng_xp_ew_page_loading(context));
		this.rootView = view.findViewById(IDMapper.umeng_xp_ew_root(context));
		this.errorView = view.findViewById(IDMapper.umeng_xp_ew_error(context));
		this.errorView.setOnClickListener(new RetryClickListener(this));
		this.gridView.setOnScrollListener(new ScrollListener(this));
		this.gridView.setOnItemClickListener(new ItemClickListener(this,
				context));
		// The layout listener is registered on the grid's view tree observer, so it runs on every
		// global layout of the grid, not only the first.
		this.gridView.getViewTreeObserver().addOnGlobalLayoutListener(
				new LayoutListener(this));
		return view;
	}

	/**
	 * loadingMore is set before the load so the scroll listener starts no second one. This load
	 * passes false, unlike the first load in onResume, which passes true.
	 */
	protected void loadMore() {
		this.loadingMore = true;
		this.footView.setVisibility(View.VISIBLE);
		this.dataLoader.loadData(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i(TAG, keywords + "  EWallFragment onResume.");
		this.imageLoader.setPauseWork(false);
		// Only the first resume shows the loading view and requests a first page, passing true. A
		// later resume, for example on returning from the back stack, sets the kept adapter on the
		// newly created grid and calls onPromotersLoaded(null). That call shows the error view
		// only if nothing has been loaded yet.
		if (!this.firstResumed) {
			this.loadingView.setVisibility(View.VISIBLE);
			this.dataLoader.loadData(true);
			this.firstResumed = true;
		} else {
			this.loadingView.setVisibility(View.GONE);
			this.gridView.setAdapter(this.adapter);
			this.onPromotersLoaded(null);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Image work stays paused and the cache is flushed while the fragment is not in front;
		// onResume lifts the pause.
		this.imageLoader.setExitTasksEarly(false);
		this.imageLoader.setPauseWork(true);
		this.imageLoader.flushCache();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i(TAG, keywords + "  EWallFragment onDestroy.");
		// Closing the cache here matches addImageCache in onCreate, so the two must stay in step.
		this.imageLoader.closeCache();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.i(TAG, keywords + "  EWallFragment onDestroyView.");
	}

	/**
	 * Handles a page from the loader, or the null that onResume passes. An empty or null page
	 * shows the error view only when nothing is on screen. It also drops the adapter, so the next
	 * non-empty page builds a new one and sets it on the grid.
	 */
	final void onPromotersLoaded(List<UMEWallPromoter> promoters) {
		Log.i(TAG,
				keywords
						+ "  EWallFragment adapterChanged "
						+ (this.adapter == null ? 0 : this.adapter.getCount()));
		try {
			if (promoters == null || promoters.size() == 0) {
				if (this.adapter == null || this.adapter.getCount() == 0) {
					adapter = null;
					onErrorView();
				}
			} else {
				if (this.adapter == null) {
					// The static measured width of RecyclingImageView becomes the starting item
					// height. ImageAdapter treats a value of 0 or less as filling the parent.
					this.adapter = new ImageAdapter(activity, promoters,
							imageLoader, RecyclingImageView.measuredWidth);
					this.gridView.setAdapter(adapter);
				} else {
					this.adapter.addPromoters(promoters);
					this.adapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			// Any failure while building or updating the adapter is logged and handled like an
			// empty result: the adapter is dropped and the error view is shown.
			com.umeng.common.ufp.Log.e(TAG, "", e);
			adapter = null;
			onErrorView();
		}
	}

	public void onErrorView() {
		// getActivity() is null once the fragment is detached, so a result that arrives later does
		// not touch the error view.
		if (getActivity() != null) {
			this.errorView.setVisibility(View.VISIBLE);
		}
	}

}
