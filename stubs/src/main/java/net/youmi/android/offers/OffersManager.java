/*
 * Stand-in for the Youmi offers wall (the SDK and its ad server are not available here). The
 * wall itself can't be shown, so showOffersWall tells the player so.
 */
package net.youmi.android.offers;

import android.content.Context;
import android.widget.Toast;

public class OffersManager {
	private static OffersManager instance;
	private Context context;
	private boolean launched;

	public static synchronized OffersManager getInstance(Context context) {
		if (instance == null) {
			instance = new OffersManager();
		}
		instance.context = context;
		return instance;
	}

	public void onAppLaunch() {
		launched = true;
	}

	public void onAppExit() {
		launched = false;
	}

	public boolean isLaunched() {
		return launched;
	}

	public void showOffersWall() {
		Toast.makeText(context, launched ? "积分墙暂不可用" : "积分墙未初始化", Toast.LENGTH_SHORT).show();
	}
}
