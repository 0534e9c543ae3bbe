/*
 * Stand-in for the game platform's sign-in service, which these machines lack. It has no
 * accounts to offer, so every sign-in ends as a guest, answered on the caller's thread.
 */
package com.platform.sdk;

import android.content.Context;

public class PlatformSdk {
	public static final int LOGIN_GUEST = 1;
	public static final int GUEST_USER_ID = 0;

	public interface LoginCallback {
		void onLogin(int loginType, int userId);
	}

	public static void login(Context context, LoginCallback callback) {
		callback.onLogin(LOGIN_GUEST, GUEST_USER_ID);
	}
}
