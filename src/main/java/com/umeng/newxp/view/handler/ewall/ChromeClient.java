/*
 * Chrome client installed by WebViewDialog.setupWebView. It overrides only progress reporting and
 * writes each progress value, which Android gives from 0 to 100, to the debug log.
 */
package com.umeng.newxp.view.handler.ewall;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.umeng.common.ufp.Log;
import com.umeng.newxp.common.ExchangeConstants;

class ChromeClient extends WebChromeClient {
	final WebViewDialog dialog;

	ChromeClient(WebViewDialog webViewDialog) {
		dialog = webViewDialog;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		Log.debug(ExchangeConstants.LOG_TAG, "Webview loading progress: " + progress);
	}
}
