/*
 * Base for full-screen web dialogs. onCreate runs the subclass's initViews, then setupWebView,
 * then loadContent.
 */
package com.umeng.newxp.view.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * A full-screen dialog around one WebView. When it is first shown, the subclass's views are made, the WebView
 * is set up through setupWebView, and the content is loaded.
 */
public abstract class BaseWebViewDialog extends Dialog {
	public Context context;
	public WebView webView;

	public BaseWebViewDialog(Context context) {
		super(context, android.R.style.Theme_Light_NoTitleBar);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: initViews must assign webView before setupWebView uses it, and
		// loadContent expects the WebView already set up.
		initViews();
		setupWebView(webView);
		loadContent();
	}

	/**
	 * A subclass that overrides this has to call super to keep JavaScript on.
	 */
	public void setupWebView(WebView webView) {
		webView.getSettings().setJavaScriptEnabled(true);
	}

	public abstract void initViews();

	public abstract void loadContent();
}
