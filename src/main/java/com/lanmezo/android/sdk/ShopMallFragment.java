/*
 * Hosts the points shop: a two-page ViewPager whose page 0 goes with the shop tab and page 1 with
 * the my-goods tab, plus a score line. initData builds the pager adapter and resolves the
 * placeholder, and bindViews wires the pager and tabs and opens the page passed to newInstance.
 * onPageSelected keeps tab styles in step with swipes and taps. The build view methods fill list
 * rows, reusing a given view or inflating one when it is null. A long press deletes a row through
 * the context menu, which starts a delete task chosen by row type.
 */
package com.lanmezo.android.sdk;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

public class ShopMallFragment extends Fragment implements ViewPager.OnPageChangeListener {

	/**
	 * Package-visible for DeleteGoodTask, which removes goods through it.
	 */
	LanmezoManager dataManager;

	/* package */ActivityLanmezoShop activity;

	/** images loader and placeholder */
	private ImageManager imageLoader;
	/**
	 * Resource id of the lanmezo_pic_stub drawable, resolved once in initData and set on the
	 * loader before each row image load.
	 */
	private int placeholderRes;

	// views and adapter
	ViewPager viewPager;
	private ShopPagerAdapter pagerAdapter;
	/**
	 * Read by the context menu methods and DeleteGoodTask; positions from the menu info index into
	 * it.
	 */
	ExchangeListAdapter listAdapter;
	private TextView shopTab, myGoodsTab;
	private TextView scoreView;
	/* package */LanmezoProgressDialog loadingDialog;

	// items for common using
	LoadingFooterAdapter[] pages = new LoadingFooterAdapter[2];

	/**
	 * Fills a shop good row. A reused view only has its contents overwritten, so every field must
	 * be set on each call, or a recycled row would keep the data of its earlier good.
	 */
	final View buildGoodView(View view, ExchangeGood good) {
		Resources res = getResources();
		String packageName = getActivity().getPackageName();

		if (view == null) {
			// the layout id
			int layout = res.getIdentifier("lanmezo_shop_goods_list_item",
					"layout", packageName);

			// inflate a view of layout
			view = getLayoutInflater(null).inflate(layout, null);
		}

		// logo
		ImageView shopLogoView = (ImageView) view.findViewById(res
				.getIdentifier("lanmezo_shop_logo", "id", packageName));
		// Set again for each row, since setPlaceholder is called with other values elsewhere, such
		// as lanmezo_logo in GoodDetailFragment.
		imageLoader.setPlaceholder(placeholderRes);
		imageLoader.loadImage(good.getShopLogo(), shopLogoView);

		// product
		((TextView) view.findViewById(res.getIdentifier(
				"lanmezo_txt_good_name", "id", packageName)))
				.setText(good.getGoodName());

		// shop
		((TextView) view.findViewById(res.getIdentifier(
				"lanmezo_txt_shop_name", "id", packageName))).setText(good
				.getShopName());

		// price
		((TextView) view.findViewById(res.getIdentifier(
				"lanmezo_txt_price", "id", packageName)))
				.setText("￥" + SdkUtils.formatScore(good.getPrice()) + " 元");

		// exchange score
		((TextView) view.findViewById(res.getIdentifier(
				"lanmezo_good_exchange_score", "id", packageName)))
				.setText(String.valueOf(good.getExchangeScore()));

		return view;
	};

