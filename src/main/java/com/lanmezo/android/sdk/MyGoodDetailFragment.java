/*
 * Shows one good the user has already exchanged, with its code and a button to claim it. initData,
 * run in onCreate, reads the good from the arguments and gets the loader. onCreateView inflates
 * the same layout name as the award detail screen and binds the name, picture, HTML introduction
 * and button. The expiry value decides whether the button is active and whether the code is filled
 * in, and MyGoodExchangeClickListener reads the package-visible activity and good fields on click.
 */
package com.lanmezo.android.sdk;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MyGoodDetailFragment extends Fragment {

	ActivityLanmezoShop activity;

	// data
	private LanmezoManager dataManager;
	private UserAccount account;
	ExchangeGood good;

	private ImageManager imageLoader;

	private View view;

	/**
	 * Stores the good under the "good" key that initData reads back.
	 */
	public static MyGoodDetailFragment newInstance(ExchangeGood good) {
		MyGoodDetailFragment fragment = new MyGoodDetailFragment();

		Bundle bundle = new Bundle();
		bundle.putSerializable("good", good);
		fragment.setArguments(bundle);

		return fragment;
	}

	private void initData() {
		dataManager = LanmezoManager.getInstance();
		activity = (ActivityLanmezoShop) getActivity();
		account = dataManager.getUserInfo();

		imageLoader = SdkUtils.getImageManager(activity);

		good = (ExchangeGood) getArguments().getSerializable("good");
	}

	@SuppressWarnings("deprecation")
	private void bindViews(View v) {
		final Resources res = getResources();
		final String packageName = activity.getPackageName();

		// product name view
		((TextView) v.findViewById(res.getIdentifier("lanmezo_good_name",
				"id", packageName))).setText(good.getGoodName());
		
		int buttonId = res.getIdentifier("lanmezo_btn_goto_exchange",
				"id", packageName);
		// Looked up through the view field, which onCreateView assigns just before bindViews, so
		// it is the same view as v.
		TextView button = (TextView) view.findViewById(buttonId);

		// When the expiry value is negative, the button gets no listener and the code view keeps
		// whatever the layout defines.
		if (good.getExpiredTime() < 0) {
			button.setText("已过期");
		} else {
			button.setText("马上领取");
			// Only this branch lets a tap open the message with the code.
			button.setOnClickListener(new MyGoodExchangeClickListener(this));
			
			// exchange code
			((TextView) v.findViewById(res.getIdentifier(
					"lanmezo_exchange_code", "id", packageName))).setText(good.getExchangeCode());
		}

		// product image
		LanmezoKeepScaleRateImageView goodPic = (LanmezoKeepScaleRateImageView) v.findViewById(res.getIdentifier(
				"lanmezo_good_pic", "id", packageName));
		// The picture loads with a null placeholder bitmap.
		imageLoader.setPlaceholderBitmap(null);
		imageLoader.loadImage(good.getPictureUrl(), goodPic);

		// product message view
		TextView messageView = (TextView) v.findViewById(res.getIdentifier(
				"aiwe_txt_exchange_msg", "id", packageName));
		// The introduction is HTML and is parsed before display.
		messageView.setText(Html.fromHtml(good.getIntroduction()));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int id = getResources().getIdentifier("lanmezo_fragment_my_good_detail",
				"layout", activity.getPackageName());
		view = inflater.inflate(id, null);

		bindViews(view);

		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onResume() {
		super.onResume();

		activity.setTitle("我的兑换");
	}
}
