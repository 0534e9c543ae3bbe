/*
 * A dialog that shows a web page from a URL in a WebView with back and close buttons. initViews
 * inflates the layout and binds webView and both buttons. setupWebView installs this package's
 * chrome, page and download clients, and loadContent opens the URL when one is given. After the
 * first page finishes, WapWebViewClient passes device info to the page script and sets pageLoaded,
 * which also decides how Back behaves.
 */
package com.umeng.newxp.view.wap;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.umeng.common.ufp.DeviceUtils;
import com.umeng.common.ufp.Log;
import com.umeng.common.ufp.ResourceLookup;
import com.umeng.newxp.view.common.BaseWebViewDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class WapDialog extends BaseWebViewDialog {
	static final String	TAG	= WapDialog.class.getName();
	String				extraData;
	View				backButton;
	View				closeButton;
	String				url;
	/**
	 * False until the first onPageFinished; while it is false, Back dismisses the dialog outright
	 * instead of walking web history.
	 */
	boolean				pageLoaded		= false;

	public WapDialog(Context context, String url) {
		this(context, url, "");
	}

	public WapDialog(Context context, String url, String extraData) {
		super(context);
		this.url = url;
		// The window's enter and exit animations use a style looked up by name at runtime.
		int animationRes = ResourceLookup.getInstance(context).getStyle(
				"umeng_xp_cloud_dialog_animation");
		getWindow().getAttributes().windowAnimations = animationRes;
	}

	@Override
	public void loadContent() {
		if (!TextUtils.isEmpty(url)) {
			Log.debug(TAG, "load url: " + url);
			webView.loadUrl(url);
		}

	}

	@Override
	public void initViews() {
		int layout = com.umeng.newxp.res.LayoutIds
				.wapDialog(context);
		ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(layout,
				null);

		getWindow().setContentView(root,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
		webView = (WebView) findViewById(com.umeng.newxp.res.ViewIds.webView(context));
		backButton = findViewById(com.umeng.newxp.res.ViewIds.backButton(context));
		closeButton = findViewById(com.umeng.newxp.res.ViewIds.closeButton(context));
		backButton.setOnClickListener(new BackClickListener(this));
		closeButton.setOnClickListener(new CancelClickListener(this));
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void setupWebView(WebView webView) {
		super.setupWebView(webView);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		final WebSettings settings = webView.getSettings();
		// Cached copies are served even when stale, and the network is used only on a cache miss;
		// the wide viewport lets pages honour their viewport width.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setUseWideViewPort(true);
		webView.setWebChromeClient(new WapChromeClient(this));
		webView.setWebViewClient(new WapWebViewClient(this, webView));
		webView.setDownloadListener(new WapDownloadListener(this));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent ev) {

		// Before the first page has finished, Back closes the dialog at once rather than going
		// through onBackPressed.
		if ((ev.getKeyCode() == KeyEvent.KEYCODE_BACK) && isShowing()
				&& !pageLoaded) {
			dismiss();
			return true;
		}
		return super.dispatchKeyEvent(ev);
	}

	/**
	 * Hands the device info object to the page's uGap.setDeviceInfo function by loading a
	 * javascript: URL. It is called once, after the first page finishes.
	 */
	protected void sendDeviceInfo(WebView webView) {
		JSONObject jsonObject = null;
		try {
			jsonObject = buildDeviceInfo();
		} catch (JSONException e) {
		}
		Log.info(TAG, "send device info " + jsonObject.toString());
		webView.loadUrl("javascript:uGap.setDeviceInfo(" + jsonObject + ")");

	}

	private JSONObject buildDeviceInfo() throws JSONException {
		// Keys are added only for non-empty values, so the result may be {} when neither the
		// device id nor the IMEI is available; "mc" carries the IMEI.
		JSONObject jsonObject = new JSONObject();
		String deviceId = DeviceUtils.getDeviceId(context);
		if (!TextUtils.isEmpty(deviceId)) {
			jsonObject.put("device_id", deviceId);
		}

		String imei = DeviceUtils.getImei(context);
		if (!TextUtils.isEmpty(imei)) {

			jsonObject.put("mc", imei);
		}
		return jsonObject;
	}
}
