/*
 * Chrome client for WapDialog's web view. It only writes each page-load progress value to the
 * debug log and changes no dialog state.
 */
package com.umeng.newxp.view.wap;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.umeng.common.ufp.Log;
import com.umeng.newxp.common.ExchangeConstants;

class WapChromeClient extends WebChromeClient {
	final WapDialog	owner;
	WapChromeClient(WapDialog owner) {
		this.owner = owner;
	}
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		Log.debug(ExchangeConstants.LOG_TAG,
				"Webview loading progress: " + newProgress);
	}
}
