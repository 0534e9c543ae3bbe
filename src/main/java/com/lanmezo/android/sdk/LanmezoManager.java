/*
 * Keeps the SDK's state in a process-wide singleton and talks to the ad server with form-encoded
 * POSTs. init signs in on the single worker thread, fills the user and maxDonateScore, and loads
 * the first ad with its files. It then sets initResult on the main thread, which every show method
 * checks first. Every server call goes through request, which also refreshes the local score and
 * exchangedCount from any answer. The donate, status and log calls are queued on worker.
 * acceptAds, getGoods, getExchangedList, exchangeGood and the remove calls block on the network in
 * the caller's thread.
 */
package com.lanmezo.android.sdk;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SDK's core: signs in to the ad server, keeps the user's score and the current ad with its
 * media files, and runs the shop's requests. Init results: 0 success, 2013 the server is under
 * maintenance, 2017 not initialised yet, 2018 init failed.
 */
class LanmezoManager {
	/**
	 * One fixed id, so each new notification replaces the last one and release can cancel it.
	 */
	private static final int NOTIFICATION_ID = 0x4c4d;
	private static LanmezoManager instance;

	/** Runs the server requests nobody waits for, one at a time. */
	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	private LanmezoConfiguration configuration = new LanmezoConfiguration();
	private Context context;
	/**
	 * Set by init and sent as the account of every request. Before init it is null, so URLEncoder
	 * throws and request returns null.
	 */
	private String accountId;
	/**
	 * Stays 2017 from the start of init until the login answer is posted back to the main thread.
	 */
	private int initResult = 2017;
	private UserAccount userInfo;
	private AdInfo currentAds;
	private int maxDonateScore;
	/**
	 * Changed only by answers that carry exchangedCount; otherwise the last value stays.
	 */
	private int exchangedCount;
	private OnLanmezoShowListener showListener;
	private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

	/**
	 * Synchronized so two threads can't each create an instance.
	 */
	static synchronized LanmezoManager getInstance() {
		if (instance == null) {
			instance = new LanmezoManager();
		}
		return instance;
	}

