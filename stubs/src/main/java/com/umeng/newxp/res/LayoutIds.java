/*
 * Stand-in for the layout lookups of Umeng's promoter SDK (newxp) core, which is not available
 * here: layouts by name from the host app's resources.
 */
package com.umeng.newxp.res;

import android.content.Context;

import com.umeng.common.ufp.ResourceLookup;

public class LayoutIds {
	public static int wapDialog(Context context) {
		return ResourceLookup.getInstance(context).getLayout("umeng_xp_cm_webview");
	}
}
