/*
 * Callback interface through which the SDK reports how showing an award went: failure, acceptance,
 * a coin award, the view showing and closing, and the notification appearing and being dismissed.
 */
package com.lanmezo.android.sdk;

import android.os.Bundle;

/**
 * Used by Lanmezo SDK, just to know whether ads have accepted.
 */
public interface OnLanmezoShowListener {
	/**
	 * fail to show ads.
	 */
	void onFail(Bundle data, int errorCode);
	
	/**
	 * user accepted ads.
	 */
	void onAdsAccepted(Bundle data);
    /**
     * user gets an award of game coins.
     * @param data result data
     * @param score awarded score
     */
    void onAwardGameCoin(Bundle data, int score);
    void onClose();
	void onShow();
	void onNotificationShow();
	void onNotificatoinDismiss();
}
