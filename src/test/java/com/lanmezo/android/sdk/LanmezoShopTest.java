/*
 * Drives the shop activity against the local GeoAdsServer from start to finish. Goods are put on
 * the server, the SDK is initialised for the account holding 100 points, and the mall or the
 * exchanged-goods page is opened. The tests then tap list rows, detail buttons and back buttons.
 * After each tap the main looper is idled, or await polls, so that fragment transactions and
 * background loads finish before the asserts. top() reads whichever fragment sits in the
 * lanmezo_fragment container, and each step uses it to check where navigation went.
 */
package com.lanmezo.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LanmezoShopTest extends LanmezoTestBase {
	/**
	 * One day in milliseconds, 24 × 60 × 60 × 1000.
	 */
	private static final long DAY = 86400000L;

	/**
	 * Puts two goods on the server. The Mug is priced 1200, costs 80 points and has a logo. The
	 * Bike costs 500 points and has no price, logo or picture. With the account's 100 points the
	 * Mug can be exchanged and the Bike cannot.
	 */
	private void addGoods() throws Exception {
		server.addGood(new JSONObject().put("id", 1).put("goodName", "Mug").put("price", 1200)
				.put("exchangeScore", 80).put("shopName", "Cafe").put("shopLogo", "/logo/1")
				.put("picture", "/logo/1").put("exchangeIntroduction", "<b>Nice</b>")
				.put("expiredTime", 3 * DAY));
		server.addGood(new JSONObject().put("id", 2).put("goodName", "Bike").put("exchangeScore", 500));
		// The Mug's logo path is served as a 4 × 4 PNG, and the first test checks that size
		// through the bitmap width.
		server.putFile("/logo/1", png());
	}

	/**
	 * Opens the shop through the same SDK entry point an app would call, then takes over the
	 * activity that call started.
	 */
	private ActivityLanmezoShop openShop(boolean myGoods) {
		if (myGoods) {
			LanmezoSdk.showMyExchangedGoods(host);
		} else {
			LanmezoSdk.showShopMall(host);
		}
		ActivityLanmezoShop shop = started(host, ActivityLanmezoShop.class);
		ShopMallFragment mall = (ShopMallFragment) top(shop);
		// Page 1 holds the exchanged goods and page 0 the mall. The helper waits until the chosen
		// page exists and reports hasMore(), which the tests treat as its first load being done.
		await(() -> mall.pages[myGoods ? 1 : 0] != null && mall.pages[myGoods ? 1 : 0].hasMore());
		return shop;
	}

	/**
	 * Worked numbers: the account starts at 100 points and the Mug costs 80. After one exchange
	 * both the server and the cached user info hold 20, and the mall header shows "20" once the
	 * user is back on the mall.
	 */
	@Test
	public void shopListsGoodsAndExchangesOneForACode() throws Exception {
		addGoods();
		init(PASSWORD);
		ActivityLanmezoShop shop = openShop(false);
		ShopMallFragment mall = (ShopMallFragment) top(shop);
		assertEquals("100", text(shop, "lanmezo_my_score"));
		GiftListAdapter goods = (GiftListAdapter) mall.pages[0];
		assertEquals(2, goods.getCount());
		View row = goods.getView(0, null, goods.listView);
		// The price 1200 is shown with a thousands separator and currency marks around it.
		assertEquals("￥1,200 元", text(row, "lanmezo_txt_price"));
		assertEquals("80", text(row, "lanmezo_good_exchange_score"));
		ImageView logo = (ImageView) row.findViewById(id(row, "lanmezo_shop_logo"));
		// The row's logo is fetched in the background, so the test polls until the 4-pixel-wide
		// bitmap is set.
		await(() -> ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 4);

		// Tapping row 0 pushes GoodDetailFragment, and idling runs the pending transaction before
		// top() is read.
		goods.listView.performItemClick(row, 0, 0);
		ShadowLooper.idleMainLooper();
		assertTrue(top(shop) instanceof GoodDetailFragment);
		assertEquals(View.VISIBLE, view(shop, "lanmezo_btn_back").getVisibility());
		// The exchange goes to the server first and only then swaps in ExchangeWebFragment, which
		// is why this step polls.
		view(shop, "lanmezo_goto_exchange").performClick();
		await(() -> top(shop) instanceof ExchangeWebFragment);
		assertEquals(20, server.getScore(ACCOUNT));
		assertEquals(20, LanmezoManager.getInstance().getUserInfo().getUserScore());
		assertEquals(1, LanmezoSdk.getUserExchangedGoodsCount());
		assertTrue(text(shop, "lanmezo_exchange_code").startsWith("您的礼品卡："));
		assertEquals("Mug", text(shop, "lanmezo_title"));

		// One back click from the web page returns straight to the mall, which shows the reduced
		// score.
		view(shop, "lanmezo_btn_back").performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(top(shop) instanceof ShopMallFragment);
		assertEquals("20", text(shop, "lanmezo_my_score"));
		assertEquals(View.VISIBLE, view(shop, "lanmezo_shopmall_title_bar_icon").getVisibility());
	}

	/**
	 * Row 1 is the Bike, which costs 500 points against the account's 100, so the exchange button
	 * only opens SimpleAlertDialog and the detail page stays. Raising the local score to 1000
	 * passes the client check, but the exchange still fails: the failure toast appears and the
	 * server balance stays at 100.
	 */
	@Test
	public void tooFewPointsShowTheDialogAndAFailedExchangeToasts() throws Exception {
		addGoods();
		init(PASSWORD);
		ActivityLanmezoShop shop = openShop(false);
		GiftListAdapter goods = (GiftListAdapter) ((ShopMallFragment) top(shop)).pages[0];
		goods.listView.performItemClick(null, 1, 1);
		ShadowLooper.idleMainLooper();
		view(shop, "lanmezo_goto_exchange").performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof SimpleAlertDialog);
		assertTrue(top(shop) instanceof GoodDetailFragment);

		((GoodDetailFragment) top(shop)).account.setUserScore(1000);
		view(shop, "lanmezo_goto_exchange").performClick();
		await(() -> "兑换失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(100, server.getScore(ACCOUNT));
	}

	/**
	 * Builds a list of four rows: the exchanged Mug at position 0, then ads 9, 10 and 11 as
	 * accepted awards. Ad 10 expired a day ago and ad 11 uses awardGetType 2, so each row's detail
	 * page has a different button. Deleting the first row twice removes the Mug and then ad 9.
	 * With the server stopped, a third delete fails and 2 rows remain.
	 */
	@Test
	public void myGoodsAndAwardsOpenTheirDetailsAndDelete() throws Exception {
		addGoods();
		addAd(9, 6);
		addAd(10, 6).put("expireTimeSpan", System.currentTimeMillis() - DAY);
		addAd(11, 6).put("awardGetType", 2);
		init(PASSWORD);
		LanmezoManager manager = LanmezoManager.getInstance();
		// The exchange and the three accepts are made through the manager before the shop opens,
		// so they are already on the server when the exchanged-goods page first loads.
		assertTrue(manager.exchangeGood(manager.getGoods().get(0)));
		for (int adsId = 9; adsId <= 11; adsId++) {
			AdInfo award = new AdInfo();
			award.setId(adsId);
			manager.acceptAds(award);
		}
		ActivityLanmezoShop shop = openShop(true);
		ShopMallFragment mall = (ShopMallFragment) top(shop);
		// Opening through showMyExchangedGoods selects the second tab, which is page 1.
		assertEquals(1, mall.viewPager.getCurrentItem());
		ExchangeListAdapter mine = mine(shop);
		assertEquals(4, mine.getCount());
		assertEquals("4 天过期", text(mine.getView(0, null, mine.listView), "lanmezo_txt_award_time"));
		assertEquals(View.GONE, mine.getView(1, null, mine.listView).findViewById(id(shop.getWindow().getDecorView(), "lanmezo_txt_expire_hint")).getVisibility());
		assertEquals("已过期", text(mine.getView(2, null, mine.listView), "lanmezo_txt_expire_hint"));

		mine.listView.performItemClick(null, 0, 0);
		ShadowLooper.idleMainLooper();
		assertEquals("马上领取", text(shop, "lanmezo_btn_goto_exchange"));
		view(shop, "lanmezo_btn_goto_exchange").performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(top(shop) instanceof ExchangeWebFragment);
		backTo(shop);

		openAwardAndTapItsButton(shop, 1, "去兑换");
		assertTrue(top(shop) instanceof ExchangeWebFragment);
		backTo(shop);
		// Tapping an expired award's button leaves its detail page in place.
		openAwardAndTapItsButton(shop, 2, "已过期");
		assertTrue(top(shop) instanceof AwardDetailFragment);
		backTo(shop);
		// For awardGetType 2 the button starts a geo: intent that searches for the ad's
		// companyName.
		openAwardAndTapItsButton(shop, 3, "找店铺");
		Intent map = shadowOf(shop).getNextStartedActivity();
		assertEquals("geo:0,0?q=Acme", map.getData().toString());
		backTo(shop);

		mall = (ShopMallFragment) top(shop);
		ExchangeListAdapter list = mine(shop);
		// The items are held by reference before deleting, because each delete shifts positions:
		// after the Mug goes, ad 9 moves to position 0.
		Object good = list.getItem(0);
		Object award = list.getItem(1);
		delete(mall, 0);
		await(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()) && !list.getItems().contains(good));
		assertEquals(0, LanmezoSdk.getUserExchangedGoodsCount());
		ShadowToast.reset();
		delete(mall, 0);
		await(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()) && !list.getItems().contains(award));
		ShadowToast.reset();
		// With the server stopped, the delete request fails, the failure toast shows, and the list
		// keeps its two rows.
		server.stop();
		delete(mall, 0);
		await(() -> "删除失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, list.getCount());
	}

	/**
	 * With no goods, the exchanged page shows its empty message. A long press on that message is
	 * not handled: performLongClick returns false and no dialog opens.
	 */
	@Test
	public void longPressOnTheEmptyListsMessageOpensNoMenu() {
		init(PASSWORD);
		ActivityLanmezoShop shop = openShop(true);
		TextView message = mine(shop).emptyMessage;
		assertEquals("您还没有兑换任何礼品，快赚爱币去兑换吧！", message.getText().toString());
		assertFalse(message.performLongClick());
		assertNull(ShadowDialog.getLatestDialog());
	}

	/**
	 * Pointing the configuration at the server URL plus /down makes the first mall load fail. The
	 * load-failed view then shows, and the adapter has no items at all rather than an empty list.
	 * Restoring the URL and tapping that view retries the load, which gets both goods.
	 */
	@Test
	public void tabsSwitchPagesAndAFailedLoadRetries() throws Exception {
		addGoods();
		init(PASSWORD);
		LanmezoConfiguration configuration = LanmezoManager.getInstance().getConfiguration();
		configuration.setServerUrl(server.url() + "/down");
		LanmezoSdk.showShopMall(host);
		ActivityLanmezoShop shop = started(host, ActivityLanmezoShop.class);
		ShopMallFragment mall = (ShopMallFragment) top(shop);
		View failed = mall.pages[0].listView.findViewById(id(shop.getWindow().getDecorView(), "lanmezo_load_failed"));
		await(() -> failed.getVisibility() == View.VISIBLE);
		assertNull(((GiftListAdapter) mall.pages[0]).getItems());

		configuration.setServerUrl(server.url());
		failed.performClick();
		await(() -> mall.pages[0].getCount() == 2);
		assertEquals(View.GONE, failed.getVisibility());

		view(shop, "lanmezo_tab_my_goods").performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, mall.viewPager.getCurrentItem());
		// The selected tab's text is opaque white, 0xFFFFFFFF, while the other tab keeps alpha
		// 0x99 on white.
		assertEquals(0xFFFFFFFF, ((TextView) view(shop, "lanmezo_tab_my_goods")).getCurrentTextColor());
		assertEquals(0x99FFFFFF, ((TextView) view(shop, "lanmezo_tab_shopmall")).getCurrentTextColor());
		await(() -> mall.listAdapter.hasMore());
		assertEquals(0, mall.listAdapter.getCount());
		view(shop, "lanmezo_tab_shopmall").performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, mall.viewPager.getCurrentItem());
		// Removing the adapter detaches every page view from the pager.
		mall.viewPager.setAdapter(null);
		assertEquals(0, mall.viewPager.getChildCount());
	}

	/**
	 * After show(), the progress text stays hidden until a max and a progress are set. It then
	 * reads "( 3/10 )" for progress 3 of max 10.
	 */
	@Test
	public void progressDialogShowsItsProgressOnceSet() {
		LanmezoProgressDialog dialog = new LanmezoProgressDialog(host);
		dialog.setMessage("正在兑换，请稍候……");
		dialog.show();
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, dialog.progressTextView.getVisibility());
		dialog.setMax(10);
		dialog.setProgress(3);
		ShadowLooper.idleMainLooper();
		assertEquals("( 3/10 )", dialog.progressTextView.getText().toString());
		assertEquals(View.VISIBLE, dialog.progressTextView.getVisibility());
	}

	/**
	 * Opens the award row at position, checks the detail button's text, then taps the button. Both
	 * idles let the fragment transaction and the click's work run.
	 */
	private static void openAwardAndTapItsButton(ActivityLanmezoShop shop, int position, String button) {
		mine(shop).listView.performItemClick(null, position, position);
		ShadowLooper.idleMainLooper();
		assertEquals(button, text(shop, "lanmezo_btn_goto_exchange"));
		view(shop, "lanmezo_btn_goto_exchange").performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The exchange page of the shop's current list, once loaded. */
	private static ExchangeListAdapter mine(ActivityLanmezoShop shop) {
		ShopMallFragment mall = (ShopMallFragment) top(shop);
		await(() -> mall.listAdapter != null && mall.listAdapter.hasMore());
		return mall.listAdapter;
	}

	private static void delete(ShopMallFragment mall, int position) {
		// Builds a menu info with no target view, whose position and id both equal the row
		// position, and wraps it in a menu item that returns it. This drives the fragment's
		// context-menu handler for that row without a real long press.
		final AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, position, position);
		mall.onContextItemSelected(new RoboMenuItem() {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return info;
			}
		});
	}

	/** Back through the detail pages, one a click. */
	private static void backTo(ActivityLanmezoShop shop) {
		// At most two clicks are needed: an award's web page sits above its detail page, which
		// sits above the mall. The loop stops early once the mall is on top.
		for (int i = 0; i < 2 && !(top(shop) instanceof ShopMallFragment); i++) {
			view(shop, "lanmezo_btn_back").performClick();
			ShadowLooper.idleMainLooper();
		}
		assertTrue(top(shop) instanceof ShopMallFragment);
	}

	/**
	 * Reads the fragment in the activity's lanmezo_fragment container, with the container's id
	 * found by resource name.
	 */
	private static Fragment top(ActivityLanmezoShop shop) {
		return shop.getSupportFragmentManager().findFragmentById(id(shop.getWindow().getDecorView(), "lanmezo_fragment"));
	}
}
