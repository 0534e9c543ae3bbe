/*
 * Abstract base for per-network offer-wall adapters, with a static factory and a static current
 * adapter for single-offer calls. getAdapter picks an adapter class name from offer.type and
 * builds it reflectively through a (Context, Offer) constructor, giving null when the network's
 * SDK class cannot be loaded. handle(Context, Offer) builds an adapter, stores it in the static
 * field, records the offer type in the "opened_offer" preferences that MogoOffer.RefreshPoints
 * reads, and shows the wall. getSinglePoints, spendSinglePoints, addSinglePoints and
 * showSingleOffer all act on that stored adapter, so handle must run first.
 */
package com.adsmogo.offers.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.adsmogo.offers.MogoOffer;
import com.adsmogo.offers.obj.Offer;
import com.adsmogo.offers.util.MogoOffersUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public abstract class MogoOfferAdapter {
	protected Context context;
	public Offer offer;
	/**
	 * Each adapter instance creates its own single-thread pool.
	 */
	protected final ScheduledExecutorService scheduler = Executors
			.newScheduledThreadPool(1);
	/**
	 * Last adapter built by handle(Context, Offer), shared by every static single-offer method.
	 */
	static MogoOfferAdapter adapter;

	public MogoOfferAdapter(Context context, Offer offer) {

		this.context = context;
		this.offer = offer;
	}

	public static MogoOfferAdapter getAdapter(Context context, Offer offer) {
		MogoOfferAdapter adapter = null;

		// an adapter is only created when its SDK class can be loaded
		try {
			// Class.forName throws when a class is absent rather than returning null, so a missing
			// SDK reaches the ClassNotFoundException catch below and yields null through
			// unknownOffer.
			switch (offer.type) {
			case 222:
				adapter = Class
						.forName("com.wiyun.offer.OfferList") != null ? getOfferAdapter(
						"com.adsmogo.offers.adapters.WiYunOfferAdapter",
						context, offer) : unknownOffer(offer);
				break;
			case 234:
				adapter = Class
						.forName("com.l.adlib_android.AdBrowseActivity") != null ? getOfferAdapter(
						"com.adsmogo.offers.adapters.BaifenOfferAdapter",
						context, offer) : unknownOffer(offer);
				break;
			case 270:
				// The only type built directly, without an SDK class check.
				adapter = new MogoOffersAdapter(context, offer);
				break;
			case 224:
				adapter = Class.forName("net.youmi.android.appoffers.YoumiOffersActivity") != null ? getOfferAdapter(
						"com.adsmogo.offers.adapters.YoumiOfferAdapter",
						context, offer) : unknownOffer(offer);
				break;
			case 257:
				adapter = Class.forName("net.miidi.ad.wall.AdWallActivity") != null ? getOfferAdapter(
						"com.adsmogo.offers.adapters.MiDiOfferAdapter",
						context, offer) : unknownOffer(offer);
				break;
			case 258:
				adapter = Class.forName("com.adsmogo.offers.adapters.WanpuAdView") != null ? getOfferAdapter(
						"com.adsmogo.offers.adapters.WanpuOfferAdapter",
						context, offer) : unknownOffer(offer);
				break;
			case -1:
				adapter = Class
						.forName("com.adsmogo.offers.adapters.YJFOfferAdapter") != null ? getOfferAdapter(
						"com.adsmogo.offers.adapters.YJFOfferAdapter",
						context, offer) : unknownOffer(offer);
				break;
			case 247:
				adapter = Class.forName("com.zestadz.android.ZestADZAdView") != null ? getOfferAdapter(
						"com.admogo.adapters.ZestAdzAdapter", context, offer)
						: unknownOffer(offer);
				break;
			case 261:
				adapter = Class
						.forName("com.nd.dianjin.activity.OfferAppActivity") != null ? getOfferAdapter(
						"com.adsmogo.offers.adapters.DianJinOfferAdapter",
						context, offer) : unknownOffer(offer);
				break;
			case 262:
				adapter = Class
						.forName("cn.immob.sdk.util.LMActionHandler") != null ? getOfferAdapter(
						"com.adsmogo.offers.adapters.LmmobOfferAdapter",
						context, offer) : unknownOffer(offer);
				break;
			case 263:
				adapter = Class
						.forName("com.adwo.appoffer.AdActivity") != null ? getOfferAdapter(
						"com.adsmogo.offers.adapters.AdwoOfferAdapter",
						context, offer) : unknownOffer(offer);
				break;
			case 264:
				adapter = Class
						.forName("net.adways.appdriver.sdk.AppDriverPromotionActivity") != null ? getOfferAdapter(
						"com.adsmogo.offers.adapters.AppDriverOfferAdapter",
						context, offer) : unknownOffer(offer);
				break;
			case 265:
				adapter = Class
						.forName("com.tapjoy.TJCOffersWebView") != null ? getOfferAdapter(
						"com.adsmogo.offers.adapters.TapjoyOfferAdapter",
						context, offer) : unknownOffer(offer);
				break;
			case 267:
				adapter = Class
						.forName("com.adsmogo.offers.adapters.AduuOfferAdapter") != null ? getOfferAdapter(
						"com.adsmogo.offers.adapters.AduuOfferAdapter",
						context, offer) : unknownOffer(offer);
				break;
			case 266:
				adapter = Class
						.forName("cn.momark.sdk.wall.control.activity.MomarkAppWallActivity") != null ? getOfferAdapter(
						"com.adsmogo.offers.adapters.MomarkOfferAdapter",
						context, offer) : unknownOffer(offer);
				break;
			case 269:
				adapter = Class
						.forName("com.yjfsdk.sdk.YjfSDK") != null ? getOfferAdapter(
						"com.adsmogo.offers.adapters.YiJiFenSDKOfferAdapter",
						context, offer) : unknownOffer(offer);
				break;

			// Unlisted types log a warning and give null.
			default:

				adapter = unknownOffer(offer);
			}
		} catch (ClassNotFoundException e) {
			adapter = unknownOffer(offer);
		} catch (VerifyError e) {
			Log.e(MogoOffersUtil.ADSMOGO, "Caught VerifyError", e);
			adapter = unknownOffer(offer);
		}

		return adapter;
	}

	@SuppressWarnings("unchecked")
	private static MogoOfferAdapter getOfferAdapter(String adapterClassName,
			Context context, Offer offer) {
		// Requires a public constructor taking exactly (Context, Offer); any reflection failure,
		// including an exception thrown by that constructor, returns null.
		Class<? extends MogoOfferAdapter> clazz;
		try {
			clazz = (Class<? extends MogoOfferAdapter>) Class
					.forName(adapterClassName);
			Constructor<? extends MogoOfferAdapter> constructor = clazz
					.getConstructor(new Class[] { Context.class, Offer.class });

			return constructor.newInstance(new Object[] { context, offer });
		} catch (ClassNotFoundException e) {
			return null;
		} catch (SecurityException e) {
			return null;
		} catch (NoSuchMethodException e) {
			return null;
		} catch (InvocationTargetException e) {
			return null;
		} catch (IllegalAccessException e) {
			return null;
		} catch (InstantiationException e) {
			return null;
		}
	}

	public static void handle(Context context, Offer offer) throws Throwable {
		// Replaces the shared adapter before the null check, so a failed lookup also clears the
		// adapter used by the single-offer methods.
		adapter = getAdapter(context, offer);
		if (adapter == null) {
			throw new Exception("Invalid adapter");
		}
		Log.d(MogoOffersUtil.ADSMOGO, "Valid adapter, calling handle()");
		adapter.handle(context);

		String offerID = offer.type + "";
		// Needs MogoOffer.init to have run, since mogoOffersManager is set there.
		MogoOffer.mogoOffersManager.countImpression(adapter.offer);
		SharedPreferences share = context.getSharedPreferences("opened_offer",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();
		String offers = share.getString("offers", "");

		// Keeps a pipe-separated id list without duplicates; wrapping both sides stops partial
		// matches. E.g. with "222|263", id 263 matches "|263|" and nothing is written, id 26 does
		// not match and the list becomes "222|263|26", and an empty list becomes just the id.
		String wrapped = "|" + offers + "|";
		if (!wrapped.contains("|" + offerID + "|")) {
			if (offers.length() > 0) {
				offers = offers + "|" + offerID;
			} else {
				offers = offers + offerID;
			}
			edit.putString("offers", offers);
			edit.commit();
		}
		// The wall is shown only after the id has been recorded.
		adapter.showOffer(context);
		if (offer.type == 269) {
			adapter.getPoints(context, offer.type);
		}
	}

	public static int getSinglePoints(Context context) {

		// Passes type 0 and narrows the adapter's long total to int; relies on handle having
		// stored an adapter.
		return (int) adapter.getPoints(context, 0);
	}

	public static void spendSinglePoints(Context context, int singlePoint)
			throws Throwable {
		// A checked Exception is thrown until handle has stored an adapter; the same guard
		// precedes addSinglePoints and showSingleOffer.
		if (adapter == null) {
			throw new Exception("Invalid adapter");
		}
		adapter.spendPoints(context, singlePoint);
	}
	
	public static void addSinglePoints(Context context, int points)
			throws Throwable {
		if (adapter == null) {
			throw new Exception("Invalid adapter");
		}
		adapter.addPoints(context, points);
	}
	
	public static void showSingleOffer(Context context) throws Throwable {
		if (adapter == null) {
			throw new Exception("Invalid adapter");
		}
		adapter.showOffer(context);
	}

	/**
	 * Returns null so callers treat the type as unsupported.
	 */
	private static MogoOfferAdapter unknownOffer(Offer offer) {
		Log.w(MogoOffersUtil.ADSMOGO, "Unsupported ration type: " + offer.type);
		return null;
	}

	/**
	 * Only type 269 gets teardown: a fresh adapter is built just to call finish, and any
	 * exception, including one from a null adapter, is swallowed.
	 */
	public static void clear(Context context, Offer offer) {

		try {
			if (offer.type == 269) {
				Class<?> clazz = Class.forName("com.yjfsdk.sdk.YjfSDK");
				if (clazz != null) {
					YiJiFenSDKOfferAdapter adapter = (YiJiFenSDKOfferAdapter) getOfferAdapter(
							"com.adsmogo.offers.adapters.YiJiFenSDKOfferAdapter",
							context, offer);
					adapter.finish(context);
				}

			}
		} catch (Exception e) {

		}
	}
	/**
	 * Implementations return the network's current total; AdwoOfferAdapter also passes it to
	 * MogoOffer.pointChange, which credits only rises.
	 */
	public abstract long getPoints(Context context, int type);

	public abstract void spendPoints(Context context, int points);

	public abstract void addPoints(Context context, int points);

	public abstract void showOffer(Context context);

	public abstract void handle(Context context);

}
