/*
 * Robolectric tests that open the donate screen for ad 7 of a given type and check its countdown,
 * reward, replay, full-screen, accept and web-dialog flows. openAd does the shared setup and
 * clears events, so each test asserts only on the listener events that follow the ad's appearance.
 * Each reward is checked to arrive once, through events and the server's stored score, and several
 * tests wait for scheduler threads to end after the activity is destroyed.
 */
package com.lanmezo.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/** The ad screens that "赚取更多" on the donate screen opens, by the ad's type. */
@RunWith(RobolectricTestRunner.class)
public class LanmezoAdsTest extends LanmezoTestBase {
	private JSONObject ad;

	private ActivityLanmezoDonateScore openAd(int adsType) throws Exception {
		ad = addAd(7, adsType);
		init(PASSWORD);
		// Waits until init has an ad ready; otherwise showAward would open the screen without one.
		await(() -> LanmezoSdk.isHasDonateScore());
		LanmezoSdk.showAward(host, listener, 12);
		ActivityLanmezoDonateScore donate = started(host, ActivityLanmezoDonateScore.class);
		// Clicking the control switches the screen to the ad, and idling the main looper runs what
		// that click posted.
		view(donate, "lanmezo_btn_donate_control").performClick();
		ShadowLooper.idleMainLooper();
		events.clear();
		return donate;
	}

	@Test
	public void pictureCountsDownThenRewardsOnce() throws Exception {
		// These are the threads alive before the test, so the end can check that none added by the
		// ad are left.
		Set<Thread> threads = Thread.getAllStackTraces().keySet();
		ActivityLanmezoDonateScore donate = openAd(4);
		TextView control = (TextView) view(donate, "lanmezo_btn_donate_control");
		// The control stays disabled until the countdown ends.
		assertFalse(control.isEnabled());
		await(() -> "还剩 1 秒".equals(control.getText().toString()));
		await(() -> events.contains("coins 5"));
		assertEquals("关闭", control.getText().toString());
		assertTrue(control.isEnabled());
		// Sleeping past another second and then idling shows that the countdown gives no second
		// reward.
		Thread.sleep(1500);
		ShadowLooper.idleMainLooper();
		assertEquals(Collections.singletonList("coins 5"), events);
		// The 100 starting points plus the 12-point gift plus the 5-point reward make 117 on the
		// server.
		await(() -> server.getScore(ACCOUNT) == 117);
		controller.pause().stop().destroy();
		await(() -> schedulerThreadsBeside(threads) == 0);
	}

	@Test
	public void videoCountsDownRewardsOnCompletionAndReplaysFullScreen() throws Exception {
		// Every media source reports 3000 ms, so the countdown runs for three seconds.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		Set<Thread> threads = Thread.getAllStackTraces().keySet();
		ActivityLanmezoDonateScore donate = openAd(3);
		TextView control = (TextView) view(donate, "lanmezo_btn_donate_control");
		assertEquals("还剩 2 秒", control.getText().toString());
		VideoView video = (VideoView) view(donate, "lanmezo_video_award");
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(video)).getFakeSurfaceHolder();
		// The fake surface holder never creates a surface by itself, so its callbacks are fired by
		// hand to let the video start.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		ShadowLooper.idleMainLooper();
		assertTrue(video.isPlaying());
		await(() -> "还剩 3 秒".equals(control.getText().toString()));

		// Idling three seconds of clock plays the video to its end, which gives the single reward.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals("[coins 5]", events.toString());
		assertEquals("5爱币已经添加到您的账户！", ShadowToast.getTextOfLatestToast());
		assertEquals("关闭", control.getText().toString());
		assertEquals(View.VISIBLE, view(donate, "lanmezo_video_replay").getVisibility());

		view(donate, "lanmezo_video_replay").performClick();
		assertEquals(View.VISIBLE, video.getVisibility());
		// A replay runs to the end again without giving a second reward.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals("[coins 5]", events.toString());

