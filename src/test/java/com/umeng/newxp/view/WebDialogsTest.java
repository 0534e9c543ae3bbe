/*
 * Exercises the two web dialogs built on BaseWebViewDialog. checkDialog runs the behaviour both
 * dialogs share. The URL loads on show, and the back button either toasts at the first page or
 * goes back. A load error hides the page until the next page start, a download is queued with
 * DownloadManager, and the close button dismisses. Each test then adds what only its own dialog
 * does.
 */
package com.umeng.newxp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;

import com.umeng.newxp.res.ViewIds;
import com.umeng.newxp.view.common.BaseWebViewDialog;
import com.umeng.newxp.view.handler.ewall.WebViewDialog;
import com.umeng.newxp.view.wap.WapDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebDialogsTest {
	/**
	 * JUnit makes a new instance per test, so each test has its own host activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void webViewDialogLoadsGoesBackFailsDownloadsAndCloses() {
		WebViewDialog dialog = new WebViewDialog(activity, "http://shop.test/a", "a");
		ShadowWebView web = checkDialog(dialog, "http://shop.test/a");
		dialog.show();
		// canGoBack is still true from checkDialog, so back goes through history again, bringing
		// the count to 2. Once history is empty, the back key closes the dialog.
		dialog.onBackPressed();
		assertEquals(2, web.getGoBackInvocations());
		web.setCanGoBack(false);
		dialog.onBackPressed();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void wapDialogLoadsSendsDeviceInfoOnceGoesBackFailsDownloadsAndCloses() {
		WapDialog dialog = new WapDialog(activity, "http://wap.test/");
		// A nonzero value means a window animation style is set.
		assertNotEquals(0, dialog.getWindow().getAttributes().windowAnimations);
		dialog.show();
		ShadowWebView web = shadowOf(dialog.webView);
		WebViewClient client = web.getWebViewClient();
		client.onPageFinished(dialog.webView, "http://wap.test/");
		// The first page finish sends the device info as a javascript: URL.
		assertTrue(web.getLastLoadedUrl().startsWith("javascript:uGap.setDeviceInfo({"));
		web.setCanGoBack(true);
		ShadowLooper.idleMainLooper();
		// A full down-and-up of the back key with history present goes back once and keeps the
		// dialog open.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(dialog.isShowing());
		assertEquals(1, web.getGoBackInvocations());
		// Returning true means the dialog handles the link itself. The next page finish leaves /2
		// as the last load, so the device info is not sent a second time.
		assertTrue(client.shouldOverrideUrlLoading(dialog.webView, "http://wap.test/2"));
		client.onPageFinished(dialog.webView, "http://wap.test/2");
		assertEquals("http://wap.test/2", web.getLastLoadedUrl());
		dialog.dismiss();
		// A second, fresh WapDialog must pass the shared checks as well.
		checkDialog(new WapDialog(activity, "http://wap.test/"), "http://wap.test/");
	}

	/** The url loaded, back through history or a toast, a load error, a download, then closed. */
	private ShadowWebView checkDialog(BaseWebViewDialog dialog, String url) {
		dialog.show();
		ShadowWebView web = shadowOf(dialog.webView);
		assertEquals(url, web.getLastLoadedUrl());

		View back = dialog.findViewById(ViewIds.backButton(activity));
		back.performClick();
		assertEquals("已经是第一页了，亲～", ShadowToast.getTextOfLatestToast());
		web.setCanGoBack(true);
		back.performClick();
		assertEquals(1, web.getGoBackInvocations());

		// Reports ERROR_HOST_LOOKUP with its description; the expected toast is "Oh no! " followed
		// by that description.
		web.getWebViewClient().onReceivedError(dialog.webView, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", url);
		assertEquals(View.INVISIBLE, dialog.webView.getVisibility());
		assertEquals("Oh no! host lookup", ShadowToast.getTextOfLatestToast());
		web.getWebViewClient().onPageStarted(dialog.webView, url, null);
		assertEquals(View.VISIBLE, dialog.webView.getVisibility());

		web.getDownloadListener().onDownloadStart("http://files.test/app.apk", "", "", "", 10);
		ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
		assertEquals(1, downloads.getRequestCount());
		assertEquals("http://files.test/app.apk", shadowOf(downloads.getRequest(0)).getUri().toString());

		dialog.findViewById(ViewIds.closeButton(activity)).performClick();
		assertFalse(dialog.isShowing());
		return web;
	}
}
