/*
 * Turns each alarm broadcast into a notification that shows the intent's "message" text and opens
 * the pictoword activity when tapped.
 */
package org.dorvevia;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selbeza.pictoword.R;
import com.selbeza.pictoword.pictoword;

/**
 * Receives the alarm that StartAlarm set and shows its message as a notification that opens
 * the game.
 */
public class BSBroadcastReciver extends BroadcastReceiver {

	public static final String ACTION_ALARM = "org.dorvevia.ALARM";
	/**
	 * One fixed id means each new notification replaces the previous one.
	 */
	public static final int NOTIFICATION_ID = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent open = new Intent(context, pictoword.class);
		// NEW_TASK is needed to start an activity from outside an activity context; SINGLE_TOP
		// reuses the activity if it is already on top.
		open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The chain sets auto-cancel, so a tap removes the notification.
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(intent.getStringExtra("message"))
				.setContentIntent(PendingIntent.getActivity(context, 0, open,
						PendingIntent.FLAG_UPDATE_CURRENT))
				.setAutoCancel(true)
				.build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.notify(NOTIFICATION_ID, notification);
	}
}
