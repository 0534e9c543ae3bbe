/*
 * Shows one shop good that can be bought with points and lets the user exchange it. initData, run
 * from onCreate, reads the good from the arguments and gets the current account and the image
 * loader. onCreateView inflates the layout, stores it in view and binds the name, shop logo,
 * price, cost, picture, HTML introduction and exchange button. The package-visible fields are the
 * state that ExchangeClickListener and ExchangeTask read and write: the task keeps its dialog in
 * loadingDialog and sets exchanged, which makes onResume leave this screen.
 */
package com.lanmezo.android.sdk;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class GoodDetailFragment extends Fragment {

	ActivityLanmezoShop activity;
	/**
	 * Set by ExchangeTask after a successful exchange and checked in onResume.
	 */
	boolean exchanged;

	// data
	LanmezoManager dataManager;
	/**
	 * Created, shown and cancelled by ExchangeTask.
	 */
	LanmezoProgressDialog loadingDialog;
	/**
	 * Captured once in initData. ExchangeClickListener checks points against it, while onResume
	 * reads the score again for display.
	 */
	UserAccount account;
	ExchangeGood good;

	private TextView scoreView;

	private ImageManager imageLoader;

	private View view;
	
	private boolean hasCode;

	/**
	 * Stores the good under the "good" key that initData reads back.
	 */
	public static GoodDetailFragment newInstance(ExchangeGood good) {
		GoodDetailFragment fragment = new GoodDetailFragment();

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
		
		// True when the good carries an exchange code; TextUtils.isEmpty counts null as empty too.
		hasCode = !TextUtils.isEmpty(good.getExchangeCode());
	}

	private void bindViews(View v) {
		final Resources res = getResources();
		final String packageName = activity.getPackageName();

		// product name view
		((TextView) v.findViewById(res.getIdentifier(
				"lanmezo_txt_good_name", "id", packageName))).setText(good
				.getGoodName());

		// logo view
		ImageView shopLogoView = (ImageView) v.findViewById(res.getIdentifier(
				"lanmezo_shop_logo", "id", packageName));
		int imageId = res.getIdentifier("lanmezo_logo", "drawable", packageName);
		// The loader is shared, so its placeholder must be set before each load. The shop logo
		// uses the "lanmezo_logo" drawable.
		imageLoader.setPlaceholder(imageId);
		imageLoader.loadImage(good.getShopLogo(), shopLogoView);

		// shop name view
		((TextView) v.findViewById(res.getIdentifier(
				"lanmezo_txt_shop_name", "id", packageName))).setText(good
				.getShopName());

		// price view
		((TextView) v.findViewById(res.getIdentifier("lanmezo_txt_price",
				"id", packageName))).setText("￥"
				+ SdkUtils.formatScore(good.getPrice()) + " 元");

		// exchange score view
		((TextView) v.findViewById(res.getIdentifier(
				"lanmezo_good_exchange_score", "id", packageName))).setText(String
				.valueOf(good.getExchangeScore()));
		
		// exchange button
		bindExchangeButton();

		// product image
		LanmezoKeepScaleRateImageView goodPic = (LanmezoKeepScaleRateImageView) v.findViewById(res
				.getIdentifier("lanmezo_good_pic", "id", packageName));
		// The product picture loads with a null placeholder bitmap, unlike the shop logo above.
		imageLoader.setPlaceholderBitmap(null);
		imageLoader.loadImage(good.getPictureUrl(), goodPic);

		// product message view
		TextView messageView = (TextView) v.findViewById(res.getIdentifier(
				"aiwe_txt_exchange_msg", "id", packageName));
		// The introduction is HTML and is parsed, not shown as raw text.
		messageView.setText(Html.fromHtml(good.getIntroduction()));

		// our score
		scoreView = (TextView) v.findViewById(res.getIdentifier(
				"lanmezo_my_score", "id", packageName));
	}

	/**
	 * Reads the view field instead of a parameter, so it works only after onCreateView has
	 * assigned view, which happens before bindViews runs.
	 */
	private void bindExchangeButton() {
		int id = getResources().getIdentifier("lanmezo_goto_exchange", "id",
				activity.getPackageName());
		TextView button = (TextView) view.findViewById(id);
		button.setText("马上兑换");

		button.setOnClickListener(new ExchangeClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int id = getResources().getIdentifier("lanmezo_fragment_good_detail",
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

		// After a successful exchange, this screen removes itself from the back stack when it
		// resumes, for example on return from the message that ExchangeTask opened.
		if (exchanged)
			getFragmentManager().popBackStack();

		// The score is read from LanmezoManager on each resume, not from the account captured in
		// initData.
		scoreView.setText(String.valueOf(dataManager.getUserInfo()
				.getUserScore()));
		activity.setTitle("商品详情");
	}
}
