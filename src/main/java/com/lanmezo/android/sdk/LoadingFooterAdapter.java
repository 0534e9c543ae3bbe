package com.lanmezo.android.sdk;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带底部Loading和重试功能的Adapter
 *
 */
abstract class LoadingFooterAdapter extends BaseAdapter {
	
	protected ListView listView;
	private View loadingView;
	private View failedView;
	protected TextView emptyMessage;
	private View stubView;

	public LoadingFooterAdapter(ListView listView) {

		this.listView = listView;
		initFooter();
	}
	
	/**
	 * Footer views exist only when a list view was given. The show methods rely on them.
	 */
	private void initFooter() {
		if (listView != null) {
			Resources res = listView.getResources();
			String pkgName = listView.getContext().getPackageName();
			
			View footer = LayoutInflater.from(listView.getContext()).inflate(res.getIdentifier("lanmezo_loading", "layout", pkgName), null);
    		loadingView = footer.findViewById(res.getIdentifier("lanmezo_loading", "id", pkgName));
    		failedView = footer.findViewById(res.getIdentifier("lanmezo_load_failed", "id", pkgName));
    		failedView.setOnClickListener(new RetryClickListener(this));
    		emptyMessage = (TextView) footer.findViewById(res.getIdentifier("lanmezo_list_empty_msg", "id", pkgName));
    		stubView = footer.findViewById(res.getIdentifier("lanmezo_height_stub", "id", pkgName));
    		// Runs in the constructor, before this adapter can be set on the list, which older
    		// ListView versions require for footers.
    		listView.addFooterView(footer);
		}
	}

	/**
	 * Subclasses start a load here. RetryClickListener calls this right after showLoading.
	 */
	protected abstract void loadData();

	protected abstract boolean hasMore();
    
    public void showLoading() {
    	loadingView.setVisibility(View.VISIBLE);
		failedView.setVisibility(View.GONE);
    }
    
    public void showContent() {
    	loadingView.setVisibility(View.GONE);
		failedView.setVisibility(View.GONE);
		stubView.setVisibility(View.GONE);
		// The empty message appears only when there are no items. The height stub stays hidden
		// after the first content.
		if (getCount() == 0) {
			emptyMessage.setVisibility(View.VISIBLE);
		} else {
			emptyMessage.setVisibility(View.GONE);
		}
    }
    
    /**
     * Leaves the empty message and the stub as they were.
     */
    public void showLoadFailed() {
    	loadingView.setVisibility(View.GONE);
		failedView.setVisibility(View.VISIBLE);
    }
}
