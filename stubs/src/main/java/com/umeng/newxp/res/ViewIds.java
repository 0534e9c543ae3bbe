/*
 * Stand-in for the view id lookups of Umeng's promoter SDK (newxp) core, which is not available
 * here: ids by name from the host app's resources. It also serves the callers of the SDK's
 * resource.ResourceIds, which looks up the same ids.
 */
package com.umeng.newxp.res;

import android.content.Context;

import com.umeng.common.ufp.ResourceLookup;

public class ViewIds {
	public static int webView(Context context) {
		return ResourceLookup.getInstance(context).getId("umeng_xp_webview");
	}

	public static int backButton(Context context) {
		return ResourceLookup.getInstance(context).getId("umeng_xp_back");
	}

	public static int closeButton(Context context) {
		return ResourceLookup.getInstance(context).getId("umeng_xp_cancel");
	}
}
