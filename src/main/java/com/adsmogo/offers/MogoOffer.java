/*
 * Static front end for the offer-wall SDK. init creates the MogoOffersManager and queues
 * InitRunnable on the single-thread scheduler, which settles a country code, loads the
 * configuration and then calls RefreshPoints. RefreshPoints asks an adapter for every listed offer
 * to report its points, and adapters such as AdwoOfferAdapter pass each network's total to
 * pointChange, which credits rises to the local PointManager score. Totals reach the registered
 * MogoOfferPointCallBack through the static handler, so listener calls run on that handler's
 * looper. init must run before the other calls, since mogoOffersManager, share and edit are all
 * set there.
 */
package com.adsmogo.offers;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.adsmogo.offers.adapters.MogoOfferAdapter;
import com.adsmogo.offers.obj.Offer;
import com.adsmogo.offers.util.MogoOffersUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.cavas.show.MainLoadCavasManager;
import net.cavas.show.util.L;

public class MogoOffer {

	/**
	 * Created during class initialization with no looper argument, so every post runs on the
	 * looper of the thread that first loads MogoOffer.
	 */
	private static final Handler handler = new Handler();
	public static boolean isRefreshing = false;
	/**
	 * One worker thread, so InitRunnable tasks from repeated init calls run one after another.
	 */
	public static final ScheduledExecutorService scheduler = Executors
			.newScheduledThreadPool(1);
	public static HashMap<String, MogoOfferAdapter> adapterMap = new HashMap<String, MogoOfferAdapter>();
	/**
	 * Holds a single listener: a later addPointCallBack replaces it, and null silences updates.
	 */
	static MogoOfferPointCallBack pointCallBack;
	/**
	 * Lower-case country code shared by the SIM and GPS lookups; empty or null means not yet
	 * detected, and clear resets it to empty.
	 */
	public static String countryCode;
	public static MogoOffersManager mogoOffersManager;
	static int iteratorSize = 0;
	static int iteratorIndex = 0;

	/**
	 * Per-type point baselines used by pointChange; null until init runs.
	 */
	static SharedPreferences share = null;
	static SharedPreferences.Editor edit = null;

	public static void init(Context context, String appId) {
		mogoOffersManager = new MogoOffersManager(context, appId);
		scheduler.schedule(new InitRunnable(context, appId), 0,
				TimeUnit.SECONDS);

		share = context.getSharedPreferences("platform_tmp_score", Context.MODE_PRIVATE);
		edit = share.edit();
	}

	public static void addPointCallBack(MogoOfferPointCallBack callBack) {
		pointCallBack = callBack;
	}

	public static void setMogoOfferScoreVisible(boolean visible) {
		MainLoadCavasManager.setScoreVisibile(visible);
	}

	/**
	 * Reads the stored score on the calling thread and posts only the delivery, so the listener
	 * gets the value read here, on the handler's looper.
	 */
	private static void updatePoints(Context context) {
		PointManager pointManager = new PointManager(context);
		final long oriPoint = pointManager.getScore();
		L.e("oriPoint", "/" + oriPoint);
		handler.post(new Runnable() {
			public void run() {
				if (pointCallBack != null) {
					pointCallBack.updatePoint(oriPoint);
				}
			}
		});
	}

