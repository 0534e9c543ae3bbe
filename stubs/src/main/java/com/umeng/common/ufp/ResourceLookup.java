/*
 * Stand-in for the resource lookup of Umeng's common SDK (ufp), which is not available here:
 * resources by type and name from the host app's package; 0 for a name not packaged. It also
 * serves the callers of the SDK's ResourceHelper, which does the same.
 */
package com.umeng.common.ufp;

import android.content.Context;

public class ResourceLookup {
	private static ResourceLookup instance;
	private final Context context;

	private ResourceLookup(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ResourceLookup getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new ResourceLookup(context);
		}
		return instance;
	}

	private int get(String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public int getLayout(String name) {
		return get(name, "layout");
	}

	public int getId(String name) {
		return get(name, "id");
	}

	public int getAttr(String name) {
		return get(name, "attr");
	}

	public int getDrawable(String name) {
		return get(name, "drawable");
	}

	public int getStyle(String name) {
		return get(name, "style");
	}
}
