/*
 * Runs each queued native request by matching the bundle's "method" string, with each branch
 * reading its own keys; unknown methods are ignored. Every branch uses NativeInterface.activity,
 * which must be set before any message arrives.
 */
package org.dorvevia;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.platform.sdk.PlatformSdk;
import com.selbeza.pictoword.ProductPurchase;
import com.umeng.analytics.MobclickAgent;

/**
 * Carries out, on the UI thread, the methods that NativeInterface queues by their "method" entry.
 */
public class BSHandle extends Handler {

	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		String method = data.getString("method");
		Activity activity = NativeInterface.activity;
		if ("StartAlarm".equals(method)) {
			Intent intent = new Intent(BSBroadcastReciver.ACTION_ALARM);
			intent.setPackage(activity.getPackageName());
			intent.putExtra("message", data.getString("message"));
			// Request code 0 with FLAG_UPDATE_CURRENT keeps a single pending alarm intent, so a
			// new StartAlarm replaces the earlier alarm and its message.
			PendingIntent operation = PendingIntent.getBroadcast(activity, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
			// delay is in seconds, and multiplying by 1000L works in long, so 3000000 seconds
			// gives 3000000000 ms instead of overflowing int; a delay of 60 fires a minute from
			// now.
			alarms.set(AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis() + data.getInt("delay") * 1000L, operation);
		} else if ("CancelAllNotification".equals(method)) {
			((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
					.cancelAll();
		} else if ("WebBrowser".equals(method)) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getString("URL"))));
		} else if ("MobClickFeedback".equals(method)) {
			// The first part is the first argument and the second part, if any, is the second;
			// further parts are dropped.
			String[] params = data.getString("param").split(NativeInterface.PARAM_SPLIT);
			MobclickAgent.sendFeedback(activity, params[0], params.length > 1 ? params[1] : null);
		} else if ("MobClickLog".equals(method)) {
			String[] params = data.getString("param").split(NativeInterface.PARAM_SPLIT);
			MobclickAgent.onEvent(activity, params[0], params.length > 1 ? params[1] : null);
		} else if ("PlatformLogin".equals(method)) {
			PlatformSdk.login(activity, new PlatformSdk.LoginCallback() {
				@Override
				public void onLogin(int loginType, int userId) {
					// The callback only records the login type and user id in NativeInterface's
					// static fields.
					NativeInterface.login_state = loginType == PlatformSdk.LOGIN_GUEST
							? NativeInterface.BSPlatformLoginStateGuest
							: NativeInterface.BSPlatformLoginStateNormal;
					NativeInterface.user_num_id = userId;
				}
			});
		} else if ("MobClickUpdateConfig".equals(method)) {
			MobclickAgent.updateOnlineConfig(activity);
		} else if ("PurchaseGoods".equals(method)) {
			ProductPurchase.purchase(activity, data.getString("param"));
		}
	}
}
