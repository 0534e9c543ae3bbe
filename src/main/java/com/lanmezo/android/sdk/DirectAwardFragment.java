/*
 * Screen that shows an award ad's image and lets the user claim it. onCreate takes the SDK
 * singleton and its current ad. onCreateView asks the host activity to show its close button,
 * inflates the layout by resource name and wires the views to listener classes that reach back
 * into this fragment's package-private fields. A claim goes through submitRequest, which opens a
 * progress dialog and starts AwardRequestTask; that task closes the dialog and updates
 * acceptButton and showAwardsText. The host must be an ActivityLanmezoDonateScore, or the cast in
 * onCreateView fails.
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
 * 奖励发放，只显示奖励图片
 * 
 */
public class DirectAwardFragment extends Fragment {
	LanmezoManager sdk;
	AdInfo donateInfo;
	Button acceptButton;
	TextView showAwardsText;
	/**
	 * Created anew in submitRequest and cancelled by AwardRequestTask, so it stays null until the
	 * first claim.
	 */
	LanmezoProgressDialog progressDialog;
	
	/**
	 * Takes no arguments. The ad to show is read from LanmezoManager in onCreate.
	 */
	public static DirectAwardFragment newInstance() {
		return new DirectAwardFragment();
	}

	private void initViews(View view) {
		Resources res = getResources();
		String packageName = getActivity().getPackageName();

		// Views are found with getIdentifier in the host app's package, so the layout ids must
		// exist there under these exact names.
		acceptButton = (Button) view.findViewById(res.getIdentifier(
				"lanmezo_btn_award_accept", "id", packageName));

		ImageView imageView = (ImageView) view.findViewById(res.getIdentifier(
				"lanmezo_img_award", "id", packageName));
		imageView.setVisibility(View.VISIBLE);

		Bitmap bm = BitmapFactory.decodeFile(donateInfo.getMediaFile()
				.getAbsolutePath());
		imageView.setImageBitmap(bm);
		imageView.setOnClickListener(new DirectAwardImageClickListener(this));

		showAwardsText = (TextView) view.findViewById(res.getIdentifier(
				"lanmezo_txt_show_my_awards", "id", packageName));
		// Underlined link text, where &gt; renders as ">".
		showAwardsText.setText(Html.fromHtml("<u>查看我的奖励&gt;</u>"));
		showAwardsText.setOnClickListener(new ShowMyAwardsClickListener(this));

		acceptButton.setOnClickListener(new AcceptAwardClickListener(this));
	}

	private void initData() {
		sdk = LanmezoManager.getInstance();
		this.donateInfo = sdk.getCurrentAds();
	}
	public void submitRequest(){
		progressDialog = new LanmezoProgressDialog(getActivity());
		progressDialog.setMessage("正在发送申请，请稍候！");
		progressDialog.show();

		new AwardRequestTask(this).execute();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		((ActivityLanmezoDonateScore) getActivity()).showCloseButton();
		View view = inflater.inflate(getResources().getIdentifier(
				"lanmezo_fragment_show_direct_award", "layout",
				getActivity().getPackageName()), null);
		initViews(view);
		return view;
	}
}
