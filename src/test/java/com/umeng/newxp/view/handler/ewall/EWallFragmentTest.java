/*
 * Tests EWallFragment opened by EWallHost over an ExchangeDataService built from a promoter list
 * and a page size. The service reads the list again on each retry, so tests change the list after
 * opening to steer what the next load returns. idle() runs posted UI work, and reports are read
 * back from XpReportClient. Images load from a PNG written to a temporary folder, and flinging or
 * pausing holds the loader back.
 */
package com.umeng.newxp.view.handler.ewall;

import static com.umeng.newxp.view.handler.ewall.EWallHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.umeng.newxp.Promoter;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.net.ReportParams;
import com.umeng.newxp.net.XpReportClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class EWallFragmentTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void firstPageShownWithItemHeightFromMeasuredWidth() {
		// The static width is cleared first, so a value above 0 proves this layout measured it.
		// The item height then equals that width, which makes the cells square.
		RecyclingImageView.measuredWidth = 0;
		EWallFragment fragment = EWallHost.open(new ExchangeDataService("slot", "shoes", EWallHost.promoters(30), 10));

		assertEquals(10, fragment.gridView.getAdapter().getCount());
		assertEquals(View.GONE, fragment.loadingView.getVisibility());
		assertEquals(View.GONE, fragment.errorView.getVisibility());
		assertTrue(RecyclingImageView.measuredWidth > 0);
		assertEquals(RecyclingImageView.measuredWidth, fragment.adapter.getItemHeight());
		View image = fragment.gridView.getChildAt(0).findViewById(IDMapper.umeng_xp_ew_item_imv(fragment.activity));
		assertEquals(RecyclingImageView.measuredWidth, image.getLayoutParams().height);
		// The first page's impression report carries its 10 promoters and the keyword as
		// "keywords=shoes".
		ReportParams report = lastReport();
		assertEquals(5, report.eventType);
		assertEquals(10, report.promoters.length);
		assertEquals("keywords=shoes", report.extras);
	}

	@Test
	public void morePagesAtTheEndUntilAnEmptyPage() {
		EWallFragment fragment = EWallHost.open(new ExchangeDataService("slot", "", EWallHost.promoters(15), 10));
		AbsListView.OnScrollListener scroll = shadowOf(fragment.gridView).getOnScrollListener();

		// The test expects no load when the first visible item is 0, even though all 10 items
		// show. It expects a load, with the footer showing, when items 4 to 9 are visible.
		scroll.onScroll(fragment.gridView, 0, 10, 10);
		assertEquals(View.GONE, fragment.footView.getVisibility());
		scroll.onScroll(fragment.gridView, 4, 6, 10);
		assertEquals(View.VISIBLE, fragment.footView.getVisibility());
		idle();
		// With 15 promoters at 10 a page, the second page adds the last 5, and the footer hides
		// again.
		assertEquals(15, fragment.adapter.getCount());
		assertEquals(View.GONE, fragment.footView.getVisibility());

		// A third page comes back empty, which sets noMorePages. Later scrolls to the end then
		// load nothing and show no footer.
		scroll.onScroll(fragment.gridView, 9, 6, 15);
		idle();
		assertTrue(fragment.noMorePages);
		scroll.onScroll(fragment.gridView, 9, 6, 15);
		assertEquals(View.GONE, fragment.footView.getVisibility());
		assertEquals(15, fragment.adapter.getCount());
	}

	@Test
	public void nothingAtAllShowsTheErrorViewAndRetryLoadsAgain() {
		// A list holding one bare Promoter counts as nothing to show: the error view appears and
		// no adapter is made.
		List<Promoter> promoters = new ArrayList<Promoter>();
		promoters.add(new Promoter());
		EWallFragment fragment = EWallHost.open(new ExchangeDataService("slot", "", promoters, 10));
		assertEquals(View.VISIBLE, fragment.errorView.getVisibility());
		assertEquals(View.GONE, fragment.loadingView.getVisibility());
		assertNull(fragment.adapter);

		// After 3 more are added, the retry shows 3 items, so the bare Promoter is still left out.
		// The loading view shows until idle() delivers the page.
		promoters.addAll(EWallHost.promoters(3));
		fragment.errorView.performClick();
		assertEquals(View.GONE, fragment.errorView.getVisibility());
		assertEquals(View.VISIBLE, fragment.loadingView.getVisibility());
		idle();
		assertEquals(3, fragment.gridView.getAdapter().getCount());
		assertEquals(View.GONE, fragment.loadingView.getVisibility());
	}

	/**
	 * The retry's answer arrives after finish(), so it is ignored: no adapter is made and the
	 * loading view stays.
	 */
	@Test
	public void answersAfterTheActivityFinishesAreDropped() {
		List<Promoter> promoters = new ArrayList<Promoter>();
		EWallFragment fragment = EWallHost.open(new ExchangeDataService("slot", "", promoters, 10));
		promoters.addAll(EWallHost.promoters(3));
		fragment.errorView.performClick();
		fragment.activity.finish();
		idle();
		assertNull(fragment.adapter);
		assertEquals(View.VISIBLE, fragment.loadingView.getVisibility());
	}

	@Test
	public void imageWorkPausedWhileFlingingAndOnPause() throws Exception {
		File png = folder.newFile("a.png");
		// Writes a 40 × 40 PNG to disk. Each promoter's image URL adds ?name, so every item is a
		// separate image to load and cache.
		ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", png);
		List<Promoter> promoters = EWallHost.promoters(4);
		for (Promoter promoter : promoters) {
			((UMEWallPromoter) promoter).img = png.toURI().toString() + "?" + ((UMEWallPromoter) promoter).res_name;
		}
		EWallFragment fragment = EWallHost.open(new ExchangeDataService("slot", "", promoters, 10));
		ImageView first = (ImageView) fragment.gridView.getChildAt(0).findViewById(IDMapper.umeng_xp_ew_item_imv(fragment.activity));
		assertNotNull(waitForImage(first, true));

		ImageView view = new ImageView(fragment.activity);
		// While the grid flings, a new load gives no drawable within the short wait; returning to
		// idle lets the load finish.
		shadowOf(fragment.gridView).getOnScrollListener().onScrollStateChanged(fragment.gridView,
				AbsListView.OnScrollListener.SCROLL_STATE_FLING);
		fragment.imageLoader.loadImage(png.toURI() + "?fling", view);
		assertNull(waitForImage(view, false));
		shadowOf(fragment.gridView).getOnScrollListener().onScrollStateChanged(fragment.gridView,
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertNotNull(waitForImage(view, true));

		// Pausing the activity holds loads back in the same way until resume.
		EWallHost.controller.pause();
		view.setImageDrawable(null);
		fragment.imageLoader.loadImage(png.toURI() + "?paused", view);
		assertNull(waitForImage(view, false));
		EWallHost.controller.resume();
		assertNotNull(waitForImage(view, true));
		assertEquals(4, fragment.gridView.getAdapter().getCount());
		assertEquals(View.GONE, fragment.errorView.getVisibility());
		// The 4 item images plus the ?fling and ?paused loads make at least 6 cached thumbnails.
		assertTrue(new File(fragment.activity.getCacheDir(), "thumbs").list().length >= 6);
	}

	/**
	 * Tapping item 3 reports action 2 and event type 3, along with its position, that promoter,
	 * slot7 and the service's session id. It then shows WebViewDialog on the item's URL.
	 */
	@Test
	public void itemClickReportsAndOpensWebViewDialog() {
		EWallFragment fragment = EWallHost.open(new ExchangeDataService("slot7", "", EWallHost.promoters(5), 10));
		fragment.gridView.performItemClick(fragment.gridView.getChildAt(3), 3, 3);
		idle();

		ReportParams report = lastReport();
		assertEquals(2, report.action);
		assertEquals(3, report.eventType);
		assertEquals(3, report.position);
		assertSame(fragment.adapter.getItem(3), report.promoters[0]);
		assertEquals("slot7", report.slotId);
		assertEquals(fragment.dataService.sessionId, report.sessionId);
		WebViewDialog dialog = (WebViewDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("http://shop.test/item3", shadowOf(dialog.webView).getLastLoadedUrl());
	}

	/**
	 * Returns the newest report sent; it fails with an index error if no report was sent.
	 */
	private static ReportParams lastReport() {
		List<ReportParams> sent = XpReportClient.getSentReports();
		return sent.get(sent.size() - 1);
	}

	/** Waits up to five seconds for the background loads, running what they post to the UI. */
	private static Drawable waitForImage(ImageView view, boolean expected) throws InterruptedException {
		// Allows only 10 tries, about 200 ms, when no drawable is expected, so a negative check
		// stays short. The loop stops as soon as a drawable is set.
		for (int i = 0; i < (expected ? 250 : 10); i++) {
			Thread.sleep(20);
			idle();
			if (view.getDrawable() != null) {
				break;
			}
		}
		return view.getDrawable();
	}
}
