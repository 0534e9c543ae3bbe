/*
 * Shows a redeemed gift: the exchange code in a text line, and the exchange page in a
 * JavaScript-enabled WebView with a progress bar that ExchangeWebViewClient hides when loading
 * finishes. newInstance packs the code, URL and goods name into the arguments. onCreate unpacks
 * them and caches the host activity, which onCreateView and onResume then need, so the host must
 * be an ActivityLanmezoShop. Each resume sets the shop's title to the goods name.
 */
package com.lanmezo.android.sdk;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ExchangeWebFragment extends Fragment{
    private ActivityLanmezoShop shopActivity;
    private View rootView;
    private String exchangeCode;
    private String exchangeUrl;
    private String goodName;
    ProgressBar progressBar;
    
    /**
     * The strings are stored with putSerializable but read back with getString; both use the same
     * bundle entries, so only the keys have to match.
     */
    public static ExchangeWebFragment newInstance(String exchangeCode, String exchangeUrl, String goodName) {
        ExchangeWebFragment fragment = new ExchangeWebFragment();
        Bundle args = new Bundle();
        args.putSerializable("exchange_code", exchangeCode);
        args.putSerializable("exchange_url", exchangeUrl);
        args.putSerializable("exchange_good_name", goodName);
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * Runs in onCreate; until then shopActivity is null, and onCreateView and onResume rely on it.
     */
    private void readArguments(){
        shopActivity = (ActivityLanmezoShop)getActivity();
        exchangeCode = getArguments().getString("exchange_code");
        exchangeUrl = getArguments().getString("exchange_url");
        goodName = getArguments().getString("exchange_good_name");
    }
    
    private void initViews(View root){
        final Resources resources = getResources();
        final String packageName = shopActivity.getPackageName();
        
        TextView exchangeCodeText = (TextView) root.findViewById( resources.getIdentifier( "lanmezo_exchange_code", "id", packageName) );
        exchangeCodeText.setText( Html.fromHtml(String.format("您的礼品卡：<font color='#1479a7'>%s</font>", exchangeCode)) );
        progressBar = (ProgressBar) root.findViewById( resources.getIdentifier("lanmezo_progress_bar", "id", packageName) );
        // The progress bar is assigned before loading starts, so ExchangeWebViewClient always
        // finds it set.
        WebView webView = (WebView)root.findViewById( resources.getIdentifier("lanmezo_webview", "id", packageName) );
        webView.loadUrl(exchangeUrl);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ExchangeWebViewClient(this));
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				getResources().getIdentifier("lanmezo_fragment_good_exchange_page", "layout", shopActivity.getPackageName()), null);
		initViews(rootView);
		return rootView;
	}
    
    @Override
    public void onDetach() {
        super.onDetach();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        shopActivity.setTitle(goodName);
    }
}
