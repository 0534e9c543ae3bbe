/*
 * onCreate sets NativeInterface's static activity and handler, registers the static receiver for
 * the alarm action, and starts YoumiManager. onDestroy unregisters that same receiver and shuts
 * YoumiManager down before the super call.
 */
package com.selbeza.pictoword;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;

import org.dorvevia.BSBroadcastReciver;
import org.dorvevia.BSHandle;
import org.dorvevia.NativeInterface;

/**
 * The game's activity: it hands itself and its handler to NativeInterface for the native game,
 * listens for the alarm, and keeps the offers wall for its lifetime.
 */
public class pictoword extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NativeInterface.activity = this;
		NativeInterface.bs_handle = new BSHandle();
		// onDestroy unregisters this same receiver object; both calls read the static
		// NativeInterface.reciver.
		registerReceiver(NativeInterface.reciver, new IntentFilter(BSBroadcastReciver.ACTION_ALARM));
		YoumiManager.getInstance().initdata(this);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(NativeInterface.reciver);
		YoumiManager.getInstance().unRegisterNotify();
		YoumiManager.getInstance().onAppExit();
		super.onDestroy();
	}
}
