/*
 * Public static entry point of the SDK. Every method forwards to LanmezoManager.getInstance(), so
 * all calls act on one shared manager; the class keeps no state of its own.
 */
package com.lanmezo.android.sdk;

import android.app.Activity;

/**
 * Lanmezo SDK.<br/>
 * Provide all the <strong>A</strong>PIs that SDK offers.
 */
public class LanmezoSdk {
	/**
	 * Init SDK.
	 *
	 * @param activity  the activity which is using SDK
	 * @param accountId account id
	 * @param passwd    password
	 * @param listener  listener see {@link OnLanmezoSdkInitListener}
	 */
	public static void init(Activity activity, String accountId, String passwd,
			final OnLanmezoSdkInitListener listener) {
		LanmezoManager.getInstance().init(activity, accountId, passwd, listener);
	}

    /**
     * Close SDK, release any resources of SDK.
     */
    public static void close() {
        LanmezoManager.getInstance().release();
    }

	/**
	 * Check if ads is ready.
	 *
	 * @return true if your ads is ready to show
	 */
	public static boolean isHasDonateScore() {
		// Returns the manager's canShowAds result under the public name isHasDonateScore.
		return LanmezoManager.getInstance().canShowAds();
	}

	/**
	 * Show awards to user with random award.
	 *
	 * @param activity which activity to show the view
	 * @param listener listener see {@link OnLanmezoShowListener}
	 */
	public static void showAward(Activity activity,
			final OnLanmezoShowListener listener) {
		// Passes -1, the value DonateFragment.initData replaces with a random score from 10 to 15.
		showAward(activity, listener, -1);
	}

	/**
	 * Show awards to user with some specified award
	 *
	 * @param activity which activity to show the view
	 * @param listener listener see {@link OnLanmezoShowListener}
	 * @param score    the user's award score, -1 for a random one
	 */
	public static void showAward(Activity activity,
			OnLanmezoShowListener listener, int score) {
		// DonateFragment caps any score other than -1 at the manager's maximum donate score.
		LanmezoManager.getInstance().showDonateScore(activity, listener, score);
	}

	/**
	 * Show notification of awards to user.
	 *
	 * @param activity     which activity to show the view
	 * @param listener     listener see {@link OnLanmezoShowListener}
	 * @param awardMessage message to show on notification bar
	 */
	public static void showAwardNotification(Activity activity,
			OnLanmezoShowListener listener, String awardMessage) {
		LanmezoManager.getInstance().showNotification(activity, listener,
				awardMessage);
	}

	/**
	 * Show notification of awards to user.
	 *
	 * @param activity which activity to show the view
	 * @param listener listener see {@link OnLanmezoShowListener}
	 */
	public static void showAwardNotification(Activity activity,
			OnLanmezoShowListener listener) {
		// Forwards with a null award message.
		showAwardNotification(activity, listener, null);
	}

	/**
	 * Show my exchange history.
	 *
	 * @param activity which activity to show the view
	 */
	public static void showMyExchangedGoods(Activity activity) {
		LanmezoManager.getInstance().showMyExchangedGoods(activity);
	}

	/**
	 * Show my Lanmezo shop mall.
	 *
	 * @param activity which activity to show the view
	 */
	public static void showShopMall(Activity activity) {
		LanmezoManager.getInstance().showShopMall(activity);
	}

	/**
	 * set customized configuration to overwrite the default settings of Lanmezo
	 */
	public static void setConfiguration(LanmezoConfiguration configuration) {
		LanmezoManager.getInstance().setConfiguration(configuration);
	}
	
	public static int getUserExchangedGoodsCount(){
	    return LanmezoManager.getInstance().getExchangedCount();
	}
}
