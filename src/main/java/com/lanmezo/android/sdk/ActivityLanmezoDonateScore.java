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

public final class ActivityLanmezoDonateScore extends FragmentActivity {
	private boolean available;
	public View closeButton;
	private FragmentManager fragmentManager;
	private LanmezoManager manager;
	private AdInfo account;

	private boolean isOutsideTouch(Activity paramLanmezoShop,
			MotionEvent paramMotionEvent) {
		int i = (int) paramMotionEvent.getX();
		int j = (int) paramMotionEvent.getY();
		int k = ViewConfiguration.get(paramLanmezoShop)
				.getScaledWindowTouchSlop();
		View localView = paramLanmezoShop.getWindow().getDecorView();
		return ((i < -k) || (j < -k) || (i > k + localView.getWidth()) || (j > k
				+ localView.getHeight()));
	}

	private void initState() {
		this.fragmentManager = getSupportFragmentManager();
		this.manager = LanmezoManager.getInstance();
		this.account = this.manager.getCurrentAds();
		this.available = ((this.account != null) && (this.account
				.isDownloaded()));
	}

	private void initViews() {
		this.closeButton = findViewById(getResources().getIdentifier(
				"lanmezo_btn_dialog_close", "id", getPackageName()));
		this.closeButton
				.setOnClickListener(new CloseClickListener(
						this));
		this.closeButton.setVisibility(View.GONE);
		FragmentTransaction localFragmentTransaction = this.fragmentManager
				.beginTransaction();
		localFragmentTransaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		int score = getIntent().getIntExtra("donate_socre", -1);
		localFragmentTransaction.replace(getResources().getIdentifier(
				"lanmezo_fragment", "id", getPackageName()),
				DonateFragment.newInstance(score));
		localFragmentTransaction.commit();
	}

	public void showCloseButton() {
		this.closeButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		getWindow().setBackgroundDrawable(new ColorDrawable(16777215));
		requestWindowFeature(1);
		setContentView(getResources().getIdentifier("lanmezo_activity_ads",
				"layout", getPackageName()));
		initState();
		initViews();
	}

	@Override
	protected void onDestroy() {
		if (this.available) {
			this.manager.deleteAdsFiles(this.account);
			this.manager.requestAds(this.account);
		}
		super.onDestroy();
	}

	// a touch-down outside the window is consumed
	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		return ((paramMotionEvent.getAction() != 0) || !(isOutsideTouch(this,
				paramMotionEvent))) ? super.onTouchEvent(paramMotionEvent)
				: true;
	}
}
