/*
 * A dialog that shows a promoter's url in a WebView, with back and close buttons. initViews
 * inflates the layout and binds the WebView and buttons, setupWebView installs the chrome, web and
 * download clients, and loadContent loads the url. The back key steps back through page history
 * and closes the dialog only when there is no earlier page.
 */
package com.umeng.newxp.view.handler.ewall;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.umeng.common.ufp.Log;
import com.umeng.newxp.res.ViewIds;
import com.umeng.newxp.view.common.BaseWebViewDialog;

public class WebViewDialog extends BaseWebViewDialog {
	private static final String TAG = WebViewDialog.class.getName();
	View backButton, closeButton;

	String url;
	String title;

	public WebViewDialog(Context context, String url, String title) {
		super(context);
		this.url = url;
	}

	@Override
	public void loadContent() {
		// A null or empty url loads nothing and leaves the WebView blank.
		if (!TextUtils.isEmpty(url)) {
			Log.debug(TAG, "load url: " + url);
			webView.loadUrl(url);
		}
	}

	@Override
	public void initViews() {
		int layoutID = IDMapper.layout_umeng_xp_hl_ew_webview(context);
		final ViewGroup content = (ViewGroup) LayoutInflater.from(context).inflate(layoutID, null);
		// The inflated layout fills the whole dialog window.
		getWindow().setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The views are looked up after setContentView, because findViewById searches only the
		// installed content.
		webView = (WebView) findViewById(IDMapper.umeng_xp_ew_webview(context));
		backButton = findViewById(ViewIds.backButton(context));
		closeButton = findViewById(ViewIds.closeButton(context));
		backButton.setOnClickListener(new BackClickListener(WebViewDialog.this));
		closeButton.setOnClickListener(new CloseClickListener(WebViewDialog.this));
	}

	@Override
	public void onBackPressed() {
		// Matches the back button, but at the first page the back key closes the dialog instead of
		// showing a toast.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void setupWebView(WebView wv) {

		// The base setup runs first, and the three clients set after it take the place of any set
		// there.
		super.setupWebView(wv);
		wv.setWebChromeClient(new ChromeClient(this));
		wv.setWebViewClient(new WebClient(this, wv));
		wv.setDownloadListener(new WebDownloadListener(WebViewDialog.this));
	}

}
