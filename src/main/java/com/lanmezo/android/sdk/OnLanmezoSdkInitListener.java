package com.lanmezo.android.sdk;

import android.os.Bundle;

/**
 * Used by Lanmezo SDK, just listening result of init operation.
 */
public interface OnLanmezoSdkInitListener {
	/**
	 * fail to init SDK
	 * @param data result data
	 * @param errorCode error code
	 */
	void onFail(Bundle data, int errorCode);
	
	/**
	 * Success to init SDK
	 * @param data result data
	 */
	void onSuccess(Bundle data);
}
