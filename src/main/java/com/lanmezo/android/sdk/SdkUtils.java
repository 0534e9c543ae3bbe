/*
 * Static helpers for the SDK's score and time texts, plus the one shared image loader.
 */
package com.lanmezo.android.sdk;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.DecimalFormat;

class SdkUtils {
	private static ImageManager imageManager;

	/**
	 * Groups the digits by thousands: 12345 gives "12,345".
	 */
	static String formatScore(int score) {
		return new DecimalFormat("#,##0").format(score);
	}

	/**
	 * How long ago the given time (epoch milliseconds) was, in the largest whole unit.
	 */
	static String formatTimeAgo(long time) {
		// Whole minutes by integer division. For example, 150 minutes gives 2 in the hour case and
		// 3000 minutes gives 2 in the day case. A time in the future gives a negative count, so it
		// falls in the first case.
		long minutes = (System.currentTimeMillis() - time) / DateUtils.MINUTE_IN_MILLIS;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 1440) {
			return minutes / 60 + "小时前";
		}
		return minutes / 1440 + "天前";
	}

	/**
	 * One loader for the whole SDK, so its memory cache is shared.
	 */
	static synchronized ImageManager getImageManager(Context context) {
		// The context is not used; the manager is created on the first call.
		if (imageManager == null) {
			imageManager = new ImageManager();
		}
		return imageManager;
	}
}
