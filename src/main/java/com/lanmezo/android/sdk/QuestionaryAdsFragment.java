/*
 * Shows a questionnaire ad as a clickable image, with a control button and a link to the shop.
 * onCreate takes the SDK singleton and its current ad, and onCreateView inflates the layout by
 * resource name and binds the views. Tapping the image opens the questionnaire through
 * QuestionaryAdsClickListener. The reward is paid in WebDialogCancelListener, which reaches back
 * into the package-private sdk, donateInfo and adImage fields and then makes the image
 * unclickable.
 */
package com.lanmezo.android.sdk;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 调查问卷
 * 
 */
public class QuestionaryAdsFragment extends Fragment {
	LanmezoManager sdk;
	AdInfo donateInfo;
	ImageView adImage;
	private Button controlButton;
	private TextView exchangeText;
	boolean rewardClaimed = false;

	private void initData() {
		sdk = LanmezoManager.getInstance();
		this.donateInfo = sdk.getCurrentAds();
	}

	private void initViews(View view) {
		Resources res = getResources();
		String packageName = getActivity().getPackageName();

		//关闭按钮
		controlButton = (Button) view.findViewById(res.getIdentifier(
				"lanmezo_btn_donate_control", "id", packageName));
		//根据游戏类型设置关闭或者继续游戏
		if (sdk.getConfiguration().getAppType() == LanmezoAppType.application) {
			controlButton.setText("关闭");
		} else {
			controlButton.setText("继续游戏");
		}
		controlButton.setOnClickListener(new QuestionaryCloseListener(this));
		//去兑换
		exchangeText = (TextView) view.findViewById(res.getIdentifier(
				"lanmezo_txt_goto_exchange", "id", packageName));
		exchangeText.setText(Html.fromHtml("马上兑换"));
		exchangeText.setOnClickListener(new QuestionaryExchangeListener(this));
		//调查问卷的图片
		adImage = (ImageView) view.findViewById(res.getIdentifier(
				"lanmezo_ads_pic", "id", packageName));

		Bitmap bm = BitmapFactory.decodeFile(donateInfo.getMediaFile()
				.getAbsolutePath());
		adImage.setImageBitmap(bm);
		adImage.setOnClickListener(new QuestionaryAdsClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(getResources().getIdentifier(
				"lanmezo_fragment_show_questionary_ads", "layout",
				getActivity().getPackageName()), null);
		initViews(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