		video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// Touching the video starts the full-screen screen for a result and tells it the score is
		// already added.
		Intent fullScreen = shadowOf(donate).getNextStartedActivityForResult().intent;
		assertTrue(fullScreen.getBooleanExtra("is_score_added", false));
		ActivityController<ActivityLanmezoVideoFullScreen> full = Robolectric.buildActivity(ActivityLanmezoVideoFullScreen.class, fullScreen).setup();
		ActivityLanmezoVideoFullScreen screen = full.get();
		screen.finish();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// Feeding the result back hides the inline video and shows replay, still with only one
		// reward.
		shadowOf(donate).receiveResult(fullScreen, Activity.RESULT_OK, null);
		assertEquals(View.GONE, video.getVisibility());
		assertEquals(View.VISIBLE, view(donate, "lanmezo_video_replay").getVisibility());
		assertEquals("[coins 5]", events.toString());
		full.pause().stop().destroy();
		controller.pause().stop().destroy();
		await(() -> schedulerThreadsBeside(threads) == 0);
	}

	@Test
	public void fullScreenVideoRewardsOnCompletionUnlessAlreadyRewarded() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		openAd(3);
		// Built without an intent, so is_score_added is absent and this screen's own playback
		// earns the reward.
		ActivityLanmezoVideoFullScreen screen = Robolectric.buildActivity(ActivityLanmezoVideoFullScreen.class).setup().get();
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(screen.videoView)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		ShadowLooper.idleMainLooper();
		// Back does not finish the screen while the video plays.
		screen.backButton.performClick();
		assertFalse(screen.isFinishing());
		await(() -> "剩余 3 秒".equals(screen.countDownView.getText().toString()));
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals("[coins 5]", events.toString());
		assertEquals(View.VISIBLE, screen.endImage.getVisibility());

		screen.replayButton.performClick();
		assertEquals(View.VISIBLE, screen.videoView.getVisibility());
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals("[coins 5]", events.toString());
		// After the reward, back finishes the screen with RESULT_OK.
		screen.backButton.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	@Test
	public void directAwardIsAcceptedThenShowsTheAwards() throws Exception {
		ActivityLanmezoDonateScore donate = openAd(6);
		assertEquals(View.VISIBLE, donate.closeButton.getVisibility());
		TextView accept = (TextView) view(donate, "lanmezo_btn_award_accept");
		assertEquals("领取奖励", accept.getText().toString());
		accept.performClick();
		// Accepting reports to the listener and to the server, then relabels the button.
		await(() -> events.contains("accepted 7"));
		await(() -> "查看奖励".equals(accept.getText().toString()));
		assertContains("accept 7", server.getLog());

		accept.performClick();
		// The second click leaves for the shop, opened on fragment 1.
		assertTrue(donate.isFinishing());
		ActivityLanmezoShop shop = started(donate, ActivityLanmezoShop.class);
		assertEquals(1, shop.getIntent().getIntExtra("fragment_distination", 0));
	}

	@Test
	public void directAwardFailureSaysSo() throws Exception {
		ActivityLanmezoDonateScore donate = openAd(6);
		// With the server down, accepting shows an alert and leaves the ad unfinished.
		server.stop();
		view(donate, "lanmezo_btn_award_accept").performClick();
		await(() -> ShadowDialog.getLatestDialog() instanceof SimpleAlertDialog);
		assertFalse(LanmezoManager.getInstance().getCurrentAds().isFinished());
	}

	@Test
	public void questionnaireRewardsOnlyASubmittedForm() throws Exception {
		ActivityLanmezoDonateScore donate = openAd(5);
		// This type shows the close label at once, with no countdown.
		assertEquals("关闭", ((TextView) view(donate, "lanmezo_btn_donate_control")).getText().toString());
		View picture = view(donate, "lanmezo_ads_pic");
		picture.performClick();
		LanmezoWebViewDialog dialog = (LanmezoWebViewDialog) ShadowDialog.getLatestDialog();
		await(() -> server.getLog().contains("webview 7 " + ad.getString("clickWebUrl")));
		// Cancelling the dialog before the form is submitted gives nothing.
		dialog.cancel();
		assertEquals("[]", events.toString());

		picture.performClick();
		dialog = (LanmezoWebViewDialog) ShadowDialog.getLatestDialog();
		WebViewClient client = shadowOf(dialog.webView).getWebViewClient();
		LanmezoWebViewDialog.JSInterface page = (LanmezoWebViewDialog.JSInterface) shadowOf(dialog.webView).getJavascriptInterface("jsInterface");
		// Finishing the ad's page injects the checkIsSubmitPage script, and the page answers with
		// the form's url and fields joined by backticks.
		client.onPageFinished(dialog.webView, ad.getString("clickWebUrl"));
		assertTrue(shadowOf(dialog.webView).getLastLoadedUrl().contains("checkIsSubmitPage"));
		page.checkIsSubmitPage("http://q.example/submit`step=1`name=");
		client.onPageFinished(dialog.webView, "http://q.example/submit");
		assertTrue(shadowOf(dialog.webView).getLastLoadedUrl().contains("checkSubmited"));
		// An empty answer from checkSubmited counts as a submission: the dialog closes, 5 coins
		// are given, the picture stops taking clicks and the server logs the questionnaire.
		page.checkSubmited("");
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertEquals("[coins 5]", events.toString());
		assertFalse(picture.isClickable());
		await(() -> server.getLog().contains("questionary 7 " + server.url() + "/form"));
	}

	@Test
	public void webDialogSeesNoSubmissionWhileTheFormDiffersOrStays() throws Exception {
		ActivityLanmezoDonateScore donate = openAd(5);
		view(donate, "lanmezo_ads_pic").performClick();
		LanmezoWebViewDialog dialog = (LanmezoWebViewDialog) ShadowDialog.getLatestDialog();
		WebViewClient client = shadowOf(dialog.webView).getWebViewClient();
		LanmezoWebViewDialog.JSInterface page = (LanmezoWebViewDialog.JSInterface) shadowOf(dialog.webView).getJavascriptInterface("jsInterface");
		client.onPageFinished(dialog.webView, ad.getString("clickWebUrl"));
		// A form on another host, or on the same url at another step, does not match.
		page.checkIsSubmitPage("http://other.example/submit`step=1");
		page.checkIsSubmitPage("http://q.example/submit`step=2");
		assertFalse(dialog.formMatched);
		page.checkIsSubmitPage("http://q.example/submit`step=1");
		// Reporting the same form back means the form is still showing, so nothing is given; a
		// different step counts as a submission.
		page.checkSubmited("http://q.example/submit`step=1");
		assertTrue(dialog.isShowing());
		page.checkSubmited("http://q.example/submit`step=3");
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertEquals("[coins 5]", events.toString());
	}

	@Test
	public void webDialogClosesOnALoadError() throws Exception {
		ActivityLanmezoDonateScore donate = openAd(4);
		view(donate, "lanmezo_ads_pic").performClick();
		LanmezoWebViewDialog dialog = (LanmezoWebViewDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The error arrives through the WebViewClient that the dialog installed.
		shadowOf(dialog.webView).getWebViewClient().onReceivedError(dialog.webView,
				WebViewClient.ERROR_HOST_LOOKUP, "offline", ad.getString("clickWebUrl"));
		assertFalse(dialog.isShowing());
	}
}
