/*
 * Web client for the WebViewDialog's WebView. It shows the WebView whenever a page starts loading;
 * when a load fails it shows a toast with the error description and hides the WebView.
 */
package com.umeng.newxp.view.handler.ewall;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class WebClient extends WebViewClient {
	private final WebView webView;
	final WebViewDialog dialog;

	WebClient(WebViewDialog webViewDialog, WebView wv) {
		dialog = webViewDialog;
		webView = wv;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		webView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Uses the dialog's context, so the toast is shown over the dialog.
		Toast.makeText(dialog.context, "Oh no! " + description, Toast.LENGTH_SHORT).show();
		// INVISIBLE keeps the WebView's space in the layout. The next page started shows it again.
		webView.setVisibility(View.INVISIBLE);
	}
}
