/*
 * Hosts the reward shop. Depending on the manager's init result, it either shows an error text or
 * loads ShopMallFragment on the page given by the "fragment_distination" extra and wires up the
 * back button, the title bar and a back-stack listener. Each open method replaces the single
 * fragment container with a detail fragment, pushes that transaction on the back stack, and
 * switches the title bar to the back button. BackStackListener and BackClickListener receive this
 * activity. Views are located by resource name in the host package at run time.
 */
package com.lanmezo.android.sdk;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class ActivityLanmezoShop extends FragmentActivity {

	private ImageView backButton;
	FragmentManager.OnBackStackChangedListener backStackListener;
	FragmentManager fragmentManager;
	private LanmezoManager manager;
	private TextView errorView;
	private ImageView titleIcon;
	private TextView titleView;

	private void initManagers() {
		this.fragmentManager = getSupportFragmentManager();
		this.manager = LanmezoManager.getInstance();
	}

	private void initViews() {
		Resources res = getResources();
		String pkg = getPackageName();
		findViewById(res.getIdentifier("lanmezo_close", "id", pkg))
				.setOnClickListener(new ShopCloseClickListener(
						this));
		this.errorView = ((TextView) findViewById(res.getIdentifier(
				"lanmezo_error_msg", "id", pkg)));
		int result = this.manager.getInitResult();
		// Codes 2017 and 2018 show the same not-initialised text, but only 2018 also resets the
		// manager; 2013 shows a maintenance text. In these three cases backButton, titleIcon,
		// titleView and backStackListener stay null. The title-bar and open methods therefore
		// assume the shop branch below has run, and onDestroy checks for null before removing the
		// listener.
		if (result == 2017) {
			this.errorView.setVisibility(View.VISIBLE);
			this.errorView.setText("抱歉，Starpoint奖励系统还没有初始化完毕，请稍后再重试一下吧！");
		} else {
			if (result == 2018) {
				this.errorView.setVisibility(View.VISIBLE);
				this.errorView.setText("抱歉，Starpoint奖励系统还没有初始化完毕，请稍后再重试一下吧！");
				this.manager.reset();
			} else {
				if (result == 2013) {
					this.errorView.setVisibility(View.VISIBLE);
					this.errorView.setText("抱歉，Starpoint奖励系统正在升级维护中，敬请期待！");
				} else {

					// When the extra is absent, page 0 is used.
					int page = getIntent().getIntExtra(
							"fragment_distination", 0);
					FragmentTransaction transaction = this.fragmentManager
							.beginTransaction();
					transaction
							.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					// The mall fragment is put in place without addToBackStack, so it forms the
					// root that the detail screens return to.
					transaction.replace(res.getIdentifier("lanmezo_fragment",
							"id", pkg), ShopMallFragment
							.newInstance(page));
					transaction.commit();
					this.backButton = ((ImageView) findViewById(res
							.getIdentifier("lanmezo_btn_back", "id", pkg)));
					this.backButton
							.setOnClickListener(new BackClickListener(
									this));
					// The listener is kept in a field so onDestroy can remove this same instance.
					this.backStackListener = new BackStackListener(
							this);
					this.fragmentManager
							.addOnBackStackChangedListener(this.backStackListener);
					this.titleIcon = ((ImageView) findViewById(res
							.getIdentifier("lanmezo_shopmall_title_bar_icon",
									"id", pkg)));
					this.titleView = ((TextView) findViewById(res
							.getIdentifier("lanmezo_title", "id", pkg)));
				}
			}
		}

	}

	private void showBackButton() {
		// showBackButton and showTitleIcon mirror each other, so after either call exactly one of
		// the back button and the title icon is visible.
		if (this.backButton.getVisibility() != View.VISIBLE) {
			this.backButton.setVisibility(View.VISIBLE);
		}
		if (this.titleIcon.getVisibility() != View.GONE) {

			this.titleIcon.setVisibility(View.GONE);
		}
	}

	final void showTitleIcon() {

		if (this.backButton.getVisibility() != View.GONE) {

			this.backButton.setVisibility(View.GONE);
		}
		if (this.titleIcon.getVisibility() != View.VISIBLE) {

			this.titleIcon.setVisibility(View.VISIBLE);
		}
	}

	public void openGoodDetail(ExchangeGood good) {

		FragmentTransaction transaction = this.fragmentManager
				.beginTransaction();
		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction
				.replace(
						getResources().getIdentifier("lanmezo_fragment", "id",
								getPackageName()),
						GoodDetailFragment.newInstance(good));
		// addToBackStack lets the back key undo this replace and bring the previous fragment back,
		// which also notifies the registered back-stack listener.
		transaction.addToBackStack(null);
		transaction.commit();
		showBackButton();
	}

	public void openAwardDetail(AwardRecord award) {

		FragmentTransaction transaction = this.fragmentManager
				.beginTransaction();
		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction
				.replace(
						getResources().getIdentifier("lanmezo_fragment", "id",
								getPackageName()),
						AwardDetailFragment.newInstance(award));
		transaction.addToBackStack(null);
		transaction.commit();

		showBackButton();
	}

	/**
	 * This is an overload taking String, separate from Activity's setTitle(CharSequence); it
	 * writes to the custom title view, because the window title is removed by FEATURE_NO_TITLE.
	 */
	public void setTitle(String title) {
		this.titleView.setText(title);
	}

	public void openMessage(String exchangeCode, String exchangeUrl, String goodName) {

		FragmentTransaction transaction = this.fragmentManager
				.beginTransaction();
		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

		transaction
				.replace(
						getResources().getIdentifier("lanmezo_fragment", "id",
								getPackageName()),
						ExchangeWebFragment.newInstance(exchangeCode, exchangeUrl, goodName));
		transaction.addToBackStack(null);
		transaction.commit();
		showBackButton();
	}

	public void openMyGoodDetail(ExchangeGood good) {

		FragmentTransaction transaction = this.fragmentManager
				.beginTransaction();
		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

		transaction
				.replace(
						getResources().getIdentifier("lanmezo_fragment", "id",
								getPackageName()),
						MyGoodDetailFragment.newInstance(good));
		transaction.addToBackStack(null);
		transaction.commit();

		showBackButton();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getResources()
				.getIdentifier("lanmezo_activity_shop", "layout", getPackageName()));

		initManagers();
		initViews();

	}

	@Override
	protected void onDestroy() {
		// The listener exists only when the shop fragment was loaded, which is why the null check
		// comes before removal.
		super.onDestroy();
		if (this.backStackListener != null) {

			this.fragmentManager
					.removeOnBackStackChangedListener(this.backStackListener);
		}
	}
}
