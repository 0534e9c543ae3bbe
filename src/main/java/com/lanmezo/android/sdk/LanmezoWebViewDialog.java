/*
 * Full-screen translucent dialog that loads a URL in a WebView and watches a form on the page.
 * When a loaded URL carries lanmezo_flag=1, injectFormDetector records the expected action, form
 * index and field values, then runs JavaScript that reports the form back through JSInterface.
 * checkIsSubmitPage sets formMatched when the action and expected fields agree. checkSubmited
 * decides whether the form was submitted, and if so clears the flags and cancels the dialog.
 * setJsInterfaceEnabled must be called before the dialog is shown, because onCreate reads it while
 * building the WebView.
 */
package com.lanmezo.android.sdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.HashMap;

import android.text.TextUtils;

class LanmezoWebViewDialog extends Dialog{
	static FrameLayout.LayoutParams matchParentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	private static int defaultTheme = android.R.style.Theme_Translucent_NoTitleBar;

	private String url;
	private RelativeLayout rootLayout;
	private RelativeLayout contentLayout;
	WebView webView;
	View maskView;
	ProgressBar progressBar;
	/**
	 * Holds the expected action, form index and field values; only injectFormDetector sets it, and
	 * both JSInterface methods read it.
	 */
	FormInfo formInfo;
	/**
	 * Once a flagged URL has been seen, this stays true across later pages until checkSubmited
	 * clears it.
	 */
	boolean hasForm;
	boolean formMatched;
	boolean jsInterfaceEnabled;
	boolean submitted;

	public LanmezoWebViewDialog(Context context, String url){
		super(context, defaultTheme);
		this.url = url;
	}

	/**
	 * lanmezo_form_params must be percent-encoded in the URL, because its & and = separators only
	 * appear after getQueryParameter decodes it.
	 */
	final void injectFormDetector(WebView view, String url){
		Uri uri = Uri.parse(url);

		//是否有经过设置的Form表单
		if ( ("1".equals(uri.getQueryParameter("lanmezo_flag")))) {
			formInfo = new FormInfo();
			formInfo.action = uri.getQueryParameter("lanmezo_action");
			// When the flag is 1, lanmezo_form_index must be a decimal integer; otherwise parseInt
			// throws NumberFormatException.
			formInfo.formIndex = Integer.parseInt(uri.getQueryParameter("lanmezo_form_index"));
			String paramString = uri.getQueryParameter("lanmezo_form_params");

			if(paramString!=null){
				String[] paramsSets = paramString.split("&");
				for (int i = 0; i < paramsSets.length; i++) {
					// For example, decoded "type=2&ref" gives extras {type: "2", ref: ""}, while
					// an item like "a=b=c" splits into three parts and is dropped.
					String[] pair = paramsSets[i].split("=");
					if(pair.length == 2)
						formInfo.extras.put(pair[0], pair[1]);
					else if(pair.length == 1)
						formInfo.extras.put(pair[0], "");
				}
			}
			hasForm = true;
		}

		// The script builds "action`name=value`name=value" from the named controls of
		// document.forms[index] and passes it to checkIsSubmitPage; nothing is sent when no form
		// has that index.
		if(hasForm)
			view.loadUrl("javascript:" +
			//###关键JS
			String.format(
							"var detectingForm = document.forms[%d];" +
							"if (detectingForm) {" +
								"var info = detectingForm.action;" +

								//提取表单参数
								"var formElements = detectingForm.elements;" +
								"for (var i=0; i<formElements.length; i++) {" +
									//有name属性才是有效控件
									"if (formElements[i].hasAttribute('name')) {" +
										"info += '`' + formElements[i].name + '=' + formElements[i].value" +
									"}" +
								"}" +

								//回调给app
								"window.jsInterface.checkIsSubmitPage(info);" +
							"}", formInfo.formIndex));
	}

	/**
	 * Builds the view tree in code. The content layout stacks the WebView, a translucent mask and
	 * a centered spinner in that order, so later children draw over the WebView. The close button
	 * is pinned to the root's top-right. rootLayout must already exist.
	 */
	private void initViews(){
		contentLayout = new RelativeLayout(this.getContext());
		webView = new WebView(this.getContext());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new FormDetectWebViewClient(this));

		// The interface is registered before loadUrl so the first page loaded can already reach
		// window.jsInterface.
		if(jsInterfaceEnabled)
			webView.addJavascriptInterface(new JSInterface(this), "jsInterface");
		webView.loadUrl(url);
		webView.setLayoutParams(matchParentParams);
		webView.setVisibility(RelativeLayout.INVISIBLE);

		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		rootLayout.setBackgroundColor(Color.TRANSPARENT);
		int resId = getContext().getResources().
				getIdentifier("lanmezo_webview_dialog_bg", "drawable", getContext().getPackageName());
		contentLayout.setBackgroundResource(resId);

