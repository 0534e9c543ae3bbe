/*
 * loadImage is the entry point. It tags the view with the URL, shows a cached bitmap at once or
 * else the placeholder, and queues an ImageLoadTask. That task calls fetch on a pool thread and
 * posts back through handler. The cache is shared by both threads, hence the synchronized map.
 * Nothing in this class removes entries from it.
 */
package com.lanmezo.android.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures from the network off the UI thread and keeps them in memory. A view shows the
 * placeholder until its picture arrives.
 */
class ImageManager {
	final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Two loader threads, so at most two downloads run at once; further tasks wait in the pool's
	 * queue.
	 */
	private final ExecutorService loader = Executors.newFixedThreadPool(2);
	private final Map<String, Bitmap> cache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * Each setter clears the other, so only the last one set is used; 0 means no placeholder
	 * resource.
	 */
	private int placeholder;
	private Bitmap placeholderBitmap;

	void setPlaceholder(int resId) {
		placeholder = resId;
		placeholderBitmap = null;
	}

	/**
	 * null leaves the view empty until its picture arrives.
	 */
	void setPlaceholderBitmap(Bitmap bitmap) {
		placeholderBitmap = bitmap;
		placeholder = 0;
	}

	void loadImage(String url, ImageView imageView) {
		// The tag tells a reused row which picture it waits for.
		imageView.setTag(url);
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		if (placeholderBitmap != null) {
			imageView.setImageBitmap(placeholderBitmap);
		} else if (placeholder != 0) {
			imageView.setImageResource(placeholder);
		} else {
			imageView.setImageDrawable(null);
		}
		// Each call queues its own task, even when the same URL is already loading for another
		// view.
		loader.execute(new ImageLoadTask(this, url, imageView));
	}

	/**
	 * Runs on a loader thread. Returns null when the picture can't be had.
	 */
	Bitmap fetch(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Fifteen seconds each for connecting and reading. A timeout throws, and the catch
			// turns it into null.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			// A body that doesn't decode gives null and is not cached, so a later loadImage for
			// that URL tries again.
			if (bitmap != null) {
				cache.put(url, bitmap);
			}
			return bitmap;
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
