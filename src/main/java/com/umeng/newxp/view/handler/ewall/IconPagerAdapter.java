/*
 * Lets a pager adapter give an icon per page; TabPageIndicator treats an icon id of 0 as no icon.
 */
package com.umeng.newxp.view.handler.ewall;

public interface IconPagerAdapter {
	int getIconCount();

	int getIconResId(int index);
}
