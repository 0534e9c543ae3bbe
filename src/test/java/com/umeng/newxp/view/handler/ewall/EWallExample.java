/*
 * Prints a walk through the e-wall. An ExchangeDataService with 7 promoters at 4 a page feeds
 * EWallFragment. Two scrolls to the end load the remaining page and then find no more. Item 2 is
 * then tapped to send reports and open WebViewDialog, and a WapDialog is loaded by hand. The
 * output lines show item counts, names, reports and loaded URLs instead of asserting them.
 */
package com.umeng.newxp.view.handler.ewall;

import static com.umeng.newxp.view.handler.ewall.EWallHost.idle;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebViewClient;

import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.net.ReportParams;
import com.umeng.newxp.net.XpReportClient;
import com.umeng.newxp.view.wap.WapDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * The e-wall page fed by the stand-in data service (7 promoters, 4 a page), scrolled to its end,
 * an item tapped into WebViewDialog, then a WapDialog. Run by the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class EWallExample {
	@Test
	public void run() {
		ExchangeDataService service = new ExchangeDataService("slot-1", "shoes", EWallHost.promoters(7), 4);
		EWallFragment fragment = EWallHost.open(service);
		System.out.println("first page: " + items(fragment) + ", item height " + fragment.adapter.getItemHeight());
		for (int i = 0; i < 2; i++) {
			// Showing items count - 3 through count - 1 puts the last item on screen. With 4 items
			// that is first visible 1, 3 visible, total 4.
			shadowOf(fragment.gridView).getOnScrollListener().onScroll(fragment.gridView, fragment.adapter.getCount() - 3, 3,
					fragment.adapter.getCount());
			idle();
			System.out.println("end reached: " + items(fragment) + (fragment.noMorePages ? ", no more pages" : ""));
		}

		// Clicking position 2 sends the click report and shows WebViewDialog; idle() runs the work
		// the click posted.
		fragment.gridView.performItemClick(fragment.gridView.getChildAt(2), 2, 2);
		idle();
		for (ReportParams report : XpReportClient.getSentReports()) {
			System.out.println("report: event " + report.eventType + ", action " + report.action + ", "
					+ report.promoters.length + " promoter(s), slot " + report.slotId + ", " + report.extras);
		}
		WebViewDialog dialog = (WebViewDialog) ShadowDialog.getLatestDialog();
		System.out.println("WebViewDialog showing " + dialog.isShowing() + ", loaded " + shadowOf(dialog.webView).getLastLoadedUrl());
		dialog.cancel();

		WapDialog wap = new WapDialog(fragment.activity, "http://wap.test/index.html");
		wap.show();
		ShadowWebView web = shadowOf(wap.webView);
		System.out.println("WapDialog showing " + wap.isShowing() + ", loaded " + web.getLastLoadedUrl());
		WebViewClient client = web.getWebViewClient();
		// Finishing the page makes the dialog load its device-info script, which is what the next
		// line prints.
		client.onPageFinished(wap.webView, web.getLastLoadedUrl());
		System.out.println("page finished, sent to it: " + web.getLastLoadedUrl());
	}

	/**
	 * Builds, for example, "2 items [a b]" for items named a and b, and adds ", error view" while
	 * that view shows.
	 */
	private static String items(EWallFragment fragment) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < fragment.adapter.getCount(); i++) {
			names.append(i == 0 ? "" : " ").append(((UMEWallPromoter) fragment.adapter.getItem(i)).res_name);
		}
		return fragment.adapter.getCount() + " items [" + names + "]"
				+ (fragment.errorView.getVisibility() == View.VISIBLE ? ", error view" : "");
	}
}
