/*
 * Hosts a dialog-style screen that shows a DonateFragment for the score passed in the launching
 * intent's "donate_socre" extra. On creation it takes the current ad from the LanmezoManager
 * singleton and records whether that ad exists and is downloaded. On destruction, only in that
 * case, it deletes that ad's files and requests ads again. Layout and view ids are looked up by
 * name at run time, so the host package must contain resources with those names. The close button
 * starts hidden and is revealed through showCloseButton.
 */
package com.lanmezo.android.sdk;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;

public final class ActivityLanmezoDonateScore extends FragmentActivity {
	private boolean available;
	public View closeButton;
	private FragmentManager fragmentManager;
	private LanmezoManager manager;
	private AdInfo adInfo;

	private boolean isOutsideTouch(Activity activity,
			MotionEvent event) {
		// Coordinates are relative to the window, so a negative value or one beyond the decor
		// view's size means outside, with the scaled touch slop k widening the window on every
		// side. With k = 16 and a 400-pixel-wide decor, x = -20 is outside while x = -10 and x =
		// 410 are not.
		int i = (int) event.getX();
		int j = (int) event.getY();
		int k = ViewConfiguration.get(activity)
				.getScaledWindowTouchSlop();
		View decorView = activity.getWindow().getDecorView();
		return ((i < -k) || (j < -k) || (i > k + decorView.getWidth()) || (j > k
				+ decorView.getHeight()));
	}

	private void initState() {
		this.fragmentManager = getSupportFragmentManager();
		this.manager = LanmezoManager.getInstance();
		this.adInfo = this.manager.getCurrentAds();
		// The ad is captured once here, so onDestroy cleans up this same ad even if the manager's
		// current ad changes in the meantime.
		this.available = ((this.adInfo != null) && (this.adInfo
				.isDownloaded()));
	}

	private void initViews() {
		this.closeButton = findViewById(getResources().getIdentifier(
				"lanmezo_btn_dialog_close", "id", getPackageName()));
		this.closeButton
				.setOnClickListener(new CloseClickListener(
						this));
		this.closeButton.setVisibility(View.GONE);
		FragmentTransaction transaction = this.fragmentManager
				.beginTransaction();
		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// When the extra is absent, the fragment receives -1.
		int score = getIntent().getIntExtra("donate_socre", -1);
		transaction.replace(getResources().getIdentifier(
				"lanmezo_fragment", "id", getPackageName()),
				DonateFragment.newInstance(score));
		transaction.commit();
	}

	public void showCloseButton() {
		this.closeButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A background colour with zero alpha lets whatever lies behind show around the dialog
		// layout.
		getWindow().setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
		// requestWindowFeature has to come before setContentView, or Android throws when the
		// feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getResources().getIdentifier("lanmezo_activity_ads",
				"layout", getPackageName()));
		initState();
		initViews();
	}

	@Override
	protected void onDestroy() {
		if (this.available) {
			this.manager.deleteAdsFiles(this.adInfo);
			this.manager.requestAds(this.adInfo);
		}
		super.onDestroy();
	}

	// a touch-down outside the window is consumed
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only an ACTION_DOWN outside the window returns true here; every other event goes to the
		// superclass.
		return ((event.getAction() != MotionEvent.ACTION_DOWN) || !(isOutsideTouch(this,
				event))) ? super.onTouchEvent(event)
				: true;
	}
}
