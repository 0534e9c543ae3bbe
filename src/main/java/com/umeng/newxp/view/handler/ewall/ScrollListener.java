package com.umeng.newxp.view.handler.ewall;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {
	final EWallFragment fragment;

	ScrollListener(EWallFragment eWallFragment) {
		fragment = eWallFragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 快速滑动时暂停加载图片，其它状态恢复
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {

			fragment.imageLoader.setPauseWork(true);

		} else {
			fragment.imageLoader.setPauseWork(false);
		}

	}

	/**
	 * first :当前窗口在整个数据中第一项的索引 visibles :当前窗口可见的item的总数 total :数据项总数
	 */
	@Override
	public void onScroll(AbsListView view, int first, int visibles, int total) {

		// 滚动到最后一项时
		if (first > 0 && !fragment.loadingMore && !fragment.noMorePages && first + visibles == total) {
			// This fires only after the list has scrolled, the last item is visible, and neither
			// loadingMore nor noMorePages is set.
			fragment.loadMore();
		}
	}
}
