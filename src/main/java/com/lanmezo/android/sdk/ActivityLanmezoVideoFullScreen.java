/*
 * Plays the current ad's video full screen in landscape, with a countdown that ticks once a
 * second. An end image, decoded from the ad's backup file, links out when the ad has a non-blank
 * click URL. The countdown runs as CountdownStarter on a single-thread scheduler. onPause cancels
 * it and pauses the video only while the video is playing, and onResume restarts both, so playback
 * and countdown stay in step. The package-visible scoreAdded field, initialised from the
 * "is_score_added" extra, decides whether finish reports RESULT_OK or RESULT_CANCELED.
 */
package com.lanmezo.android.sdk;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ActivityLanmezoVideoFullScreen extends Activity {
	AdInfo adInfo;
	ImageView backButton;
	/**
	 * This holds the handle of the latest scheduled countdown, replaced on every startCountDown,
	 * so onPause cancels the one that is currently running.
	 */
	Future<?> countDownTask;
	ImageView endImage;
	LanmezoManager manager;
	View replayButton;
	private ScheduledExecutorService scheduler;
	boolean scoreAdded;
	TextView countDownView;
	VideoView videoView;
	/**
	 * This records that onPause interrupted playback, so onResume restarts only what was paused,
	 * not a video that had already ended.
	 */
	private boolean wasPaused;
	private FileInputStream videoStream;

	private void initViews() {
		this.endImage = ((ImageView) findViewById(getResources().getIdentifier(
				"lanmezo_video_end_image", "id", getPackageName())));
		this.endImage.setImageBitmap(BitmapFactory
				.decodeFile(this.adInfo.getBackupFile().getAbsolutePath()));
		if ((this.adInfo.getClickWebUrl() != null)
				&& (!TextUtils.isEmpty(this.adInfo.getClickWebUrl().trim()))) {
			this.endImage
					.setOnClickListener(new AwardLinkClickListener(
							this));
		}
		this.replayButton = findViewById(getResources().getIdentifier(
				"lanmezo_video_replay", "id", getPackageName()));
		this.replayButton
				.setOnClickListener(new FullScreenReplayClickListener(
						this));
		this.backButton = ((ImageView) findViewById(getResources()
				.getIdentifier("lanmezo_back_full_screen", "id", getPackageName())));
		this.backButton
				.setOnClickListener(new ExitClickListener(
						this));
		this.countDownView = ((TextView) findViewById(getResources()
				.getIdentifier("lanmezo_time_count_down", "id", getPackageName())));
		this.videoView = ((VideoView) findViewById(getResources()
				.getIdentifier("lanmezo_video_award", "id", getPackageName())));
		try {
			// The stream has to stay open while the view plays from its descriptor, so it is
			// closed only in onStop. A failure here is only printed, and start() still runs
			// without a source.
			this.videoStream = new FileInputStream(this.adInfo.getMediaFile());
			this.videoView.setVideoFD(this.videoStream.getFD());
		} catch (Exception e) {
			e.printStackTrace();
		}
		videoView.start();
		startCountDown();
		this.videoView
				.setOnCompletionListener(new PlaybackCompletionListener(
						this));
	}

	final void startCountDown() {

		// An initial delay of 0 makes the first tick run at once; after that, ticks run at a fixed
		// rate of one second.
		this.countDownTask = this.scheduler.scheduleAtFixedRate(
				new CountdownStarter(this), 0L, 1L,
				TimeUnit.SECONDS);
	}

	private void setResultCode() {
		if (this.scoreAdded) {
			setResult(RESULT_OK);
		} else {
			setResult(RESULT_CANCELED);
		}
	}

	@Override
	public void finish() {
		// Setting the result inside finish covers every way out of the screen with the current
		// value of scoreAdded.
		setResultCode();
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The scheduler is created before initViews, which calls startCountDown and needs it.
		this.scheduler = Executors.newSingleThreadScheduledExecutor();
		setContentView(getResources().getIdentifier("lanmezo_video_full_screen",
				"layout", getPackageName()));
		this.manager = LanmezoManager.getInstance();
		this.adInfo = this.manager.getCurrentAds();
		// If the extra is absent, scoreAdded starts false, and finish reports RESULT_CANCELED
		// unless the field is changed later.
		this.scoreAdded = getIntent().getBooleanExtra("is_score_added", false);
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.videoView.isPlaying()) {
			this.videoView.pause();
			// Passing false lets a tick that is already running complete instead of interrupting
			// it.
			this.countDownTask.cancel(false);
			this.wasPaused = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.wasPaused) {
			this.wasPaused = false;
			this.videoView.start();
			startCountDown();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (videoStream != null) {
			try {
				videoStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// shutdownNow stops the scheduler thread, and the scheduler cannot take new countdown
		// tasks after this.
		this.scheduler.shutdownNow();
	}

}
