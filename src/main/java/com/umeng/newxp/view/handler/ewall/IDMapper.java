/*
 * Turns layout, view id, attribute and drawable names into resource ids at run time through
 * ResourceLookup, using the given Context. Because lookup goes by string, the ids come from
 * whatever app packages these resources rather than from a compiled R class. Each method makes one
 * lookup, and a name it cannot find is handled by ResourceLookup, not here. EWallFragment uses the
 * fragment layout and its grid, footer, loading, root and error ids. ImageAdapter uses the item
 * layout and its image, price and sales ids.
 */
package com.umeng.newxp.view.handler.ewall;

import android.content.Context;

import com.umeng.common.ufp.ResourceLookup;

public class IDMapper {

	/**
	 * Layout names carry an extra "hl" segment that the method names lack. For example,
	 * layout_umeng_xp_ew_main looks up umeng_xp_hl_ew_main. When a resource is renamed, the string
	 * must be changed, not the method name.
	 */
	public static int layout_umeng_xp_ew_main(Context context) {
		return ResourceLookup.getInstance(context).getLayout("umeng_xp_hl_ew_main");
	}

	public static int layout_umeng_xp_hl_ew_webview(Context context) {
		return ResourceLookup.getInstance(context).getLayout("umeng_xp_hl_ew_webview");
	}

	/**
	 * View id methods look up exactly the name the method carries, so the method name and the id
	 * in the layout XML must match.
	 */
	public static int umeng_xp_ew_layout_logo(Context context) {
		return ResourceLookup.getInstance(context).getId("umeng_xp_ew_layout_logo");
	}

	public static int umeng_xp_ew_layout_search(Context context) {
		return ResourceLookup.getInstance(context).getId("umeng_xp_ew_layout_search");
	}

	public static int umeng_xp_ew_curtain(Context context) {
		return ResourceLookup.getInstance(context).getId("umeng_xp_ew_curtain");

	}

	public static int umeng_xp_ew_search_result_content(Context context) {
		return ResourceLookup.getInstance(context).getId("umeng_xp_ew_search_result_content");
	}

	public static int umeng_xp_ew_search_result_layout(Context context) {
		return ResourceLookup.getInstance(context).getId("umeng_xp_ew_search_result_layout");
	}

	public static int umeng_xp_ew_search_text(Context context) {
		return ResourceLookup.getInstance(context).getId("umeng_xp_ew_search_text");
	}

	public static int umeng_xp_ew_search_delete(Context context) {
		return ResourceLookup.getInstance(context).getId("umeng_xp_ew_search_delete");
	}

	public static int umeng_xp_ew_voice_search(Context context) {
		return ResourceLookup.getInstance(context).getId("umeng_xp_ew_voice_search");
	}

	public static int umeng_xp_ew_title_search(Context context) {
		return ResourceLookup.getInstance(context).getId("umeng_xp_ew_title_search");
	}

	public static int umeng_xp_ew_search_edit(Context context) {
		return ResourceLookup.getInstance(context).getId("umeng_xp_ew_search_edit");
	}

	public static int umeng_xp_ew_title_back(Context context) {
		return ResourceLookup.getInstance(context).getId("umeng_xp_ew_title_back");
	}

	public static int umeng_xp_ew_pager(Context context) {
		return ResourceLookup.getInstance(context).getId("umeng_xp_ew_pager");
	}

	public static int umeng_xp_ew_layout_content(Context context) {
		return ResourceLookup.getInstance(context).getId("umeng_xp_ew_layout_content");
	}

	public static int umeng_xp_ew_item_sells(Context context) {
		return ResourceLookup.getInstance(context).getId("umeng_xp_ew_item_sells");
	}

	public static int umeng_xp_ew_item_price(Context context) {
		return ResourceLookup.getInstance(context).getId("umeng_xp_ew_item_price");
	}

	public static int umeng_xp_ew_pageIndicator(Context context) {
		return ResourceLookup.getInstance(context).getId("umeng_xp_ew_pageIndicator");
	}

	/**
	 * This id, and the footer, loading, root and error ids below it, must all be present in the
	 * fragment layout, because EWallFragment calls methods on the views they return without
	 * checking for null.
	 */
	public static int umeng_xp_ew_gridview(Context context) {
		return ResourceLookup.getInstance(context).getId("umeng_xp_ew_gridview");
	}

	public static int umeng_xp_ew_footview(Context context) {
		return ResourceLookup.getInstance(context).getId("umeng_xp_ew_footview");
	}

	public static int umeng_xp_ew_page_loading(Context context) {
		return ResourceLookup.getInstance(context).getId("umeng_xp_ew_page_loading");
	}

	public static int umeng_xp_ew_root(Context context) {
		return ResourceLookup.getInstance(context).getId("umeng_xp_ew_root");
	}

	public static int umeng_xp_ew_error(Context context) {
		return ResourceLookup.getInstance(context).getId("umeng_xp_ew_error");
	}

	/**
	 * This id, together with the price and sales ids above, is looked up inside each inflated item
	 * layout by ImageAdapter.getView.
	 */
	public static int umeng_xp_ew_item_imv(Context context) {
		return ResourceLookup.getInstance(context).getId("umeng_xp_ew_item_imv");
	}

	public static int umeng_xp_ew_webview(Context context) {
		return ResourceLookup.getInstance(context).getId("umeng_xp_ew_webview");
	}
	
	public static int umeng_xp_ew_title_cancel(Context context) {
		return ResourceLookup.getInstance(context).getId("umeng_xp_ew_title_cancel");
	}
	
	public static int umeng_xp_ew_title_text(Context context) {
		return ResourceLookup.getInstance(context).getId("umeng_xp_ew_title_text");
	}

	/**
	 * The fragment and item layouts also follow the "hl" naming: umeng_xp_hl_ew_fragment and
	 * umeng_xp_hl_ew_item.
	 */
	public static int layout_umeng_xp_ew_fragment(Context context) {
		return ResourceLookup.getInstance(context).getLayout("umeng_xp_hl_ew_fragment");
	}

	public static int layout_umeng_xp_ew_item(Context context) {
		return ResourceLookup.getInstance(context).getLayout("umeng_xp_hl_ew_item");
	}

	/**
	 * This is an attribute lookup, not an id lookup, so it reads from the attr resource type,
	 * whose name has no umeng prefix.
	 */
	public static int attr_vpiTabPageIndicatorStyle(Context context) {
		return ResourceLookup.getInstance(context).getAttr("vpiTabPageIndicatorStyle");
	}

	/**
	 * Drawable names carry the same "hl" segment as the layouts, for example
	 * umeng_xp_hl_ew_voice_search.
	 */
	public static int drawable_umeng_xp_ew_voice_search(Context context) {
		return ResourceLookup.getInstance(context).getDrawable("umeng_xp_hl_ew_voice_search");
	}

	public static int drawable_umeng_xp_ew_title_delete(Context context) {
		return ResourceLookup.getInstance(context).getDrawable("umeng_xp_hl_ew_title_delete");
	}
}
