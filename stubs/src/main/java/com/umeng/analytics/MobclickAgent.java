/*
 * Stand-in for Umeng's analytics SDK (the SDK and its server are not available here). Events and
 * feedback are kept in memory and logged instead of being sent; the online config is read from
 * the values last fetched, kept in the app's preferences, and a value never fetched answers "".
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
	public static final String CONFIG_PREFS = "umeng_online_config";
	private static final String TAG = "MobclickAgent";
	private static final List<String> events = new ArrayList<String>();
	private static final List<String> feedbacks = new ArrayList<String>();
	private static int configUpdates;

	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void updateOnlineConfig(Context context) {
		// No config server here: the values already kept stay in force.
		configUpdates++;
		Log.i(TAG, "updateOnlineConfig");
	}

	public static void onEvent(Context context, String eventId, String label) {
		String event = label == null ? eventId : eventId + ":" + label;
		events.add(event);
		Log.i(TAG, "onEvent " + event);
	}

	public static void sendFeedback(Context context, String content, String contact) {
		String feedback = contact == null ? content : content + " (" + contact + ")";
		feedbacks.add(feedback);
		Log.i(TAG, "feedback " + feedback);
	}

	public static List<String> getEvents() {
		return events;
	}

	public static List<String> getFeedbacks() {
		return feedbacks;
	}

	public static int getConfigUpdates() {
		return configUpdates;
	}
}
