/*
 * Runs the game's activity under Robolectric and feeds it the native calls listed in the calls
 * system property, printing what each one causes. Every call is passed to
 * NativeInterface.NativeInvoke. report() then idles the main looper and prints any newly started
 * activities, alarms, notifications and toasts. After the calls, scheduled alarms are fired one at
 * a time, each followed by report(), and finally the activity is torn down.
 */
package com.selbeza.pictoword;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import org.dorvevia.NativeInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/**
 * The README's start command: launches the game's activity under Robolectric and plays the native
 * engine's part. Each call in -Dcalls ("Method=param;Method=param") goes to NativeInvoke; its
 * result is printed, the queued handler messages run, and what they did is printed. Then the
 * alarms that were set go off, and the game exits.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	/**
	 * Alarms and notifications already printed, so that each is reported only once across all
	 * calls.
	 */
	private final Set<Object> seen = new HashSet<Object>();
	/**
	 * Toast count at the last report; only a rise in the count prints the newest toast.
	 */
	private int toasts;

	@Test
	public void start() {
		ActivityController<pictoword> controller = Robolectric.buildActivity(pictoword.class).setup();
		pictoword game = controller.get();
		System.out.println("pictoword started");
		// With no property set, the split gives one empty entry, which is skipped below. Empty
		// entries from doubled or trailing semicolons are skipped the same way.
		for (String call : System.getProperty("calls", "").split(";")) {
			if (call.isEmpty()) {
				continue;
			}
			// Splits at the first '=', so "M=a=b" gives method M and param "a=b"; with no '=' the
			// param is empty.
			int split = call.indexOf('=');
			String method = split < 0 ? call : call.substring(0, split);
			String param = split < 0 ? "" : call.substring(split + 1);
			System.out.println(method + "(\"" + param + "\") = \""
					+ NativeInterface.NativeInvoke(method, param) + "\"");
			report(game);
		}
		ShadowAlarmManager alarms = shadowOf(game.getSystemService(AlarmManager.class));
		// Each pass fires the alarm that ShadowAlarmManager reports next, then reports what the
		// alarm did.
		for (ShadowAlarmManager.ScheduledAlarm alarm; (alarm = alarms.peekNextScheduledAlarm()) != null;) {
			System.out.println("  time passes: the alarm goes off");
			alarms.fireAlarm(alarm);
			report(game);
		}
		controller.pause().stop().destroy();
		System.out.println("pictoword exited");
	}

	private void report(pictoword game) {
		shadowOf(Looper.getMainLooper()).idle();
		for (Intent started; (started = shadowOf(game).getNextStartedActivity()) != null;) {
			System.out.println("  activity started: " + started);
		}
		for (ShadowAlarmManager.ScheduledAlarm alarm
				: shadowOf(game.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
			if (seen.add(alarm)) {
				// Prints the seconds until the trigger, rounded: a trigger 90 500 ms ahead prints
				// 91 s.
				System.out.println("  alarm set: in "
						+ Math.round((alarm.getTriggerAtMs() - System.currentTimeMillis()) / 1000.0) + " s");
			}
		}
		for (Notification notification
				: shadowOf(game.getSystemService(NotificationManager.class)).getAllNotifications()) {
			if (seen.add(notification)) {
				System.out.println("  notification shown: "
						+ notification.extras.getCharSequence(Notification.EXTRA_TEXT));
			}
		}
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
	}
}
