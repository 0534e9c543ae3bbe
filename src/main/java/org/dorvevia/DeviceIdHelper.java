/*
 * Reads the device's ANDROID_ID through NativeInterface.activity, which must be set first.
 */
package org.dorvevia;

import android.provider.Settings;

public class DeviceIdHelper {

	/** The device's id (ANDROID_ID) as NativeInterface.activity sees it. */
	public static String GetDeviceId() {
		return Settings.Secure.getString(NativeInterface.activity.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}
}