	/**
	 * Fills an award row from the record's AdInfo: company icon and name, award name, time since
	 * acceptance, and an expiry hint.
	 */
	final View buildMyAwardView(View view, AwardRecord award) {
		Resources res = getActivity().getResources();
		String packageName = getActivity().getPackageName();

		if (view == null) {
			int layout = res.getIdentifier("lanmezo_my_awards_list_item",
					"layout", packageName);
			view = LayoutInflater.from(getActivity()).inflate(layout, null);
		}

		// logo
		ImageView shopLogoView = (ImageView) view.findViewById(res
				.getIdentifier("lanmezo_shop_logo", "id", packageName));
		imageLoader.setPlaceholder(placeholderRes);
		imageLoader.loadImage(award.getAdsAwardInfo().getCompanyIconUrl(),
				shopLogoView);

		// shop name real
		((TextView) view.findViewById(res.getIdentifier(
				"lanmezo_txt_shop_name", "id", packageName)))
				.setText(award.getAdsAwardInfo().getCompanyName());
		// award name
		((TextView) view.findViewById(res.getIdentifier(
				"lanmezo_txt_award_name", "id", packageName)))
				.setText(award.getAdsAwardInfo().getAwardName());
		((TextView) view.findViewById(res.getIdentifier(
				"lanmezo_txt_award_time", "id", packageName)))
				.setText(SdkUtils.formatTimeAgo(award.getAcceptTime()));

		// expiry hint when less than a week is left
		TextView expireHintView = (TextView) view.findViewById(res.getIdentifier(
				"lanmezo_txt_expire_hint", "id", packageName));
		// The hint shows only when expiry is under a week away, including when it has already
		// passed.
		if (award.getAdsAwardInfo().getExpireTimeSpan() - System.currentTimeMillis() < DateUtils.WEEK_IN_MILLIS) {
			// Integer division truncates toward zero. 3.7 days left gives 3, half a day past
			// expiry gives 0 and the today label, and 1.5 days past gives -1 and the expired
			// label.
			long daysToExpire = (award.getAdsAwardInfo().getExpireTimeSpan() - System.currentTimeMillis()) / DateUtils.DAY_IN_MILLIS;
			expireHintView.setText(daysToExpire > 0 ? daysToExpire + " 天后到期"
					: daysToExpire == 0 ? "今天到期" : "已过期");
			expireHintView.setVisibility(View.VISIBLE);
		} else {
			// Hiding on this branch matters, since a reused row may still show a hint from an
			// earlier award.
			expireHintView.setVisibility(View.GONE);
		}

		return view;
	}

	/**
	 * The start page is stored under "fragment_distination", the key bindViews reads with a
	 * default of 0.
	 */
	public static ShopMallFragment newInstance(int destination) {
		ShopMallFragment fragment = new ShopMallFragment();

		Bundle bundle = new Bundle();
		bundle.putInt("fragment_distination", destination);
		fragment.setArguments(bundle);

		return fragment;
	}

	private void initData() {
		dataManager = LanmezoManager.getInstance();
		activity = (ActivityLanmezoShop) getActivity();

		imageLoader = SdkUtils.getImageManager(getActivity());

		pagerAdapter = new ShopPagerAdapter(this);
		placeholderRes = getResources().getIdentifier("lanmezo_pic_stub",
				"drawable", activity.getPackageName());
		imageLoader.setPlaceholder(placeholderRes);
	}

	private void bindViews(View v) {
		Resources res = getResources();
		String packageName = getActivity().getPackageName();

		// copyright view
		((TextView) v.findViewById(res.getIdentifier(
				"lanmezo_txt_copyright", "id", packageName)))
				.setText(Html.fromHtml("&nbsp;提供"));

		// viewPager
		viewPager = (ViewPager) v.findViewById(res.getIdentifier(
				"lanmezo_shops_pager", "id", packageName));
		// Keeps pages up to two positions away alive, so with two pages neither is torn down when
		// switching.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(pagerAdapter);
		// This fragment receives page changes so it can load data and restyle tabs.
		viewPager.setOnPageChangeListener(this);

		// tabs
		shopTab = (TextView) v.findViewById(res.getIdentifier(
				"lanmezo_tab_shopmall", "id", packageName));
		shopTab.setOnClickListener(new ShopGoodsTabClickListener(this));
		myGoodsTab = (TextView) v.findViewById(res.getIdentifier(
				"lanmezo_tab_my_goods", "id", packageName));
		myGoodsTab.setOnClickListener(new MyGoodsTabClickListener(this));

		// our score
		scoreView = (TextView) v.findViewById(res.getIdentifier(
				"lanmezo_my_score", "id", packageName));

		// selectTab is called directly next to setCurrentItem, so the tab style matches the page
		// opened from the arguments; without arguments, page 0 is styled.
		Bundle args = getArguments();
		if (args != null) {
			int destination = args.getInt("fragment_distination", 0);
			viewPager.setCurrentItem(destination);
			selectTab(destination);
		} else {
			selectTab(0);
		}
	}

	private void deleteGood(ExchangeGood good) {
		new DeleteGoodTask(this, good).execute();
	}

	/**
	 * Started for award rows chosen in the context menu.
	 */
	private void deleteAward(AwardRecord award) {
		new DeleteRecordTask(this, award).execute();
	}

