/*
 * Passes WebView download requests from the e-wall dialog to DownloadTask, using the dialog's
 * context, and ignores null or empty URLs.
 */
package com.umeng.newxp.view.handler.ewall;

import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.umeng.common.ufp.Log;
import com.umeng.common.ufp.net.DownloadTask;
import com.umeng.newxp.common.ExchangeConstants;

class WebDownloadListener implements DownloadListener {
	final WebViewDialog dialog;

	WebDownloadListener(WebViewDialog webViewDialog) {
		dialog = webViewDialog;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		if (!TextUtils.isEmpty(url)) {
			Log.debug(ExchangeConstants.LOG_TAG, "start download url " + url);
			// Each request starts its own task, so the same URL asked for twice is downloaded
			// twice.
			new DownloadTask(dialog.context, "xp", "", url, null).start();
		}
	}
}
