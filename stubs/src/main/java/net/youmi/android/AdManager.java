/*
 * Stand-in for the Youmi ad SDK's entry point (the SDK and its server are not available here).
 * It keeps the app id and secret it was initialised with.
 */
package net.youmi.android;

import android.content.Context;

public class AdManager {
	private static AdManager instance;
	private String appId;
	private String appSecret;

	public static synchronized AdManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	public void init(String appId, String appSecret, boolean debug) {
		this.appId = appId;
		this.appSecret = appSecret;
	}

	public boolean isInitialised() {
		return appId != null && appSecret != null;
	}
}
