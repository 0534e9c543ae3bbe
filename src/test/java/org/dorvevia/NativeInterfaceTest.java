/*
 * Drives the game's NativeInvoke bridge by method name and parameter string against a Robolectric
 * pictoword activity. Each test checks the string answered and the effects on shadowed system
 * services, toasts and the analytics and payment stubs. Parameters are joined by ###, and an
 * unknown or malformed call answers the empty string. The login state and the payment switch are
 * static, so startGame and stopPaying reset them around every test.
 */
package org.dorvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.alipay.pay.PayService;
import com.selbeza.pictoword.pictoword;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NativeInterfaceTest {
	private pictoword game;

	@Before
	public void startGame() {
		// login_state is static and outlives the activity, so each test must start from not logged
		// in.
		NativeInterface.login_state = NativeInterface.BSPlatformLoginStateNotLogin;
		game = Robolectric.buildActivity(pictoword.class).setup().get();
	}

	@After
	public void stopPaying() {
		// paying is static in the PayService stub; if it were left on, later tests' purchases
		// would succeed.
		PayService.setPaying(false);
	}

	private static String invoke(String method, String param) {
		String ret = NativeInterface.NativeInvoke(method, param);
		// Idles the main looper so that anything posted there during the call, such as toasts, has
		// run before the answer is checked.
		shadowOf(Looper.getMainLooper()).idle();
		return ret;
	}

	@Test
	public void systemInfo() {
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		TelephonyManager tm = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceSoftwareVersion("07");
		assertEquals("a1b2c3", invoke("GetSystemInfo", "device_id"));
		// Only the field before ### selects what is asked; the rest is ignored.
		assertEquals("07", invoke("GetSystemInfo", "system_version###ignored"));
		assertEquals("1.0", invoke("GetSystemInfo", "version_name"));
		assertEquals("com.selbeza.pictoword", invoke("GetSystemInfo", "package_name"));
		assertEquals("selbeza", invoke("GetSystemInfo", "channel"));
		// By these cases, ids starting 46000 or 46002 give YiDong, 46001 gives LianTong and 46003
		// gives DianXin; any other id, or none, gives NoNumber.
		String[][] channels = {{"460001", "YiDong"}, {"460021", "YiDong"}, {"460011", "LianTong"},
				{"460031", "DianXin"}, {"310260", "NoNumber"}, {null, "NoNumber"}};
		for (String[] channel : channels) {
			shadowOf(tm).setSubscriberId(channel[0]);
			// The subscriber id is the failure message, so a wrong mapping names its case.
			assertEquals(channel[0], channel[1], invoke("GetSystemInfo", "phone_channel"));
		}
	}

	@Test
	public void storageAndClock() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// With a card mounted, the answer is the storage directory plus a trailing slash;
		// otherwise it is the fixed text no sd card.
		assertEquals(Environment.getExternalStorageDirectory() + "/", invoke("GetSDCardPath", ""));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals("no sd card", invoke("GetSDCardPath", ""));

		// a/b under a fresh temp directory means MKDir must also create the missing parent; on
		// success it answers empty.
		File dir = new File(Files.createTempDirectory("mkdir").toFile(), "a/b");
		assertEquals("", invoke("MKDir", dir.getPath()));
		assertTrue(dir.isDirectory());

		// 1 ms short of a whole second: the seconds are cut, not rounded.
		ShadowSystemClock.advanceBy(Duration.ofMillis(999 - SystemClock.elapsedRealtime() % 1000));
		// For example, at 5999 ms of uptime the answer must be 5, not 6.
		assertEquals("" + SystemClock.elapsedRealtime() / 1000, invoke("GetSystemBootTime", ""));
	}

	@Test
	public void measureStringWidth() {
		Paint paint = new Paint();
		paint.setTextSize(20);
		// The last of the three fields is the text size, 20; the answer is the width of hello at
		// that size, cut to an int.
		assertEquals("" + (int) paint.measureText("hello"), invoke("MeasureStringWidth", "hello###0###20"));
		// Only two fields, or a size that is not a number, answers empty.
		assertEquals("", invoke("MeasureStringWidth", "hello###20"));
		assertEquals("", invoke("MeasureStringWidth", "hello###0###big"));
	}

	@Test
	public void alarmShowsNotificationThatOpensGame() throws Exception {
		// The format is text###seconds; the trigger must lie within the last second before 30 s
		// from now, to allow for the time taken before the check.
		assertEquals("", invoke("StartAlarm", "Come back!###30"));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		long delay = alarm.getTriggerAtMs() - System.currentTimeMillis();
		assertTrue("delay " + delay, delay > 29000 && delay <= 30000);

		// Firing the alarm and idling the looper must leave exactly one notification, carrying the
		// alarm text.
		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager nm = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).size());
		Notification notification = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Come back!", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Sending the notification's content intent must start the pictoword activity again.
		notification.contentIntent.send();
		Intent opened = shadowOf(game.getApplication()).getNextStartedActivity();
		assertEquals(pictoword.class.getName(), opened.getComponent().getClassName());

		invoke("CancelAllNotification", "");
		assertEquals(0, shadowOf(nm).size());
	}

	@Test
	public void badAlarmSetsNothing() {
		// A missing delay, or one that is not a number, schedules nothing but still answers empty.
		assertEquals("", invoke("StartAlarm", "no delay"));
		assertEquals("", invoke("StartAlarm", "soon###later"));
		AlarmManager am = (AlarmManager) game.getSystemService(Context.ALARM_SERVICE);
		assertEquals(0, shadowOf(am).getScheduledAlarms().size());
	}

	@Test
	public void webBrowserOpensUrl() {
		invoke("WebBrowser", "http://localhost/news");
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://localhost/news", intent.getDataString());
	}

	@Test
	public void usingWifi() {
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wi-Fi that is present but disconnected answers 0 even while mobile data is connected;
		// only connected Wi-Fi answers 1.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, true));
		assertEquals("0", invoke("IsUsingWifi", ""));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		assertEquals("1", invoke("IsUsingWifi", ""));
	}

	@Test
	public void platformLoginAsGuest() {
		// 0 is the not-logged-in state set in startGame. PlatformLogin must finish within the call
		// and its idle, leaving the guest state; the user id then reads AndroidBW_0.
		assertEquals("0", invoke("GetLoginState", ""));
		assertEquals("", invoke("PlatformLogin", ""));
		assertEquals("" + NativeInterface.BSPlatformLoginStateGuest, invoke("GetLoginState", ""));
		assertEquals("AndroidBW_0", invoke("GetUserId", ""));
	}

	@Test
	public void configParamsFallBack() {
		game.getSharedPreferences(MobclickAgent.CONFIG_PREFS, Context.MODE_PRIVATE).edit()
				.putString("tips", "on").putString("v1-3-config-android", "private").apply();
		assertEquals("on", invoke("MobClickGetConfigParam", "tips"));
		assertEquals("private", invoke("MobClickGetConfigParam", "v1-3-config-android"));
		// With nothing kept, v1-3-config-android falls back to public and AndroidLatestVersion to
		// 1.0. tips has no fallback and answers empty.
		game.getSharedPreferences(MobclickAgent.CONFIG_PREFS, Context.MODE_PRIVATE).edit().clear().apply();
		assertEquals("public", invoke("MobClickGetConfigParam", "v1-3-config-android"));
		assertEquals("1.0", invoke("MobClickGetConfigParam", "AndroidLatestVersion"));
		assertEquals("", invoke("MobClickGetConfigParam", "tips"));

		// MobClickUpdateConfig answers empty and must reach updateOnlineConfig exactly once, as
		// counted by the analytics stub.
		int updates = MobclickAgent.getConfigUpdates();
		assertEquals("", invoke("MobClickUpdateConfig", ""));
		assertEquals(updates + 1, MobclickAgent.getConfigUpdates());
	}

	@Test
	public void analyticsLogAndFeedback() {
		// event###label is recorded as event:label, and a bare event as itself. The stub keeps a
		// static list in call order, so the entries are taken off it from the end as they are
		// checked.
		invoke("MobClickLog", "level_done###12");
		invoke("MobClickLog", "open_shop");
		assertEquals("open_shop", MobclickAgent.getEvents().remove(MobclickAgent.getEvents().size() - 1));
		assertEquals("level_done:12", MobclickAgent.getEvents().remove(MobclickAgent.getEvents().size() - 1));
		// text###contact becomes a single feedback entry: the text followed by the contact in
		// parentheses.
		invoke("MobClickFeedback", "Too hard###me@localhost");
		assertEquals("Too hard (me@localhost)",
				MobclickAgent.getFeedbacks().remove(MobclickAgent.getFeedbacks().size() - 1));
	}

	@Test
	public void purchaseGoods() {
		// While the payment stub is unpaid, the purchase ends with the payment-not-completed
		// toast. Once paying, goods 1 confirms 600 coins for 12 yuan.
		invoke("PurchaseGoods", "1");
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		PayService.setPaying(true);
		invoke("PurchaseGoods", "1");
		assertEquals("购买成功：600个金币12元", ShadowToast.getTextOfLatestToast());
		invoke("PurchaseGoods", "19");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("购买成功：HTC G5"));
		// 19 is a valid id and 20 is not; a negative or non-numeric id also gets the no-such-item
		// toast.
		for (String bad : new String[] {"20", "-1", "coins"}) {
			invoke("PurchaseGoods", bad);
			assertEquals(bad, "没有这个商品", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void md5AndUnknownCalls() {
		// md5 answers the lowercase hex digest; these are the well-known MD5 test vectors for abc
		// and for empty input.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", invoke("md5", "abc"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", invoke("md5", ""));
		assertEquals("", invoke("Unknown", "x"));
		// A null parameter answers empty instead of throwing.
		assertEquals("", invoke("GetSystemInfo", null));
	}
}
