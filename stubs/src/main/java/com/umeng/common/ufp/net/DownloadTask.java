/*
 * Stand-in for the download task of Umeng's common SDK (ufp), which is not available here: it
 * hands the URL to the system's DownloadManager, under the given title, into the app's download
 * folder for the given component, and tells its listener, if any, the download's id.
 */
package com.umeng.common.ufp.net;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

public class DownloadTask {
	public interface Listener {
		void onStart(long downloadId);
	}

	private final Context context;
	private final String component;
	private final String title;
	private final String url;
	private final Listener listener;

	public DownloadTask(Context context, String component, String title, String url, Listener listener) {
		this.context = context;
		this.component = component;
		this.title = title;
		this.url = url;
		this.listener = listener;
	}

	public void start() {
		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setTitle(title);
		request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS,
				component + "/" + uri.getLastPathSegment());
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		long downloadId = manager.enqueue(request);
		if (listener != null) {
			listener.onStart(downloadId);
		}
	}
}
