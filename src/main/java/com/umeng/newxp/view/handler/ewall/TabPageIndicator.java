/*
 * A horizontally scrolling tab strip bound to a ViewPager, with one TabView per adapter page,
 * showing the page title and an optional icon. setViewPager makes the indicator the pager's
 * page-change listener, so page selection comes back through onPageSelected. It then marks and
 * recolours the matching tab and scrolls it into view, and forwards every event to the listener
 * given to setOnPageChangeListener. A pager with an adapter must be bound before setCurrentItem is
 * called, and after the adapter's pages change, notifyDataSetChanged must be called to rebuild the
 * tabs.
 */
package com.umeng.newxp.view.handler.ewall;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {
	/** Title text used when no title is provided by the adapter. */
	private static final CharSequence emptyTitle = "";

	public interface OnTabReselectedListener {
		/**
		 * Callback when the selected tab has been reselected.
		 * 
		 * @param position
		 *            Position of the tab.
		 */
		void onTabReselected(int position);
	}

	/**
	 * Stored here for callers of setOnTabReselectedListener; it may be null.
	 */
	OnTabReselectedListener reselectedListener;
	/**
	 * Holds one TabView per adapter page, in page order; notifyDataSetChanged clears and refills
	 * it.
	 */
	private final ShopManager tabLayout;
	private int selectedTextColor = Color.WHITE; // TextColor for selected
	private int unselectedTextColor = Color.rgb(203, 203, 203); // TextColor - Grey

	ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageChangeListener;
	/**
	 * The last scroll task posted by scrollToTab, kept so that it can be cancelled or posted again
	 * when the view is attached.
	 */
	Runnable scrollRunnable;

	private final View.OnClickListener tabClickListener = new TabClickListener(this);

	/**
	 * Widest a single TabView may measure, or -1 for no limit; onMeasure sets it before the
	 * children are measured.
	 */
	private int tabMaxWidth;

	/**
	 * Index last passed to setCurrentItem; notifyDataSetChanged keeps it within the new tab count.
	 */
	private int selectedIndex;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);

		tabLayout = new ShopManager(context, IDMapper.attr_vpiTabPageIndicatorStyle(context));
		addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setOnTabReselectedListener(OnTabReselectedListener listener) {
		reselectedListener = listener;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With an exact width the strip fills the viewport, so tabs laid out with weight 1 share
		// the width equally.
		final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
		setFillViewport(lockedExpanded);

		final int childCount = tabLayout.getChildCount();
		// Caps each tab's width: with a width of 1000, three or more tabs get 400 each (0.4 of the
		// width) and two tabs get 500. With one tab, or with an unspecified width, there is no
		// cap.
		if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
			if (childCount > 2) {
				tabMaxWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
			} else {
				tabMaxWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
			}
		} else {
			tabMaxWidth = -1;
		}

		final int oldWidth = getMeasuredWidth();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int newWidth = getMeasuredWidth();

		// If an exact width changed, setCurrentItem runs again so the selected tab is scrolled
		// back into view at the new size.
		if (lockedExpanded && oldWidth != newWidth) {
			setCurrentItem(selectedIndex);
		}
	}

	private void scrollToTab(int i) {
		final TextView tabView = (TextView) tabLayout.getChildAt(i);
		// Removing the earlier task keeps only the newest pending scroll, so fast page changes do
		// not queue stale scrolls.
		if (scrollRunnable != null) {
			removeCallbacks(scrollRunnable);
		}
		scrollRunnable = new TabScrollRunnable(this, tabView);
		post(scrollRunnable);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Reposts a scroll that was dropped when the view was detached.
		if (scrollRunnable != null) {
			post(scrollRunnable);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (scrollRunnable != null) {
			removeCallbacks(scrollRunnable);
		}
	}

	private void addTab(int index, CharSequence text, int iconResId) {
		final TabView tabView = new TabView(getContext());
		tabView.tabIndex = index;
		tabView.setFocusable(true);
		tabView.setOnClickListener(tabClickListener);
		tabView.setText(text);
		// The icon goes on the left of the text, and 0 adds no icon.
		if (iconResId != 0) {
			tabView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
		}

		// Zero width with weight 1 shares any spare width evenly when fillViewport is on.
		tabLayout.addView(tabView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(position);
		}
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Rebinding the same pager does nothing. A different pager first clears the old one's
		// listener so it stops calling back into this strip.
		if (viewPager == view) {
			return;
		}
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(null);
		}
		final PagerAdapter adapter = view.getAdapter();
		if (adapter == null) {
			// The adapter is needed to build the tabs, so a pager without one is rejected before
			// any state changes.
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}

		viewPager = view;
		// Registers this strip on the pager rather than any outside listener; outside listeners
		// are reached only through the forwarding in the onPage methods.
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		// Builds the tabs again from scratch, so this must be called after the adapter's page
		// count or titles change.
		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		IconPagerAdapter iconAdapter = null;
		if (adapter instanceof IconPagerAdapter) {
			iconAdapter = (IconPagerAdapter) adapter;
		}
		final int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			if (title == null) {
				// A null page title becomes an empty tab label.
				title = emptyTitle;
			}
			addTab(i, title, iconAdapter != null ? iconAdapter.getIconResId(i) : 0);
		}
		// Keeps the selection in range: an index of 4 with three pages becomes 2. With no pages
		// the index is left unchanged.
		if (selectedIndex >= count && count > 0) {
			selectedIndex = count - 1;
		}
		setCurrentItem(selectedIndex);
		requestLayout();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		// Moves to the requested page only after binding has rebuilt the tabs and selected the
		// kept index.
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		// Sets the pager's page as well, so a tab click and a pager swipe both end up here.
		selectedIndex = item;
		viewPager.setCurrentItem(item);

		final int tabCount = tabLayout.getChildCount();
		for (int i = 0; i < tabCount; i++) {
			final TextView child = (TextView) tabLayout.getChildAt(i);
			// Only the tab matching the index is selected, turned white and scrolled to; every
			// other tab turns grey.
			final boolean isSelected = (i == item);
			child.setSelected(isSelected);
			if (isSelected) {
				scrollToTab(item);
				child.setTextColor(selectedTextColor);
			} else {
				child.setTextColor(unselectedTextColor);
			}
		}
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	class TabView extends TextView {
		private int tabIndex;

		public TabView(Context context) {
			this(context, null, IDMapper.attr_vpiTabPageIndicatorStyle(context));
		}

		public TabView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);

			// Measures normally first; a tab wider than tabMaxWidth is measured again at exactly
			// that width.
			if (tabMaxWidth > 0 && getMeasuredWidth() > tabMaxWidth) {
				super.onMeasure(MeasureSpec.makeMeasureSpec(tabMaxWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
			}
		}

		/**
		 * Returns the page index that addTab gave this tab.
		 */
		public int getTabIndex() {
			return tabIndex;
		}
	}
}
