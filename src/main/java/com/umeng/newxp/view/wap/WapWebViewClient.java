/*
 * Page client for WapDialog's web view. It keeps every link inside this view, shows the view when
 * a page starts, and hides it with a toast on a load error. After the first finished page it sends
 * device info once.
 */
package com.umeng.newxp.view.wap;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class WapWebViewClient extends WebViewClient {
	private final WebView	webView;
	final WapDialog	owner;
	WapWebViewClient(WapDialog owner, WebView webView) {
		this.owner = owner;
		this.webView = webView;
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		// pageLoaded stops later pages from resending device info and switches Back to history
		// navigation.
		if (!owner.pageLoaded) {
			owner.sendDeviceInfo(webView);
			owner.pageLoaded = true;
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		webView.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Toast.makeText(owner.context, "Oh no! " + description,
				Toast.LENGTH_SHORT).show();
		webView.setVisibility(View.INVISIBLE);
	}
}