	void init(Activity activity, String accountId, final String passwd,
			final OnLanmezoSdkInitListener listener) {
		// The application context outlives the calling activity. It is later cast to Application
		// to register callbacks.
		context = activity.getApplicationContext();
		this.accountId = accountId;
		// Reset before the login is queued, so show calls fail with 2017 until the answer arrives,
		// even on a second init.
		initResult = 2017;
		// Registered once across repeated init calls; release clears the field, so the next init
		// registers again.
		if (lifecycleCallbacks == null) {
			lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
				public void onActivityCreated(Activity created, Bundle state) {
					// Only the donate screen reaches the show listener. A launch from the
					// notification reports the notification dismissed first, then onShow.
					if (created instanceof ActivityLanmezoDonateScore && showListener != null) {
						if (created.getIntent().getBooleanExtra("from_notification", false)) {
							showListener.onNotificatoinDismiss();
						}
						showListener.onShow();
					}
				}

				public void onActivityDestroyed(Activity destroyed) {
					if (destroyed instanceof ActivityLanmezoDonateScore && showListener != null) {
						showListener.onClose();
					}
				}

				public void onActivityStarted(Activity a) {}

				public void onActivityResumed(Activity a) {}

				public void onActivityPaused(Activity a) {}

				public void onActivityStopped(Activity a) {}

				public void onActivitySaveInstanceState(Activity a, Bundle state) {}
			};
			((Application) context).registerActivityLifecycleCallbacks(lifecycleCallbacks);
		}
		worker.execute(new Runnable() {
			public void run() {
				// loadAds runs in the same task, so the result is posted only after the ad's files
				// have downloaded or failed.
				JSONObject result = request("login", "password", passwd);
				// No answer, or an answer without a code, counts as 2018. For example, an
				// unreachable server gives null, and the listener gets onFail with 2018.
				final int code = result == null ? 2018 : result.optInt("code", 2018);
				final Bundle data = new Bundle();
				if (code == 0) {
					userInfo = new UserAccount();
					userInfo.setUserScore(result.optInt("score"));
					maxDonateScore = result.optInt("maxDonateScore");
					// A fresh AdInfo on each successful login. canShowAds stays false until
					// loadAds marks it downloaded.
					currentAds = new AdInfo();
					loadAds(currentAds);
					data.putInt("score", userInfo.getUserScore());
				}
				// initResult is set on the main thread together with the callback, so a listener
				// that calls a show method sees the new value.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						initResult = code;
						if (listener == null) {
							return;
						}
						if (code == 0) {
							listener.onSuccess(data);
						} else {
							listener.onFail(data, code);
						}
					}
				});
			}
		});
	}

	void release() {
		// context is set only by init. Without it there is no notification or callback to remove,
		// but reset still runs.
		if (context != null) {
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
					.cancel(NOTIFICATION_ID);
			((Application) context).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
			lifecycleCallbacks = null;
		}
		reset();
		showListener = null;
	}

	/**
	 * Back to "not initialised": the user and the current ad with its files are dropped.
	 */
	void reset() {
		initResult = 2017;
		userInfo = null;
		// When init never ran, context is null; currentAds is then null too, so clearCache is not
		// reached with it.
		if (currentAds != null) {
			currentAds.clearCache(context);
			currentAds = null;
		}
	}

	boolean canShowAds() {
		// All three are needed: a successful sign-in, an ad, and that ad's files downloaded.
		return initResult == 0 && currentAds != null && currentAds.isDownloaded();
	}

	void showDonateScore(Activity activity, OnLanmezoShowListener listener, int score) {
		// Stored before the check, so the lifecycle callbacks use this listener even when the call
		// fails.
		showListener = listener;
		if (initResult != 0) {
			if (listener != null) {
				listener.onFail(new Bundle(), initResult);
			}
			return;
		}
		Intent intent = new Intent(activity, ActivityLanmezoDonateScore.class);
		intent.putExtra("donate_socre", score);
		activity.startActivity(intent);
	}

	/**
	 * Tapping the notification opens the donate screen. Its text is the given message, else the
	 * current ad's.
	 */
	@SuppressWarnings("deprecation")
	void showNotification(Activity activity, OnLanmezoShowListener listener, String awardMessage) {
		showListener = listener;
		if (initResult != 0) {
			if (listener != null) {
				listener.onFail(new Bundle(), initResult);
			}
			return;
		}
		// The title defaults to the app's label. The ad's notification title replaces it only when
		// it is non-empty.
		String title = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
		String text = awardMessage;
		if (currentAds != null && currentAds.isDownloaded()) {
			if (!TextUtils.isEmpty(currentAds.getNotificationTitle())) {
				title = currentAds.getNotificationTitle();
			}
			// Only a null message falls back to the ad's subtitle; an empty message is kept as it
			// is.
			if (text == null) {
				text = currentAds.getNotificationSubTitle();
			}
		}
		Intent intent = new Intent(context, ActivityLanmezoDonateScore.class);
		// from_notification lets the lifecycle callback report onNotificatoinDismiss when the
		// screen opens.
		intent.putExtra("from_notification", true);
		// NEW_TASK is needed because the intent is started from the application context, not an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// getNotification is the older name of build, hence the deprecation suppression.
		// Auto-cancel removes the notification once it is tapped.
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(title)
				.setContentText(text)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT))
				.getNotification();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.notify(NOTIFICATION_ID, notification);
		if (listener != null) {
			listener.onNotificationShow();
		}
	}

	/** The shop on the user's goods and awards. */
	void showMyExchangedGoods(Activity activity) {
		startShop(activity, 1);
	}

	/** The shop on its goods. */
	void showShopMall(Activity activity) {
		startShop(activity, 0);
	}

	/** The shop on the user's goods and awards, from any screen. */
	void openShop() {
		// Starts from the application context, so startShop adds NEW_TASK.
		startShop(context, 1);
	}

	private void startShop(Context from, int page) {
		Intent intent = new Intent(from, ActivityLanmezoShop.class);
		// Page 0 is the shop's goods, 1 the user's goods and awards.
		intent.putExtra("fragment_distination", page);
		if (!(from instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		from.startActivity(intent);
	}

	void setConfiguration(LanmezoConfiguration configuration) {
		this.configuration = configuration;
	}

	LanmezoConfiguration getConfiguration() {
		return configuration;
	}

	int getExchangedCount() {
		return exchangedCount;
	}

	int getInitResult() {
		return initResult;
	}

	AdInfo getCurrentAds() {
		return currentAds;
	}

	/** The donate gift shown when no ad is ready: id 0, no media. */
	AdInfo newDefaultAds() {
		return new AdInfo();
	}

	int getMaxDonateScore() {
		return maxDonateScore;
	}

	UserAccount getUserInfo() {
		return userInfo;
	}

	void deleteAdsFiles(AdInfo ads) {
		ads.clearCache(context);
	}

	/**
	 * Fetches the next ad into the given one, in the background.
	 */
	void requestAds(final AdInfo ads) {
		// Queued behind other worker tasks. The caller sees the outcome only later, through the
		// AdInfo's state.
		worker.execute(new Runnable() {
			public void run() {
				loadAds(ads);
			}
		});
	}

	/**
	 * Fills the ad from the server and downloads its media (and a video's end image) to the cache
	 * folder. Only then is it marked downloaded (status 2).
	 */
	private void loadAds(AdInfo ads) {
		JSONObject result = request("ads");
		JSONObject obj = result == null ? null : result.optJSONObject("ads");
		// No answer, or no ads object in it, leaves the AdInfo unchanged.
		if (obj == null) {
			return;
		}
		ads.parseJson(obj);
		// Files are named by ad id. Ad 42 gives media_42 and, for a video, end_42; loading the
		// same ad again overwrites them.
		File dir = new File(context.getFilesDir(), "lanmezo" + File.separator + "ads_media_cache");
		dir.mkdirs();
		ads.setMediaFile(download(ads.getAwardMediaUrl(), new File(dir, "media_" + ads.getId())));
		// Only type 3 has a second file, the end image.
		if (ads.getAdsType() == 3) {
			ads.setBackupFile(download(ads.getVideoEndImageUrl(), new File(dir, "end_" + ads.getId())));
		}
		// For example, a type 3 ad whose end image failed stays unmarked, while any other type
		// needs only its media file.
		if (ads.getMediaFile() != null && (ads.getAdsType() != 3 || ads.getBackupFile() != null)) {
			ads.setStatus(2);
		}
	}

	/**
	 * Type 0 gives the donate gift (donateCoin), type 1 the coins for an ad watched (addCoin).
	 */
	void donateScore(AdInfo ads, byte type) {
		// The local score and the listener are updated at once in the calling thread. The server
		// is told later on worker, and any score in its answer then replaces the local one inside
		// request.
		final int id = ads.getId();
		final int score = type == 0 ? ads.getDonateCoin() : ads.getAddCoin();
		final int donateType = type;
		// userInfo exists only after a successful init and before reset.
		userInfo.setUserScore(userInfo.getUserScore() + score);
		if (showListener != null) {
			Bundle data = new Bundle();
			data.putInt("ads_id", id);
			showListener.onAwardGameCoin(data, score);
		}
		worker.execute(new Runnable() {
			public void run() {
				request("donate", "adsId", id, "type", donateType, "score", score);
			}
		});
	}

	/** Status 0: the donate screen shown, 1: the ad opened from it. */
	void reportStatus(final AdInfo ads, final int status) {
		final int id = ads.getId();
		worker.execute(new Runnable() {
			public void run() {
				request("status", "adsId", id, "status", status);
			}
		});
	}

	void logWebviewDisplay(AdInfo ads) {
		log(ads, "webview", ads.getClickWebUrl());
	}

	void logQuestionary(AdInfo ads, String url) {
		log(ads, "questionary", url);
	}

	/**
	 * kind separates webview displays from questionaries. A null url is sent as the text null,
	 * because request uses String.valueOf.
	 */
	private void log(AdInfo ads, final String kind, final String url) {
		final int id = ads.getId();
		worker.execute(new Runnable() {
			public void run() {
				request("log", "adsId", id, "kind", kind, "url", url);
			}
		});
	}

	/**
	 * Asks for a direct award; on success the ad is finished (status 4). Runs off the UI thread.
	 */
	JSONObject acceptAds(AdInfo ads) {
		// Blocks on the network. The status is changed here, but the listener is called later on
		// the main thread.
		JSONObject result = request("accept", "adsId", ads.getId());
		// A missing code counts as failure (-1).
		if (result != null && result.optInt("code", -1) == 0) {
			ads.setStatus(4);
			final Bundle data = new Bundle();
			data.putInt("ads_id", ads.getId());
			// showListener is read when the runnable runs, so a listener cleared meanwhile by
			// release is not called.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					if (showListener != null) {
						showListener.onAdsAccepted(data);
					}
				}
			});
		}
		return result;
	}

	/** The shop's goods; null when they can't be had. */
	ArrayList<ExchangeGood> getGoods() {
		JSONObject result = request("goods");
		if (result == null || result.optInt("code", -1) != 0) {
			return null;
		}
		ArrayList<ExchangeGood> goods = new ArrayList<ExchangeGood>();
		JSONArray array = result.optJSONArray("goods");
		// A missing goods array gives an empty list, so null means only that the request failed.
		for (int i = 0; array != null && i < array.length(); i++) {
			goods.add(ExchangeGood.fromJson(array.optJSONObject(i)));
		}
		return goods;
	}

	/** The user's exchanged goods, then the awards; null when they can't be had. */
	ArrayList<Object> getExchangedList() {
		JSONObject result = request("exchanged");
		if (result == null || result.optInt("code", -1) != 0) {
			return null;
		}
		// Goods are added before awards; the exchange page's click handler tells them apart by
		// type.
		ArrayList<Object> items = new ArrayList<Object>();
		JSONArray goods = result.optJSONArray("goods");
		for (int i = 0; goods != null && i < goods.length(); i++) {
			items.add(ExchangeGood.fromJson(goods.optJSONObject(i)));
		}
		JSONArray awards = result.optJSONArray("awards");
		for (int i = 0; awards != null && i < awards.length(); i++) {
			items.add(AwardRecord.fromJson(awards.optJSONObject(i)));
		}
		return items;
	}

	/**
	 * Spends the user's score on the good; on success the good gets its code and exchange URL.
	 */
	boolean exchangeGood(ExchangeGood good) {
		// Only the code and URL from the answer's good are copied into the caller's good; its
		// other fields are dropped.
		JSONObject result = request("exchange", "goodId", good.getId());
		if (result == null || result.optInt("code", -1) != 0) {
			return false;
		}
		ExchangeGood exchanged = ExchangeGood.fromJson(result.optJSONObject("good"));
		good.setExchangeCode(exchanged.getExchangeCode());
		good.setExchangeUrl(exchanged.getExchangeUrl());
		return true;
	}

	/**
	 * external is sent as 1 or 0.
	 */
	boolean removeGood(int exchangeCodeId, boolean external) {
		JSONObject result = request("removeGood", "exchangeCodeId", exchangeCodeId, "external",
				external ? 1 : 0);
		return result != null && result.optInt("code", -1) == 0;
	}

	boolean removeAward(int id) {
		JSONObject result = request("removeAward", "awardId", id);
		return result != null && result.optInt("code", -1) == 0;
	}

	/**
	 * Posts the account and the name/value pairs to the server's action and returns its answer,
	 * or null when the server can't be reached. A score or exchanged count in the answer is kept.
	 */
	private JSONObject request(String action, Object... params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder("account=").append(URLEncoder.encode(accountId, "UTF-8"));
			// Params come as name, value pairs, and a lone last name is dropped: (adsId, 5, kind)
			// sends only adsId=5. Values are URL-encoded; names are not.
			for (int i = 0; i + 1 < params.length; i += 2) {
				body.append('&').append(params[i]).append('=')
						.append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
			}
			// The URL is the configured server URL plus a slash and the action, for example the
			// server URL followed by /login.
			conn = (HttpURLConnection) new URL(configuration.getServerUrl() + "/" + action).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// With output enabled, HttpURLConnection sends the form body as a POST.
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// An answer that isn't JSON throws and gives null, the same as an unreachable server.
			JSONObject result = new JSONObject(new String(readAll(conn.getInputStream()), "UTF-8"));
			// Any answer with a score replaces the local one, including answers to donate and
			// exchange.
			if (userInfo != null && result.has("score")) {
				userInfo.setUserScore(result.optInt("score"));
			}
			// The old value is the default, so an answer without the key keeps the count.
			exchangedCount = result.optInt("exchangedCount", exchangedCount);
			return result;
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** Saves the URL's content to the file; null when it can't be had. */
	private File download(String url, File file) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			byte[] data = readAll(conn.getInputStream());
			// The whole body is read into memory before the file is opened, so a failed read
			// leaves an older file untouched.
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
			return file;
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Reads to the end in 8 KB chunks and closes the stream itself, so callers don't close it.
	 */
	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toByteArray();
	}
}
