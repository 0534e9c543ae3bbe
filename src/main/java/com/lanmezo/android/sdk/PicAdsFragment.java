/*
 * Shows a picture ad with a countdown that pays a coin reward when it runs out. onCreate reads the
 * current ad, sets secondsLeft from the ad's countdown value and creates a single-thread
 * scheduler, and onCreateView binds the views and schedules the first tick. Each tick runs
 * CountdownRunnable on the scheduler thread, which posts CountdownUiRunnable to the UI thread to
 * update the button and call startCountdown again, until the counter passes zero and the reward is
 * paid. onDestroyView cancels the pending tick, and onDestroy shuts the scheduler down.
 */
package com.lanmezo.android.sdk;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PicAdsFragment extends Fragment {
	LanmezoManager sdk;
	AdInfo donateInfo;
	private ImageView adImage;
	Button controlButton;
	TextView hintText;
	TextView exchangeText;
	private ScheduledExecutorService scheduler;
	private ScheduledFuture countdownTask;
	/**
	 * Decremented only by CountdownUiRunnable on the UI thread; the reward is paid on the tick
	 * that takes it below zero.
	 */
	int secondsLeft;
	/**
	 * Set by CountdownUiRunnable after payout; GotoExchangeListener reads it to decide whether to
	 * finish the activity.
	 */
	boolean rewardClaimed = false;
	
	private void initData(){
		sdk = LanmezoManager.getInstance();
		this.donateInfo = sdk.getCurrentAds();
		secondsLeft = this.donateInfo.getAcceptableCountDown();
		scheduler = Executors.newSingleThreadScheduledExecutor();
	}

	private void initViews(View view) {
		Resources res = getResources();
		String packageName = getActivity().getPackageName();

		//爱币提示
		hintText = (TextView) view.findViewById(res.getIdentifier(
				"lanmezo_get_score_hint", "id", packageName));
		hintText.setText(Html.fromHtml(String.format("倒计时完成+<font color='#3b6f0a'>%d爱币</font>", donateInfo.getAddCoin())));

		//倒计时结束后显示的按钮
		controlButton = (Button) view.findViewById(res.getIdentifier(
				"lanmezo_btn_donate_control", "id", packageName));
		// Stays disabled until CountdownUiRunnable ends the countdown, so the close listener
		// cannot fire early.
		controlButton.setEnabled(false);
		controlButton.setOnClickListener(new PicAdsCloseListener(this));
		//去兑换
		exchangeText = (TextView) view.findViewById(res.getIdentifier(
				"lanmezo_txt_goto_exchange", "id", packageName));
		exchangeText.setText(Html.fromHtml("马上兑换"));
		exchangeText.setOnClickListener(new GotoExchangeListener(this));
		//广告图片
		adImage = (ImageView) view.findViewById(res.getIdentifier(
				"lanmezo_ads_pic", "id", packageName));
		Bitmap bm = BitmapFactory.decodeFile(donateInfo.getMediaFile()
				.getAbsolutePath());
		adImage.setImageBitmap(bm);
		adImage.setOnClickListener(new AdsPicClickListener(this));
	}

	final void startCountdown(){
		// One-shot one-second delay. CountdownUiRunnable calls this again to continue the
		// countdown, unless the fragment is destroyed meanwhile.
		if (!scheduler.isShutdown()) {
			// A shut-down executor rejects new tasks with an exception, which the check above
			// avoids.
			countdownTask = scheduler.schedule(tick, 1000, TimeUnit.MILLISECONDS);
		}
	}
	private void cancelCountdown(){
		if(countdownTask != null){
			// cancel(false) leaves a tick that is already running alone and only drops one that is
			// still waiting.
			countdownTask.cancel(false);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(getResources().getIdentifier(
				"lanmezo_fragment_show_pic_ads", "layout",
				getActivity().getPackageName()), null);
		initViews(view);
		startCountdown();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		cancelCountdown();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		scheduler.shutdownNow();
	}
	
	/**
	 * A single Runnable is reused for every tick; it is created with the fragment, so it exists
	 * before onCreateView first schedules it.
	 */
	private Runnable tick = new CountdownRunnable(this); 
	
	
}
