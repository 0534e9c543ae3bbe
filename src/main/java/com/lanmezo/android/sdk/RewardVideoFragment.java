package com.lanmezo.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 用于显示视频广告播放界面和相关操作区域
 *
 */
public class RewardVideoFragment extends Fragment {
	AdInfo adInfo;
	LanmezoManager adController;
	View coverView;
	private ScheduledExecutorService scheduler;
	private ScheduledFuture countdownFuture;
	VideoView videoView;
	TextView scoreHint;
	Button controlButton;
	TextView exchangeButton;
	ImageView replayButton;
	private FileInputStream videoStream;
	/**
	 * Set once the reward is granted, either on video completion or on an OK result from the
	 * full-screen player. After that, replay does not restart the countdown and the exchange
	 * button also closes the activity.
	 */
	boolean scoreAdded = false;
	
	/**
	 * Each run reschedules itself through scheduleCountdown, giving a 200 ms loop until
	 * cancelCountdown runs.
	 */
	private Runnable countdownRunnable = new CountdownTask(this);
	
	/**
	 * Runs from onCreate, so adInfo and the scheduler exist before onCreateView calls bindViews.
	 */
	private void initialize() {
		adController = LanmezoManager.getInstance();
        adInfo = adController.getCurrentAds();
        
        // A single thread means countdown ticks never run concurrently with each other.
        scheduler = Executors.newSingleThreadScheduledExecutor();
	}
	
	private void bindViews(View parent) {
		Resources res = getResources();
		String pkgName = getActivity().getPackageName();
		
		scoreHint = (TextView)parent.findViewById(res.getIdentifier("lanmezo_get_score_hint", "id", pkgName));
		String scoreLabel = "观看完视频+<font color='#3b6f0a'>" + adInfo.getAddCoin() + "爱币</font>";
		scoreHint.setText(Html.fromHtml(String.format(scoreLabel, adInfo.getAddCoin())));
		
		controlButton = (Button)parent.findViewById(res.getIdentifier("lanmezo_btn_donate_control", "id", pkgName));
		controlButton.setEnabled(false);
		controlButton.setOnClickListener(new FinishClickListener(this));
		
		exchangeButton = (Button)parent.findViewById(res.getIdentifier("lanmezo_txt_goto_exchange", "id", pkgName));
		exchangeButton.setText(Html.fromHtml("马上兑换"));
		exchangeButton.setOnClickListener(new OpenShopClickListener(this));
		
		coverView = parent.findViewById(res.getIdentifier("lanmezo_video_stumb", "id", pkgName));
		Bitmap bg = BitmapFactory.decodeFile(adInfo.getBackupFile().getAbsolutePath());
		coverView.setBackgroundDrawable(new BitmapDrawable(bg));
		
		String clickWeb = adInfo.getClickWebUrl();
		// The cover opens the web dialog only when the click URL has some non-whitespace content.
		if (clickWeb != null && !TextUtils.isEmpty(clickWeb.trim())) {
			coverView.setOnClickListener(new OpenWebDialogClickListener(this));
		}
		
		//下面是视频相关
        videoView = (VideoView) parent.findViewById(res.getIdentifier("lanmezo_video_award", "id", pkgName));
        // The stream is kept in a field because its descriptor stays valid only while it is open.
        // onDestroyView closes it.
        try {
        	videoStream = new FileInputStream(adInfo.getMediaFile());
			videoView.setVideoFD(videoStream.getFD());
		} catch (Exception e) {}
		
		// A countdown of zero or less allows closing at once. For example, 15 shows "15 seconds
		// left" with the button disabled.
		int countDown = adInfo.getAcceptableCountDown();
		boolean enabled = false;
		String btnText;
		if (countDown > 0) {
			btnText = "还剩 " + countDown + " 秒";
		} else {
			btnText = "关闭";
			enabled = true;
		}
		controlButton.setText(btnText);
		controlButton.setEnabled(enabled);
		
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		videoView.setOnTouchListener(new VideoTouchListener(this));
		
        //重新播放按钮
        replayButton = (ImageView) parent.findViewById(res.getIdentifier("lanmezo_video_replay", "id", pkgName));
        replayButton.setOnClickListener(new ReplayClickListener(this));
        
        // The video is shown and the cover hidden before playback starts. Completion reverses
        // this.
        videoView.setVisibility(View.VISIBLE);
		coverView.setVisibility(View.GONE);
        videoView.start();
        
        // The first tick runs 200 ms after playback starts.
        scheduleCountdown();
	}
	
	final void scheduleCountdown() {
		countdownFuture = scheduler.schedule(countdownRunnable, 200, TimeUnit.MILLISECONDS);
	}
	
	final void cancelCountdown() {
		if (countdownFuture != null) {
			// false: a tick that is already running is not interrupted.
			countdownFuture.cancel(false);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the full-screen player started by VideoTouchListener.
		switch (requestCode) {
		case 1:
			// Only the flag is set on this path. No donateScore call is made here.
			if (!scoreAdded && (resultCode == Activity.RESULT_OK)) {
				scoreAdded = true;
			}
			
			if (scoreAdded) {
				if (adController.getConfiguration().getAppType() == LanmezoAppType.application) {
					controlButton.setText("关闭");
				} else {
					controlButton.setText("继续游戏");
				}
				controlButton.setEnabled(true);
			} else {
				controlButton.setText("还剩 " + adInfo.getAcceptableCountDown() + " 秒");
			}
			// The inline player is rewound and hidden, leaving the cover and replay button as
			// after completion.
			videoView.seekTo(0);
			videoView.setVisibility(View.GONE);
            replayButton.setVisibility(View.VISIBLE);
            coverView.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Resources res = this.getResources();
        // Layouts and ids are looked up by name, so the host package must contain these resource
        // names.
        final View adView = inflater.inflate(res.getIdentifier("lanmezo_fragment_show_video_ads", "layout", this.getActivity().getPackageName()), null);
        bindViews(adView);
        return adView;
    }
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    	
    	if (videoStream != null) {
    		try {
    			videoStream.close();
    		} catch (IOException ex) {
    			ex.printStackTrace();
    		}
    	}
    	
    	// Stops further ticks once the views are gone.
    	cancelCountdown();
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    	scheduler.shutdownNow();
    }
}