	/* package */final View buildMyGoodView(View view, ExchangeGood good) {
		// Fills a row for a good the user has exchanged, reading getExpiredTime() as milliseconds
		// remaining.
		Resources res = getResources();
		String packageName = getActivity().getPackageName();

		if (view == null) {
			int layout = res.getIdentifier("lanmezo_my_goods_list_item", "layout",
					packageName);
			view = getLayoutInflater(null).inflate(layout, null);
		}

		// logo
		ImageView shopLogoView = (ImageView) view.findViewById(res
				.getIdentifier("lanmezo_shop_logo", "id", packageName));
		imageLoader.setPlaceholder(placeholderRes);
		imageLoader.loadImage(good.getShopLogo(), shopLogoView);
		
		// shop name
		((TextView) view.findViewById(res.getIdentifier(
				"lanmezo_txt_shop_name", "id", packageName))).setText(good
				.getShopName());
	
		// good name
		((TextView) view.findViewById(res.getIdentifier(
				"lanmezo_txt_award_name", "id", packageName)))
				.setText(good.getGoodName());
		
		TextView timeView = (TextView) view.findViewById(res.getIdentifier(
				"lanmezo_txt_award_time", "id", packageName));
		// Under a week left, or already expired, shows an opaque red day count; otherwise it shows
		// grey text with the exchange time. Days are remaining plus one day, divided by a day: 2.5
		// days gives 3, exactly 2 days gives 3, 0 gives 1, and a negative value shows the expired
		// label.
		if (good.getExpiredTime() < DateUtils.WEEK_IN_MILLIS) {
			String txt = good.getExpiredTime() < 0 ? "已过期" : (good.getExpiredTime() + DateUtils.DAY_IN_MILLIS)
					/ DateUtils.DAY_IN_MILLIS + " 天过期";
			timeView.setText(txt);
			timeView.setTextColor(0xFFFF0000);
		} else {
			timeView.setText(SdkUtils.formatTimeAgo(good.getExchangeGoodTime()));
			timeView.setTextColor(0xFF868686);
		}

		return view;
	}

	/**
	 * Highlights tab 0 or 1 with opaque white text and lanmezo_tab_selected_bg, and dims the other
	 * to white at alpha 0x99 with no background; any other index changes nothing.
	 */
	private void selectTab(int index) {
		int selectedId = getResources().getIdentifier(
				"lanmezo_tab_selected_bg", "drawable",
				getActivity().getPackageName());

		if (index == 0) {
			shopTab.setTextColor(0xFFFFFFFF);
			shopTab.setBackgroundResource(selectedId);

			myGoodsTab.setTextColor(0x99ffffff);
			myGoodsTab.setBackgroundDrawable(null);
		} else if (index == 1) {
			myGoodsTab.setTextColor(0xFFFFFFFF);
			myGoodsTab.setBackgroundResource(selectedId);

			shopTab.setTextColor(0x99ffffff);
			shopTab.setBackgroundDrawable(null);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// The menu info carries the long-pressed row's position, looked up in listAdapter.
		Object row = listAdapter.getItem(info.position);
		// Any row that is not an ExchangeGood is cast to AwardRecord, so the list holds only these
		// two types.
		if (row instanceof ExchangeGood) {
			deleteGood((ExchangeGood) row);
		} else {
			deleteAward((AwardRecord) row);
		}

		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initData();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// The footer (empty message, loading, retry) follows the data rows and gets no menu.
		if (info.position >= listAdapter.getCount()) {
			return;
		}
		Object o = listAdapter.getItem(info.position);
		String title = (o instanceof ExchangeGood) ? "删除 “"
				+ ((ExchangeGood) o).getGoodName() + "” ?" : "删除 “"
				+ ((AwardRecord) o).getAdsAwardInfo().getAwardName() + "” ?";
		// A single item (no group, id or order), which onContextItemSelected treats as delete.
		menu.add(Menu.NONE, Menu.NONE, Menu.NONE, title);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int layout = getResources().getIdentifier("lanmezo_fragment_shop_mall",
				"layout", activity.getPackageName());
		// Inflated without a parent, like the detail screens.
		View view = inflater.inflate(layout, null);

		bindViews(view);

		return view;
	}

	/**
	 * Required by ViewPager.OnPageChangeListener; scroll state is not used.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Scroll progress is ignored; only the selected page matters here.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		// The page index picks the adapter in pages. An empty slot is skipped, and loadData runs
		// only when that adapter's hasMore() is false. The tab highlight follows the new page
		// either way.
		if (pages[index] != null && !pages[index].hasMore()) {
			pages[index].loadData();
		}
		selectTab(index);
	}

	@Override
	public void onResume() {
		super.onResume();

		// The score is read from LanmezoManager on every resume, so it reflects what the manager
		// holds when this screen comes back.
		scoreView.setText(String.valueOf(dataManager.getUserInfo()
				.getUserScore()));
		activity.setTitle("积爱币  换礼品");
	}
}
