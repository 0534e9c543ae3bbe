/*
 * Keeps decoded thumbnails in a memory LruCache measured in kilobytes, and their raw bytes as
 * files in a cache folder that flush trims to a byte limit. getInstance keeps one cache on a
 * retained fragment and builds it from the first config only. It reopens the folder on every call,
 * so a close lasts only until the next getInstance. Disk methods synchronize on the cache, while
 * the memory cache uses LruCache's own locking.
 */
package com.umeng.newxp.view.handler.ewall.utils;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LruCache;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Thumbnails kept in memory, within a share of the heap, and as files in a folder of the app's
 * cache, within a size. One cache is kept per fragment manager, in a retained fragment, so it
 * outlives its pages.
 */
public class ImageCache {
	private static final String TAG = "ImageCache";
	private final LruCache<String, RecyclingDrawable> memoryCache;
	private final File diskCacheDir;
	private final long diskCacheSize;
	private boolean diskOpen;

	public static class ImageCacheConfig {
		File diskCacheDir;
		/**
		 * The default memory size is 5 * 1024 = 5120 KB, because sizeOf reports kilobytes.
		 */
		int memCacheSize = 5 * 1024;
		long diskCacheSize = 10 * 1024 * 1024;

		public ImageCacheConfig(Context context, String uniqueName) {
			diskCacheDir = new File(context.getCacheDir(), uniqueName);
		}

		/** The memory cache's size, in kilobytes, as a share of the largest heap. */
		public void setMemCacheSizePercent(float percent) {
			// This takes effect only before getInstance first builds the cache. Example: 0.25 of a
			// 67108864-byte heap gives 16384 KB.
			memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
		}
	}

	public static class RetainFragment extends Fragment {
		ImageCache cache;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Retaining keeps this fragment object, and the cache on it, across configuration
			// changes instead of building a new one.
			setRetainInstance(true);
		}
	}

	private ImageCache(ImageCacheConfig config) {
		memoryCache = new LruCache<String, RecyclingDrawable>(config.memCacheSize) {
			@Override
			protected int sizeOf(String key, RecyclingDrawable value) {
				// Kilobytes are rounded down and one is added, so a tiny bitmap never counts as
				// zero; a 100x100 bitmap with 400 row bytes counts 40000 / 1024 + 1 = 40.
				return value.getBitmap().getRowBytes() * value.getBitmap().getHeight() / 1024 + 1;
			}
		};
		diskCacheDir = config.diskCacheDir;
		diskCacheSize = config.diskCacheSize;
	}

	public static ImageCache getInstance(FragmentManager fragmentManager, ImageCacheConfig config) {
		RetainFragment fragment = (RetainFragment) fragmentManager.findFragmentByTag(TAG);
		if (fragment == null) {
			fragment = new RetainFragment();
			fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
		}
		if (fragment.cache == null) {
			fragment.cache = new ImageCache(config);
		}
		fragment.cache.openDiskCache();
		return fragment.cache;
	}

	synchronized void openDiskCache() {
		// The folder counts as open if it already exists or can be created; otherwise every disk
		// method quietly does nothing.
		diskOpen = diskCacheDir.isDirectory() || diskCacheDir.mkdirs();
	}

	public RecyclingDrawable getBitmapFromMemCache(String url) {
		return memoryCache.get(url);
	}

	public void addBitmapToMemCache(String url, RecyclingDrawable drawable) {
		memoryCache.put(url, drawable);
	}

	private File diskFile(String url) {
		// The hash in hex plus the length, e.g. hash 0x1f and length 20 give "1f_20"; two urls
		// share a file only if both match.
		return new File(diskCacheDir, Integer.toHexString(url.hashCode()) + "_" + url.length());
	}

	/** The bytes kept for the url, or null. */
	public synchronized byte[] getFromDiskCache(String url) {
		File file = diskFile(url);
		if (!diskOpen || !file.isFile()) {
			return null;
		}
		try {
			byte[] data = readFully(new FileInputStream(file));
			// Touching the file marks it as recently used, which flush relies on when it chooses
			// what to delete.
			file.setLastModified(System.currentTimeMillis());
			return data;
		} catch (IOException e) {
			Log.e(TAG, "read " + file, e);
			return null;
		}
	}

	public synchronized void addToDiskCache(String url, byte[] data) {
		if (!diskOpen) {
			return;
		}
		File file = diskFile(url);
		// A reader never sees a half-written entry, and a failed rename discards the entry.
		File temp = new File(diskCacheDir, file.getName() + ".tmp");
		try {
			OutputStream out = new FileOutputStream(temp);
			try {
				out.write(data);
			} finally {
				out.close();
			}
			if (!temp.renameTo(file)) {
				temp.delete();
			}
		} catch (IOException e) {
			Log.e(TAG, "write " + file, e);
			temp.delete();
		}
	}

	/** Trims the folder to its size, dropping the least recently used files first. */
	public synchronized void flush() {
		File[] files = diskOpen ? diskCacheDir.listFiles() : null;
		if (files == null) {
			return;
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.valueOf(b.lastModified()).compareTo(a.lastModified());
			}
		});
		long total = 0;
		for (File file : files) {
			total += file.length();
			// Once the running total passes the limit, that file and every older one are deleted,
			// since the total keeps growing: with a 10 MB limit and files of 6, 3, 2 and 1 MB, the
			// totals 6, 9, 11 and 12 remove the last two.
			if (total > diskCacheSize) {
				file.delete();
			}
		}
	}

	/** Flushes the folder; it is not used again until the cache is next handed out. */
	public synchronized void close() {
		flush();
		diskOpen = false;
	}

	static byte[] readFully(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
