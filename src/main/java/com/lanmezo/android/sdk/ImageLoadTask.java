/*
 * One instance runs twice. On ImageManager's loader pool the bitmap field is still null, so it
 * fetches. It then posts itself to the main handler, where the bitmap is now set and is shown.
 */
package com.lanmezo.android.sdk;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Fetches the picture on a loader thread, then runs again on the UI thread to show it.
 */
final class ImageLoadTask implements Runnable {
	final ImageManager manager;
	final String url;
	final ImageView imageView;
	private Bitmap bitmap;

	ImageLoadTask(ImageManager manager, String url, ImageView imageView) {
		this.manager = manager;
		this.url = url;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		// A failed fetch leaves bitmap null and posts nothing, so the view keeps its placeholder.
		if (bitmap == null) {
			bitmap = manager.fetch(url);
			if (bitmap != null) {
				manager.handler.post(this);
			}
		} else if (url.equals(imageView.getTag())) {
			// A row reused for another picture meanwhile keeps that one.
			imageView.setImageBitmap(bitmap);
		}
	}
}
