/*
 * WebViewClient for ExchangeWebFragment that hides the fragment's progress bar each time a page
 * finishes loading.
 */
package com.lanmezo.android.sdk;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ExchangeWebViewClient extends WebViewClient{
	final ExchangeWebFragment fragment;
	
	ExchangeWebViewClient(ExchangeWebFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		fragment.progressBar.setVisibility(View.GONE);
	}
}
