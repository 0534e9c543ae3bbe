/*
 * Shows one won award. The fragment reads an AwardRecord from its arguments, finds every view by
 * resource name at runtime, and fills in the name, the image, an HTML message led by the expiry
 * date, the exchange code and one action button. onCreate must run initData before onCreateView,
 * because binding reads the activity, loader and award that initData sets. The button's listener
 * depends on expiry and on the award get type, and the listener classes read this fragment's
 * fields at click time.
 */
package com.lanmezo.android.sdk;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AwardDetailFragment extends Fragment {

	private ActivityLanmezoShop activity;

	private View view;
	private View container;
	private TextView nameView, codeView, messageView;
	private ImageView imageView;
	private Button exchangeButton;

	/**
	 * Package-visible so AwardImageClickListener can log web view displays through it.
	 */
	LanmezoManager dataManager;
	/**
	 * Package-visible so AwardExchangeClickListener can read the exchange code when the button is
	 * clicked.
	 */
	AwardRecord award;
	private ImageManager imageLoader;

	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Stores the award in the arguments bundle under "award_info", the same key initData reads
	 * back.
	 */
	public static AwardDetailFragment newInstance(AwardRecord award) {
		AwardDetailFragment fragment = new AwardDetailFragment();

		Bundle bundle = new Bundle();
		bundle.putSerializable("award_info", award);
		fragment.setArguments(bundle);

		return fragment;
	}

	private void initData() {
		dataManager = LanmezoManager.getInstance();
		activity = (ActivityLanmezoShop) getActivity();

		imageLoader = SdkUtils.getImageManager(activity);

		award = (AwardRecord) getArguments().getSerializable("award_info");
	}

	@SuppressWarnings("deprecation")
	private void bindViews(View v) {
		// Every view and layout is resolved by name in the host app's package, so each name looked
		// up here must exist in its resources.
		final Resources res = getResources();
		final String packageName = activity.getPackageName();

		// container view
		container = v.findViewById(res.getIdentifier(
				"award_detail_container", "id", packageName));

		// product name view
		nameView = (TextView) v.findViewById(res.getIdentifier(
				"lanmezo_good_name", "id", packageName));

		// product image
		imageView = (ImageView) v.findViewById(res.getIdentifier(
				"lanmezo_good_pic", "id", packageName));

		// exchange message
		messageView = (TextView) v.findViewById(res.getIdentifier(
				"aiwe_txt_exchange_msg", "id", packageName));

		// exchange code
		codeView = (TextView) v.findViewById(res.getIdentifier(
				"lanmezo_exchange_code", "id", packageName));

		// exchange button
		exchangeButton = (Button) v.findViewById(res.getIdentifier(
				"lanmezo_btn_goto_exchange", "id", packageName));

		AdInfo prize = award.getAdsAwardInfo();

		// name and image
		nameView.setText(prize.getAwardName());
		// Other screens call setPlaceholder on the loader from SdkUtils.getImageManager before
		// they load; this screen passes a null bitmap before loading the prize picture.
		imageLoader.setPlaceholderBitmap(null);
		imageLoader.loadImage(prize.getAwardMediaUrl(), imageView);
		// A tap opens a web dialog only when the prize has a non-empty click URL.
		imageView.setOnClickListener(new AwardImageClickListener(this, prize));

		// message with expiry date
		String time = "<p><font color='red'>有效期截止："
				+ dateFormat.format(new Date(award.getAdsAwardInfo()
						.getExpireTimeSpan())) + "</font></p>";
		// The expiry is taken as epoch milliseconds and formatted yyyy-MM-dd. It is wrapped in a
		// red paragraph and placed before the prize's HTML email content, and Html.fromHtml parses
		// both as one string.
		messageView.setText(Html.fromHtml(time + prize.getEmailContent()));

		// code
		codeView.setText(award.getExchangeCode());

		// button
		if (award.getAdsAwardInfo().getExpireTimeSpan()
				- System.currentTimeMillis() < 0) {
			// Expired when the expiry lies behind the current clock; for example, an expiry 1000
			// ms before now gives -1000 < 0. The button is then disabled and gets no listener.
			exchangeButton.setText("已过期");
			exchangeButton.setEnabled(false);
		} else if (prize.getAwardGetType() == 1) {
			// Get type 1 opens the exchange message with the code and get URL. Any other type
			// falls to the map search by company name.
			exchangeButton.setText("去兑换");
			exchangeButton
					.setOnClickListener(new AwardExchangeClickListener(this,
							prize));
		} else {
			exchangeButton.setText("找店铺");
			exchangeButton.setOnClickListener(new AwardMapClickListener(this,
					prize));
		}

		// Revealed only once every field above has been filled.
		container.setVisibility(View.VISIBLE);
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
		// Inflated with no parent, so the root's layout attributes are not resolved against the
		// container.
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

		// The award name becomes the title on every resume, so it comes back after another screen
		// has changed it.
		activity.setTitle(award.getAdsAwardInfo().getAwardName());
	}
}
