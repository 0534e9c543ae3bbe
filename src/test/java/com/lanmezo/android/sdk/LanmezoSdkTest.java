package com.lanmezo.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class LanmezoSdkTest extends LanmezoTestBase {

	@Test
	public void initSignsInAndDownloadsTheAd() throws Exception {
		addAd(7, 4);
		init(PASSWORD);
		assertEquals("[init ok 100]", events.toString());
		await(() -> LanmezoSdk.isHasDonateScore());
		AdInfo ad = LanmezoManager.getInstance().getCurrentAds();
		assertEquals(7, ad.getId());
		// The ad's media is downloaded into the cache folder before isHasDonateScore turns true.
		assertTrue(ad.getMediaFile().getPath().contains("lanmezo/ads_media_cache"));
	}

	@Test
	public void wrongPasswordFailsAndTheShopSaysSoThenResets() {
		init("wrong");
		// A wrong password reports code 2018, and no ad is loaded.
		assertEquals("[fail 2018]", events.toString());
		assertFalse(LanmezoSdk.isHasDonateScore());
		LanmezoSdk.showShopMall(host);
		ActivityLanmezoShop shop = started(host, ActivityLanmezoShop.class);
		assertEquals(View.VISIBLE, view(shop, "lanmezo_error_msg").getVisibility());
		// After the failed init and the shop's error, the stored result reads 2017, the same code
		// that showAward gives before any init.
		assertEquals(2017, LanmezoManager.getInstance().getInitResult());
	}

	@Test
	public void maintenanceIsTold() {
		server.setMaintenance(true);
		init(PASSWORD);
		assertEquals("[fail 2013]", events.toString());
		LanmezoSdk.showShopMall(host);
		assertTrue(text(started(host, ActivityLanmezoShop.class), "lanmezo_error_msg").contains("升级维护"));
	}

	@Test
	public void shopAndAwardBeforeInitAreRefused() {
		LanmezoSdk.showAward(host, listener);
		assertEquals("[fail 2017]", events.toString());
		LanmezoSdk.showShopMall(host);
		assertTrue(text(started(host, ActivityLanmezoShop.class), "lanmezo_error_msg").contains("还没有初始化"));
	}

	@Test
	public void showAwardGivesTheGiftHintsOnceAndOpensTheAd() throws Exception {
		addAd(7, 4);
		addAd(8, 4);
		init(PASSWORD);
		await(() -> LanmezoSdk.isHasDonateScore());
		File media = LanmezoManager.getInstance().getCurrentAds().getMediaFile();
		LanmezoSdk.showAward(host, listener, 12);
		ActivityLanmezoDonateScore donate = started(host, ActivityLanmezoDonateScore.class);
		// showAward reports show and the 12 coins at once; 100 + 12 = 112 locally, and then the
		// same on the server.
		assertEquals("[init ok 100, show, coins 12]", events.toString());
		assertEquals(112, LanmezoManager.getInstance().getUserInfo().getUserScore());
		assertEquals("12", text(donate, "ariwe_txt_donate_score"));
		assertEquals(View.VISIBLE, donate.closeButton.getVisibility());
		assertTrue(ShadowDialog.getLatestDialog() instanceof SimpleAlertDialog);
		// The server logs status 0 for ad 7 when it is shown and status 1 once the control opens
		// it.
		await(() -> server.getScore(ACCOUNT) == 112 && server.getLog().contains("status 7 0"));

		view(donate, "lanmezo_btn_donate_control").performClick();
		ShadowLooper.idleMainLooper();
		assertNotNull(view(donate, "lanmezo_ads_pic"));
		await(() -> server.getLog().contains("status 7 1"));
		donate.closeButton.performClick();
		assertTrue(donate.isFinishing());
		// Destroying the screen deletes the ad's media and moves on to ad 8.
		controller.destroy();
		assertContains("close", events);
		assertFalse(media.exists());
		await(() -> LanmezoManager.getInstance().getCurrentAds().getId() == 8 && LanmezoSdk.isHasDonateScore());
	}

	@Test
	public void withoutAnAdTheGiftIsCappedAndTheHintShownOnce() {
		init(PASSWORD);
		assertFalse(LanmezoSdk.isHasDonateScore());
		// Without an ad, a request for 50 is cut to 15 and the hint dialog is shown.
		LanmezoSdk.showAward(host, listener, 50);
		ActivityLanmezoDonateScore donate = started(host, ActivityLanmezoDonateScore.class);
		assertContains("coins 15", events);
		assertEquals("马上兑换", text(donate, "lanmezo_btn_donate_control"));
		assertEquals(View.GONE, view(donate, "lanmezo_txt_goto_exchange").getVisibility());
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		events.clear();
		LanmezoSdk.showAward(host, listener);
		started(host, ActivityLanmezoDonateScore.class);
		// events.get(1) is the coins event after show; without an amount it falls between 10 and
		// 15, and the hint is not shown a second time.
		int coins = Integer.parseInt(events.get(1).substring("coins ".length()));
		assertTrue(coins >= 10 && coins <= 15);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void notificationShowsTheAdAndItsTapOpensTheGift() throws Exception {
		addAd(7, 4);
		init(PASSWORD);
		await(() -> LanmezoSdk.isHasDonateScore());
		LanmezoSdk.showAwardNotification(host, listener);
		ShadowNotificationManager notifications = shadowOf((NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE));
		Notification notification = notifications.getAllNotifications().get(0);
		// Without custom text, the notification uses the default title and text.
		assertEquals("A gift", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Open it", notification.extras.getString(Notification.EXTRA_TEXT));
		// A second notification with custom text replaces the first, so index 0 still holds the
		// newest one.
		LanmezoSdk.showAwardNotification(host, listener, "Come back");
		notification = notifications.getAllNotifications().get(0);
		assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TEXT));

		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		Robolectric.buildActivity(ActivityLanmezoDonateScore.class, tap).setup();
		// The tap opens the donate screen, which dismisses the notification before showing.
		assertEquals("[init ok 100, notification, notification, dismiss, show]", events.subList(0, 5).toString());

		LanmezoSdk.close();
		// close clears the notification and undoes init, so showAward fails with 2017 again.
		assertEquals(0, notifications.size());
		assertFalse(LanmezoSdk.isHasDonateScore());
		LanmezoSdk.showAward(host, listener);
		assertContains("fail 2017", events);
	}
}
