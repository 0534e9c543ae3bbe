package com.lanmezo.android.sdk;

import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The reward shop SDK against its ad server stand-in: init, the shop, then an award. Run with
 * mvn -B test -Dtest=LanmezoExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class LanmezoExample extends LanmezoTestBase {

	@Test
	public void run() throws Exception {
		addAd(7, 4);
		server.addGood(new JSONObject().put("id", 1).put("goodName", "Mug").put("price", 25).put("exchangeScore", 80));
		server.addGood(new JSONObject().put("id", 2).put("goodName", "Bike").put("price", 900).put("exchangeScore", 500));
		System.out.println("Ad server stand-in at " + server.url() + ", user " + ACCOUNT + " with 100 points");

		init(PASSWORD);
		await(() -> LanmezoSdk.isHasDonateScore());
		System.out.println("init: " + events + ", ad ready: " + LanmezoSdk.isHasDonateScore());

		LanmezoSdk.showShopMall(host);
		ActivityLanmezoShop shop = started(host, ActivityLanmezoShop.class);
		ShopMallFragment mall = (ShopMallFragment) shop.getSupportFragmentManager().findFragmentById(
				shop.getResources().getIdentifier("lanmezo_fragment", "id", shop.getPackageName()));
		// Polls until the first page is created and its hasMore is true, because the list loads in
		// the background.
		await(() -> mall.pages[0] != null && mall.pages[0].hasMore());
		System.out.println("showShopMall: " + shop.getClass().getSimpleName() + " lists");
		// Iterates over a copy of the adapter's items, so a change to the list during printing
		// cannot disturb the loop.
		for (ExchangeGood good : new ArrayList<ExchangeGood>(((GiftListAdapter) mall.pages[0]).getItems())) {
			System.out.println("  " + good.getGoodName() + ", " + good.getPrice() + " 元, " + good.getExchangeScore() + " points");
		}

		events.clear();
		LanmezoSdk.showAward(host, listener);
		ActivityLanmezoDonateScore donate = started(host, ActivityLanmezoDonateScore.class);
		TextView gift = (TextView) donate.findViewById(
				donate.getResources().getIdentifier("ariwe_txt_donate_score", "id", donate.getPackageName()));
		System.out.println("showAward: " + donate.getClass().getSimpleName() + " gives " + gift.getText()
				+ " points, listener heard " + events);
		final int score = LanmezoManager.getInstance().getUserInfo().getUserScore();
		// Waits for the server's stored score to reach the score held locally after the award.
		await(() -> server.getScore(ACCOUNT) == score);
		System.out.println("the user now has " + score + " points; the server's log: " + server.getLog());
	}
}