		contentLayout.addView(webView, webViewParams);
		contentLayout.setGravity(Gravity.CENTER);

		//webview 加载时的那层蒙层
		maskView = new View(getContext());
		maskView.setBackgroundColor(0x99333333);
		RelativeLayout.LayoutParams maskLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		contentLayout.addView(maskView, maskLp);
		//webview加载时的菊花
		progressBar = new ProgressBar(getContext());
		RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		progressBarParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		contentLayout.addView(progressBar, progressBarParams);


		// Converts 10 dp to pixels: at density 2.0 this gives 20 px, used as the content's margin
		// on every side and as the root's top padding.
		float density = getContext().getResources().getDisplayMetrics().density;
		int padding =  (int)(10 * density);
		contentParams.leftMargin = padding;
		contentParams.topMargin = padding;
		contentParams.rightMargin = padding;
		contentParams.bottomMargin = padding;
		rootLayout.addView(contentLayout, contentParams);
		ImageView closeButton = new ImageView(getContext());
		resId = getContext().getResources().
				getIdentifier("lanmezo_btn_close_dialog", "drawable", getContext().getPackageName());
		closeButton.setImageResource(resId);
		closeButton.setOnClickListener(new WebDialogCloseListener(this));
		RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rootLayout.addView(closeButton, closeButtonParams);
		rootLayout.setPadding(0, padding, 0, 0);
	}

	void setJsInterfaceEnabled(boolean jsInterfaceEnabled) {
		this.jsInterfaceEnabled = jsInterfaceEnabled;
	}

	boolean isSubmitted() {
		return submitted;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);

		// Must be created before initViews, which adds every view to it.
		rootLayout = new RelativeLayout(getContext());
		initViews();
		addContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	static class JSInterface {
		final LanmezoWebViewDialog dialog;

		JSInterface(LanmezoWebViewDialog dialog) {
			this.dialog = dialog;
		}

		@JavascriptInterface
		public void checkIsSubmitPage(String info) {
			// For example, with action "/submit" and extras {type: "2"}, the info
			// "/submit?x`type=2`name=" starts with the action and yields {type: "2", name: ""}, so
			// formMatched becomes true; type=3 would make it false. A value that contains = keeps
			// only the part before its next =.
			String[] params = info.split("`");
			String formAction = (params.length > 0 ? params[0] : null);

			if (formAction.startsWith(dialog.formInfo.action)) {
				HashMap<String, String> map = new HashMap<String, String>();
				for (int i = 1; i < params.length; i++) {
					String[] pair = params[i].split("=");
					if(pair.length > 1)
						map.put(pair[0], pair[1]);
					else
						map.put(pair[0], "");
				}

				// Starts true, and any expected field whose page value differs or is absent clears
				// it; with no extras it stays true.
				dialog.formMatched = true;
				for(String key : dialog.formInfo.extras.keySet()){
					if(!dialog.formInfo.extras.get(key).equals(map.get(key))) {
						dialog.formMatched = false;
						break;
					}
				}


			}
		}

		@JavascriptInterface
		public void checkSubmited(String info) {
			// An empty report counts as submitted. Otherwise the form counts as submitted only
			// when its action still matches and some expected field now differs or is missing.
			dialog.submitted = false;
			if(TextUtils.isEmpty(info)){
				dialog.submitted = true;
			} else {
				String[] params = info.split("`");
				String formAction = (params.length > 0 ? params[0] : null);

				if (formAction.startsWith(dialog.formInfo.action)) {
					HashMap<String, String> map = new HashMap<String, String>();
					for (int i = 1; i < params.length; i++) {
						String[] pair = params[i].split("=");
						if(pair.length > 1)
							map.put(pair[0], pair[1]);
						else
							map.put(pair[0], "");
					}


					for(String key : dialog.formInfo.extras.keySet()){
						if(!dialog.formInfo.extras.get(key).equals(map.get(key))) {
							dialog.submitted = true;
							break;
						}
					}
				}
			}

			// Clearing both flags stops later pages from re-checking the old form until a new
			// flagged URL arrives; cancel() also fires any cancel listener.
			if (dialog.submitted) {
				dialog.hasForm = false;
				dialog.formMatched = false;
				dialog.cancel();
			}
		}
	}

}
