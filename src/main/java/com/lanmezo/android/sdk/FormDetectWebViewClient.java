package com.lanmezo.android.sdk;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class FormDetectWebViewClient extends WebViewClient {
	final LanmezoWebViewDialog dialog;
	
	FormDetectWebViewClient(LanmezoWebViewDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		
		// Each finished load shows the page and removes the mask and spinner.
		dialog.webView.setVisibility(View.VISIBLE);
		dialog.maskView.setVisibility(View.GONE);
		
		dialog.progressBar.setVisibility(View.GONE);
		
		// Form detection needs the JS interface. The script is sent only when injectFormDetector
		// has matched a form.
		if (dialog.jsInterfaceEnabled) {
			dialog.injectFormDetector(view, url);
			
			if (dialog.formMatched) {
				// Reports the form action followed by "`name=value" for each named element, e.g.
				// "/a`user=x`id=1". If there is no form at that index, an empty string is
				// reported.
				String detectionScript = "var info = '';" + 
						"var detectingForm = document.forms[%d];" + 
						"if (detectingForm) {" + 
						"info = detectingForm.action;" + 
						"var formElements = detectingForm.elements;" + 
						"for (var i=0; i<formElements.length; i++) {" + 
							"if (formElements[i].hasAttribute('name')) {" +
								"info += '`' + formElements[i].name + '=' + formElements[i].value" +
							"}" + 
						"}" + 
						"}" + 
						"window.jsInterface.checkSubmited(info);";
				String script = String.format(detectionScript, dialog.formInfo.formIndex);
				view.loadUrl("javascript:" + script);
			}
		}
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		dialog.progressBar.setVisibility(View.VISIBLE);
		dialog.maskView.setVisibility(View.VISIBLE);
		
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		
		// Any load error closes the whole dialog.
		dialog.dismiss();
	}
}
