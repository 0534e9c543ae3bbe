/*
 * loadImage shows a memory-cached drawable at once; otherwise it records the view's url in
 * requested and queues a task on two daemon threads. The task waits while work is paused, reads
 * bytes from the disk cache or the network, decodes them scaled down, adds the drawable to the
 * memory cache and posts it to the main thread. There it is shown only if the view still maps to
 * the same url, so a recycled view keeps its newest request. requested is touched only on the main
 * thread as long as loadImage is called there.
 */
package com.umeng.newxp.view.handler.ewall.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads thumbnails off the UI thread, scaled down to about the given width and height, through the
 * image cache, and shows each in the view that last asked for it.
 */
public class ThumbnailLoader {
	private static final String TAG = "ThumbnailLoader";
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Weak keys let views that are gone drop out without being removed.
	 */
	private final Map<ImageView, String> requested = new WeakHashMap<ImageView, String>();
	private final Object pauseWorkLock = new Object();
	private final ExecutorService executor = Executors.newFixedThreadPool(2, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, TAG);
			thread.setDaemon(true);
			return thread;
		}
	});
	private final int width;
	private int height;
	private ImageCache imageCache;
	private boolean pauseWork;
	private volatile boolean exitTasksEarly;

	public ThumbnailLoader(Context context, int size) {
		this.context = context;
		this.width = size;
		this.height = size;
	}

	public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheConfig config) {
		imageCache = ImageCache.getInstance(fragmentManager, config);
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void loadImage(final String url, final ImageView imageView) {
		if (url == null) {
			requested.remove(imageView);
			return;
		}
		RecyclingDrawable cached = imageCache == null ? null : imageCache.getBitmapFromMemCache(url);
		if (cached != null) {
			requested.remove(imageView);
			imageView.setImageDrawable(cached);
			return;
		}
		requested.put(imageView, url);
		// Size and cache are captured now, so a later setHeight or addImageCache affects only new
		// requests.
		final int width = this.width, height = this.height;
		final ImageCache cache = imageCache;
		executor.execute(new Runnable() {
			@Override
			public void run() {
				synchronized (pauseWorkLock) {
					// exitTasksEarly also ends the wait, and setExitTasksEarly wakes waiting tasks
					// through setPauseWork(false).
					while (pauseWork && !exitTasksEarly) {
						try {
							pauseWorkLock.wait();
						} catch (InterruptedException e) {
							return;
						}
					}
				}
				if (exitTasksEarly) {
					return;
				}
				final RecyclingDrawable drawable = fetch(cache, url, width, height);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A null result, or a view that has since been given another url or none,
						// leaves the view as it is.
						if (drawable != null && url.equals(requested.get(imageView))) {
							requested.remove(imageView);
							imageView.setImageDrawable(drawable);
						}
					}
				});
			}
		});
	}

	private RecyclingDrawable fetch(ImageCache cache, String url, int width, int height) {
		try {
			byte[] data = cache == null ? null : cache.getFromDiskCache(url);
			if (data == null) {
				data = ImageCache.readFully(new URL(url).openStream());
				if (cache != null) {
					cache.addToDiskCache(url, data);
				}
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A bounds-only pass fills outWidth and outHeight without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			options.inSampleSize = 1;
			// The sample doubles while halving again still meets both sizes: a 1000x800 image
			// aimed at 200x200 goes 1, 2, 4 and stops because 1000 / 8 = 125 < 200, so it decodes
			// at 250x200.
			while (options.outWidth / (options.inSampleSize * 2) >= width
					&& options.outHeight / (options.inSampleSize * 2) >= height) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
			if (bitmap == null) {
				return null;
			}
			RecyclingDrawable drawable = new RecyclingDrawable(context.getResources(), bitmap);
			if (cache != null) {
				cache.addBitmapToMemCache(url, drawable);
			}
			return drawable;
		} catch (IOException e) {
			Log.w(TAG, "load " + url, e);
			return null;
		}
	}

	public void setPauseWork(boolean pauseWork) {
		synchronized (pauseWorkLock) {
			this.pauseWork = pauseWork;
			if (!pauseWork) {
				// Only unpausing needs to wake waiting tasks; pausing takes effect at each task's
				// next check.
				pauseWorkLock.notifyAll();
			}
		}
	}

	public void setExitTasksEarly(boolean exitTasksEarly) {
		this.exitTasksEarly = exitTasksEarly;
		setPauseWork(false);
	}

	public void flushCache() {
		if (imageCache != null) {
			imageCache.flush();
		}
	}

	public void closeCache() {
		if (imageCache != null) {
			imageCache.close();
		}
	}
}
