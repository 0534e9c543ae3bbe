/*
 * Shared setup for the SDK tests. Each test gets a fresh GeoAdsServer holding one account with 100
 * points, an SDK configuration pointing at that server, and a plain host activity to launch from.
 * The helpers poll the main looper while background work finishes, take over activities the SDK
 * starts, and find views by resource name. The static controller links started() to stopServer():
 * stopServer() destroys the last started activity, then closes the SDK and stops the server.
 */
package com.lanmezo.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import net.adnet.geoads.GeoAdsServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The ad server stand-in, a host activity and a listener that records what the SDK tells. */
abstract class LanmezoTestBase {
	static final String ACCOUNT = "player";
	static final String PASSWORD = "secret";
	GeoAdsServer server;
	Activity host;
	/**
	 * Filled by listener with one string per callback, for awaitEvent and assertContains to read.
	 */
	final List<String> events = new ArrayList<String>();
	final Listener listener = new Listener();

	@Before
	public void startServer() throws Exception {
		server = new GeoAdsServer();
		server.addUser(ACCOUNT, PASSWORD, 100);
		LanmezoConfiguration configuration = new LanmezoConfiguration();
		configuration.setServerUrl(server.url());
		LanmezoSdk.setConfiguration(configuration);
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stopServer() {
		// A test may already have destroyed the activity itself, so only a live activity is taken
		// down here.
		if (controller != null && !controller.get().isDestroyed()) {
			controller.pause().stop().destroy();
		}
		// The field is static, so clearing it keeps the next test from tearing down this test's
		// activity.
		controller = null;
		LanmezoSdk.close();
		server.stop();
	}

	/** An ad of the given type with a picture as its media (and end image) on the server. */
	JSONObject addAd(int id, int adsType) throws Exception {
		// The ad expires 30 days from now. Its click URL points at the server's /form page and
		// carries the lanmezo_ form parameters, percent-encoded.
		JSONObject ad = new JSONObject().put("id", id).put("adsType", adsType)
				.put("adsGameAddCoin", 5).put("acceptableCountDown", 2)
				.put("awardMediaFilePath", "/media/" + id).put("videoEndImage", "/media/end" + id)
				.put("companyName", "Acme").put("awardName", "Tea for two")
				.put("notificationTitle", "A gift").put("notificationSubTitle", "Open it")
				.put("clickWebUrl", server.url() + "/form?lanmezo_flag=1&lanmezo_action=http%3A%2F%2Fq.example%2Fsubmit"
						+ "&lanmezo_form_index=0&lanmezo_form_params=step%3D1")
				.put("awardGetType", 1).put("awardGetUrl", server.url() + "/award")
				.put("expireTimeSpan", System.currentTimeMillis() + 30 * 86400000L);
		server.addAd(ad);
		server.putFile("/media/" + id, png());
		server.putFile("/media/end" + id, png());
		return ad;
	}

	static byte[] png() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/**
	 * Starts SDK init with the shared listener, then blocks until getInitResult() returns
	 * something other than 2017.
	 */
	void init(String password) {
		LanmezoSdk.init(host, ACCOUNT, password, listener);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return LanmezoManager.getInstance().getInitResult() != 2017;
			}
		});
	}

	/** Runs the main looper until the condition holds, giving background work time. */
	static void await(Callable<Boolean> condition) {
		// Runs up to 500 rounds of idle followed by a 20 ms sleep, so about 10 s pass before the
		// timeout. An exception thrown by the condition also fails the test, wrapped in an
		// AssertionError.
		try {
			for (int i = 0; i < 500; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		throw new AssertionError("timed out");
	}

	void awaitEvent(final String event) {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return events.contains(event);
			}
		});
	}

	/** The activity that was started last, from an activity or the application, now running. */
	static ActivityController<?> controller;

	static <T extends Activity> T started(Activity from, Class<T> type) {
		// The SDK may start the activity from the host or from the application context, so both
		// queues are checked, host first.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		// Fails the test if the started activity is not of the expected class.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup() runs the activity through create, start and resume. The looper is then idled so
		// that work the activity posted runs before the test reads views.
		controller = Robolectric.buildActivity(type, intent).setup();
		T activity = type.cast(controller.get());
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static int id(View view, String name) {
		// Looks the id up by name in the app's package; getIdentifier returns 0 when no such id
		// exists.
		return view.getResources().getIdentifier(name, "id", view.getContext().getPackageName());
	}

	static View view(Activity activity, String name) {
		View root = activity.getWindow().getDecorView();
		return root.findViewById(id(root, name));
	}

	/** The text of the view of that id in the activity or a row. */
	static String text(Object activityOrRow, String name) {
		// An Activity is searched from its decor view; anything else is taken to be the row view
		// itself.
		View root = activityOrRow instanceof Activity ? ((Activity) activityOrRow).getWindow().getDecorView() : (View) activityOrRow;
		return ((TextView) root.findViewById(id(root, name))).getText().toString();
	}

	/**
	 * Turns each init and show callback into a string, adding the score or ads_id from the bundle
	 * where there is one. For example, onAwardGameCoin with score 5 records "coins 5".
	 */
	class Listener implements OnLanmezoSdkInitListener, OnLanmezoShowListener {
		public void onSuccess(Bundle data) {
			events.add("init ok " + data.getInt("score"));
		}

		public void onFail(Bundle data, int errorCode) {
			events.add("fail " + errorCode);
		}

		public void onAdsAccepted(Bundle data) {
			events.add("accepted " + data.getInt("ads_id"));
		}

		public void onAwardGameCoin(Bundle data, int score) {
			events.add("coins " + score);
		}

		public void onClose() {
			events.add("close");
		}

		public void onShow() {
			events.add("show");
		}

		public void onNotificationShow() {
			events.add("notification");
		}

		public void onNotificatoinDismiss() {
			events.add("dismiss");
		}
	}

	/** Live worker threads of scheduled executors, other than the given threads. */
	static long schedulerThreadsBeside(Set<Thread> threads) {
		// Counts a thread when any frame of its stack trace mentions ScheduledThreadPoolExecutor.
		// Passing the set of threads seen earlier means only threads started since then are
		// counted.
		return Thread.getAllStackTraces().entrySet().stream().filter(thread -> !threads.contains(thread.getKey())
				&& Arrays.toString(thread.getValue()).contains("ScheduledThreadPoolExecutor")).count();
	}

	static void assertContains(String expected, List<String> actual) {
		// The failure message prints the whole list.
		assertTrue(expected + " in " + actual, actual.contains(expected));
	}
}
