/*
 * Download handler for WapDialog's web view. Any non-empty download URL is passed to a new
 * DownloadTask started with the dialog's context, and empty URLs are ignored.
 */
package com.umeng.newxp.view.wap;

import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.umeng.common.ufp.Log;
import com.umeng.common.ufp.net.DownloadTask;

class WapDownloadListener implements DownloadListener {
	final WapDialog	owner;
	WapDownloadListener(WapDialog owner) {
		this.owner = owner;
	}
	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		if (!TextUtils.isEmpty(url)) {
			Log.debug(WapDialog.TAG, "start downlaod url " + url);
			new DownloadTask(owner.context, "xp", "", url, null).start();
		}
	}
}