	/**
	 * Re-polls every offer in MogoOffersManager.offersList; the new totals arrive later through
	 * pointChange, while updatePoints first reports the current local score.
	 */
	public static void RefreshPoints(final Context context) {
		updatePoints(context);
		L.i("refresh", "/refresh");
		SharedPreferences shared = context.getSharedPreferences("opened_offer",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		String offers = shared.getString("offers", "");
		L.i("offers", "/" + offers + "/" + MogoOffersManager.offersList.size());
		// The regex class splits on a literal '|'; e.g. "222|263" gives two ids, and an empty
		// string still gives one empty entry.
		String[] openedOfferIds = offers.split("[|]");
		iteratorSize = openedOfferIds.length;
		L.i("size", "." + iteratorSize);
		boolean got = false;
		try {
			for (int i = 0; i < MogoOffersManager.offersList.size(); i++) {
				// Captured as final so each posted task queries its own offer.
				final Offer offer = MogoOffersManager.offersList.get(i);
				// query each offer's points on the main thread
				handler.post(new Runnable() {
					public void run() {
						// A fresh adapter is built for each offer on every refresh; getAdapter
						// yields null for unsupported types or missing SDKs, and those offers are
						// skipped.
						MogoOfferAdapter adapter = MogoOfferAdapter.getAdapter(context, offer);
						if (adapter != null) {
							adapter.getPoints(context, 1);
						}
					}
				});
			}
		} catch (Error e) {

		}
		if (got) {
			editor.clear();
			editor.commit();
		}
	}

	/**
	 * Background initialization run on the scheduler, holding the context and appId given to init.
	 */
	private static class InitRunnable implements Runnable {

		private Context context;
		private String key;

		public InitRunnable(Context context, String key) {
			this.context = context;
			this.key = key;
		}

		@Override
		public void run() {
			// getSimLocation fills countryCode before the configuration is fetched, and
			// getGPSLocation later compares its own result against that value.
			if (mogoOffersManager != null) {
				getSimLocation();
				mogoOffersManager.getConfiguration();
				// The GPS lookup runs only when the configuration lists offers and its extra
				// settings have locationOn equal to 1; a null extra is only logged.
				if (MogoOffersManager.listSize > 0) {
					if (mogoOffersManager.extra != null) {
						if (mogoOffersManager.extra.locationOn == 1) {
							getGPSLocation();
						}
					} else {
						Log.v(MogoOffersUtil.ADSMOGO, "网络异常");
					}
				} else {
					Log.d(MogoOffersUtil.ADSMOGO, "积分墙列表为null");
				}
				// Points are refreshed only when offers exist, since RefreshPoints iterates the
				// offer list.
				if (MogoOffersManager.listSize > 0) {
					L.e("init over, refresh");
					MogoOffer.RefreshPoints(context);
				}
			}
		}

		/**
		 * Tries the last GPS fix, then the last network fix; no fresh fix is requested.
		 */
		private void getGPSLocation() {

			try {
				LocationManager locationManager = (LocationManager) context
						.getSystemService(Context.LOCATION_SERVICE);
				Location location = locationManager
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (location == null) {
					location = locationManager
							.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				}
				if (location != null) {
					Geocoder geocoder = new Geocoder(context);
					double latitude = location.getLatitude();
					double longitude = location.getLongitude();
					// Reverse-geocodes up to five addresses, but only the first one's country is
					// used.
					List<Address> addressList = geocoder.getFromLocation(
							latitude, longitude, 5);
					if (addressList != null && addressList.size() > 0) {
						String GPSCountry = addressList.get(0).getCountryCode()
								.toLowerCase();
						// A changed country replaces the SIM-derived one and triggers fetchConfig;
						// e.g. SIM "cn" and GPS "us" refetches, while "cn" and "cn" does nothing.
						if (!GPSCountry.equals(countryCode)) {
							countryCode = GPSCountry;
							mogoOffersManager.fetchConfig();
						}
					} else {
						Log.e(MogoOffersUtil.ADSMOGO,
								"addressList is null or addressList.size() is 0");
					}
				} else {
					Log.w(MogoOffersUtil.ADSMOGO, "location is null");
				}
			} catch (Exception e) {
				Log.w(MogoOffersUtil.ADSMOGO, "get countryCode failed");
			}
		}

		private void getSimLocation() {
			// Runs only while no code is known, so an earlier code survives later init calls until
			// clear empties it.
			if (TextUtils.isEmpty(countryCode)) {
				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				String imeiKey = telephonyManager.getDeviceId();
				// A null device id or the all-zero id is treated as an emulator, which takes the
				// default locale's country instead.
				boolean isEmulator = imeiKey == null
						|| imeiKey.equals("000000000000000");
				if (isEmulator) {
					countryCode = Locale.getDefault().getCountry().toLowerCase();
				} else {
					// E.g. a network ISO of "CN" becomes "cn"; an empty ISO falls back to the
					// locale.
					countryCode = telephonyManager.getNetworkCountryIso()
							.toLowerCase();
					if (TextUtils.isEmpty(countryCode)) {
						countryCode = Locale.getDefault().getCountry().toLowerCase();
					}
				}
			}
		}
	}

	public static void setMogoOfferListCallback(
			MogoOfferListCallback mogoOfferListCallback) {
		MogoOffersManager.setMogoOfferListCallback(mogoOfferListCallback);
	}

	/**
	 * @param context
	 * @param type
	 */
	public static void showSingleOffer(Context context, int type) {
		MogoOffersManager.showSingleOffer(context, type);
	}

	/**
	 * synchronized so two reports cannot both compute a delta from the same stored baseline.
	 */
	public static synchronized void pointChange(final Context context,
			MogoOfferAdapter adapter, int type, int point) {
		L.d("type/point", "/" + type + "/" + point);
		// The baseline is stored under the type number as key, -1 when absent; a separate
		// "Init"+type flag records that the first report has been seen.
		int oriPoint = share.getInt("" + type, -1);
		L.d("type/oripoint", "/" + oriPoint);
		boolean inited = share.getBoolean("Init" + type, false);

		// When a baseline already exists but the Init flag is missing, the stored value is kept;
		// either way this call credits nothing.
		if (!inited) {
			// first report only records the baseline
			if (oriPoint == -1) {
				edit.putInt("" + type, point);
			}
			edit.putBoolean("Init" + type, true);

			edit.commit();
		} else {
			if (oriPoint == -1) {
				edit.putInt("" + type, point);
				edit.commit();
			} else {
				if (oriPoint != point) {
					// Only increases are credited. E.g. baseline 50 and report 80 adds 30 and
					// moves the baseline to 80; a later report of 70 adds nothing but resets the
					// baseline to 70, so a following 90 adds 20.
					int delta = point - oriPoint;
					if (delta != 0) {
						PointManager pointManager = new PointManager(context);
						if (delta > 0) {
							L.d("add", "add/" + delta);
							pointManager.plusScore(Math.abs(delta));
						} else {
							L.d("minus", "minus/" + delta);
						}
						edit.putInt("" + type, point);
						edit.commit();
					}
					// The listener gets the local total after the change, read on the handler's
					// thread.
					handler.post(new Runnable() {
						public void run() {
							PointManager pointManager = new PointManager(
									context);
							long oriPoint = pointManager.getScore();
							if (pointCallBack != null) {
								pointCallBack.updatePoint(oriPoint);
							}
						}
					});
				}
			}
		}

	}

	public static void setOfferListTitle(String title) {
		MogoOffersManager.setOfferListTitle(title);
	}

	public static void setOfferEntranceMsg(String msg) {
		MogoOffersManager.setOfferEntranceMsg(msg);
	}

	/**
	 * 消耗积分
	 * 
	 * @param context
	 * @param points
	 * @return true：消耗积分成功，false：消耗积分失败
	 */
	public static boolean spendPoints(Context context, int points) {
		// Returns false and leaves the score alone when init has not run; otherwise the listener
		// is refreshed whatever spendPoints returned.
		boolean result = false;
		if (mogoOffersManager != null) {
			result = mogoOffersManager.spendPoints(points);
			updatePoints(context);
		} else {
			Log.w(MogoOffersUtil.ADSMOGO, "操作积分失败");
		}
		return result;
	}

	/**
	 * 增加积分
	 * 
	 * @param context
	 * @param points
	 */
	public static void addPoints(Context context, int points) {
		// Without init only a warning is logged.
		if (mogoOffersManager != null) {
			mogoOffersManager.addPoints(points);
			updatePoints(context);
		} else {
			Log.w(MogoOffersUtil.ADSMOGO, "操作积分失败");
		}
	}

	/**
	 * 查询积分
	 * 
	 * @param context
	 */
	public static int getPoints(Context context) {
		// 0 is returned both without init and when the manager itself reports 0.
		int points = 0;
		if (mogoOffersManager != null) {
			points = mogoOffersManager.getPoints();
		} else {
			Log.w(MogoOffersUtil.ADSMOGO, "操作积分失败");
		}
		return points;
	}

	/**
	 * Debounce flag set by showOffer and cleared 500 ms later on the handler.
	 */
	public static boolean offerShowed = false;

	public static void showOffer(Context context) {
		// Calls within 500 ms of an accepted call are dropped; e.g. taps at 0 ms and 300 ms show
		// once, and a tap at 600 ms shows again.
		if (offerShowed) {
			System.out.println("please don't operate too fast");
		} else {
			offerShowed = true;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					offerShowed = false;
				}
			}, 500);
			if (mogoOffersManager != null) {
				// A missing or empty list is reloaded from cache before showing.
				if (MogoOffersManager.offersList == null
						|| MogoOffersManager.offersList.size() <= 0) {
					mogoOffersManager.loadCache(true);
				}
				mogoOffersManager.showOffers();
			} else {
				Log.w(MogoOffersUtil.ADSMOGO, "显示积分墙失败");
			}
		}
	}

	/**
	 * Resets shared state so the next init starts over; countryCode is emptied so getSimLocation
	 * detects it again. Any exception is swallowed, leaving the later resets undone.
	 */
	public static void clear(Context context) {
		Log.v(MogoOffersUtil.ADSMOGO, "clear data");
		try {
			MogoOffersManager.clear(context);

			if (MogoOffersManager.offersList != null) {
				MogoOffersManager.offersList.clear();
				MogoOffersManager.offersList = null;
			}
			countryCode = "";
			MogoOffersManager.URL_INDEX = 0;
			MogoOffersManager.offertempConfig.clear();
		} catch (Exception e) {
		}
	}

}
