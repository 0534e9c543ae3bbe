/*
 * Makes grid cells square by setting the adapter's item height to the width that
 * RecyclingImageView recorded, once both values are known.
 */
package com.umeng.newxp.view.handler.ewall;

import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final EWallFragment fragment;

	LayoutListener(EWallFragment eWallFragment) {
		fragment = eWallFragment;
	}

	@Override
	public void onGlobalLayout() {
		// Runs on every layout pass. After the height is set it is no longer 0, so the assignment
		// happens only once, and a width of 0 means not yet measured.
		if (fragment.adapter != null) {
			// 条目的高与测得的宽相等
			if (fragment.adapter.getItemHeight() == 0 && RecyclingImageView.measuredWidth > 0) {
				fragment.adapter.setItemHeight(RecyclingImageView.measuredWidth);
			}
		}

	}
}
