/*
 * Checks the game's activity against the offers-wall and points classes, and checks the
 * WXEntryActivity callbacks. After setup, the YoumiManager singleton and NativeInterface both hold
 * the game activity. Points awarded and spent move the balance that YoumiManager reads. Destroying
 * the activity shuts the offers down, so later awards no longer count.
 */
package com.selbeza.pictoword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;

import net.youmi.android.AdManager;
import net.youmi.android.offers.OffersManager;
import net.youmi.android.offers.PointsManager;

import org.dorvevia.NativeInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PictowordTest {

	@Test
	public void offersWallLivesWithTheGame() {
		ActivityController<pictoword> controller = Robolectric.buildActivity(pictoword.class).setup();
		pictoword game = controller.get();
		YoumiManager youmi = YoumiManager.getInstance();
		assertSame(game, youmi.context);
		assertSame(game, NativeInterface.activity);
		assertTrue(AdManager.getInstance(game).isInitialised());
		assertTrue(OffersManager.getInstance(game).isLaunched());

		PointsManager points = PointsManager.getInstance(game);
		points.awardPoints(40);
		// The balance may include points from before the award, so only a floor of 40 is checked,
		// followed by an exact drop of 15.
		int balance = youmi.getYouMiCoinNum();
		assertTrue(balance >= 40);
		points.spendPoints(15);
		assertEquals(balance - 15, youmi.getYouMiCoinNum());
		youmi.ResetYouMiCoinNum();
		assertEquals(0, youmi.getYouMiCoinNum());

		youmi.showOffersWall();
		assertEquals("积分墙暂不可用", ShadowToast.getTextOfLatestToast());

		// After destroy, awarding 5 leaves the reset balance at 0.
		controller.pause().stop().destroy();
		assertFalse(OffersManager.getInstance(game).isLaunched());
		points.awardPoints(5);
		assertEquals(0, youmi.getYouMiCoinNum());
	}

	/**
	 * Empty anonymous request and response objects go through onReq and onResp, and the entry
	 * activity is expected to stay open.
	 */
	@Test
	public void weChatEntryIgnoresRequestsAndResponses() {
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		entry.onReq(new BaseReq() {
		});
		entry.onResp(new BaseResp() {
		});
		assertFalse(entry.isFinishing());
	}
}
