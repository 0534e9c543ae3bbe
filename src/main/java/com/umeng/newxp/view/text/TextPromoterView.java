/*
 * Shows text promoters as single-line clickable titles in a ViewFlipper that alternates between
 * two TextViews. The constructor starts an asynchronous data request, and PromoterDataListener
 * later calls onPromotersReceived. That method filters to text promoters, wraps them in a
 * PromoterQueue and, if any remain, builds the flipper into the container. Each time the
 * out-animation ends, flip reports the promoter now showing and loads the next queue item into the
 * hidden TextView. This keeps firstPromoter and secondPromoter matched to the texts that
 * PromoterClickSpan resolves clicks against.
 */
package com.umeng.newxp.view.text;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.umeng.common.ufp.Log;
import com.umeng.newxp.Promoter;
import com.umeng.newxp.common.ExchangeConstants;
import com.umeng.newxp.common.ReportHelper;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.controller.PromoterQueue;
import com.umeng.newxp.net.ReportRequest;
import com.umeng.newxp.net.XpReportClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextPromoterView {

	private static final int ANIMATION_DURATION = 300; // 300ms
	private ViewFlipper flipper;
	public Context context;
	public ExchangeDataService dataService;
	private PromoterQueue promoterQueue;
	private List<Promoter> promoters;
	public ViewGroup container;
	/**
	 * Static map from a size label to a point size, shared by all instances and filled only when
	 * absent or empty.
	 */
	protected static Map<String, Float> textSizes;

	public TextPromoterView(Context context, ViewGroup container,
			int adPosition, int textSize, ExchangeDataService dataService) {
		this.context = context;
		this.container = container;
		this.dataService = dataService;
		this.adPosition = adPosition;
		this.textSize = textSize;
		if (textSizes == null || textSizes.size() == 0) {
			initTextSizes();
		}
		// The view is not built here: nothing is added to the container until data arrives through
		// PromoterDataListener.
		this.dataService.requestDataAsyn(this.context,
				new PromoterDataListener(this));
	}

	private void initTextSizes() {
		textSizes = new HashMap<String, Float>();
		textSizes.put("初号", 40f);
		textSizes.put("小初", 36f);
		textSizes.put("一号", 26f);
		textSizes.put("小一", 24f);
		textSizes.put("二号", 22f);
		textSizes.put("小二", 18f);
		textSizes.put("三号", 16f);
		textSizes.put("小三", 15f);
		textSizes.put("四号", 14f);
		textSizes.put("小四", 12f);
		textSizes.put("五号", 10.5f);
		textSizes.put("小五", 9f);
		textSizes.put("六号", 7.5f);
		textSizes.put("小六", 6.5f);
		textSizes.put("七号", 5.5f);
		textSizes.put("八号", 5f);
		textSizes.put("5", 5f);
		textSizes.put("5.5", 5.5f);
		textSizes.put("6.5", 6.5f);
		textSizes.put("7.5", 7.5f);
		textSizes.put("8", 8f);
		textSizes.put("9", 9f);
		textSizes.put("10", 10f);
		textSizes.put("10.5", 10.5f);

		textSizes.put("11", 11f);
		textSizes.put("12", 12f);
		textSizes.put("14", 14f);
		textSizes.put("16", 16f);
		textSizes.put("18", 18f);
		textSizes.put("20", 20f);
		textSizes.put("22", 22f);
		textSizes.put("24", 24f);
		textSizes.put("26", 26f);
		textSizes.put("28", 28f);
		textSizes.put("36", 36f);
		textSizes.put("48", 48f);
		textSizes.put("72", 72f);
	}

	/**
	 * Keeps, in order, only promoters of display_type 2 whose title, url, text_size and text_color
	 * are all non-empty; an empty input gives an empty list.
	 */
	protected List<Promoter> filterPromoters(List<Promoter> promotersArg) {
		List<Promoter> result = new ArrayList<Promoter>();
		for (Promoter promoter : promotersArg) {
			if (promoter.display_type == 2
					&& !TextUtils.isEmpty(promoter.title)
					&& !TextUtils.isEmpty(promoter.url)
					&& !TextUtils.isEmpty(promoter.text_size)
					&& !TextUtils.isEmpty(promoter.text_color)) {
				result.add(promoter);
			}
		}
		return result;
	}

	protected void setupView(ViewGroup container) {
		dataService.timeLine[2] = System.currentTimeMillis();
		flipper = new ViewFlipper(context);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The flip interval is 3000 ms in debug mode, otherwise
		// ExchangeConstants.REFRESH_INTERVAL.
		flipper.setFlipInterval(ExchangeConstants.DEBUG_MODE ? 3000
				: ExchangeConstants.REFRESH_INTERVAL);
		flipper.setLayoutParams(layoutParams);
		// Build text substrate
		firstTextView = new TextView(context);

		android.view.ViewGroup.LayoutParams firstTextParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		firstTextView.setSingleLine(true);
		firstTextView.setTextColor(BLACK_COLOR);
		firstTextView.setEllipsize(TruncateAt.END);
		firstTextView.setLayoutParams(firstTextParams);

		secondTextView = new TextView(context);

		android.view.ViewGroup.LayoutParams secondTextParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		secondTextView.setSingleLine(true);
		secondTextView.setTextColor(BLACK_COLOR);
		secondTextView.setEllipsize(TruncateAt.END);
		secondTextView.setLayoutParams(secondTextParams);

		// This must run after both TextViews exist, since it fills them with the first two queue
		// items.
		setupTextViews();

		setFlipAnimations(flipper);
		
		flipper.addView(firstTextView);
		flipper.addView(secondTextView);
		// With a single promoter flipping never starts, so the out-animation and flip never run
		// and the first view stays shown.
		if (promoters.size()>1) {
			flipper.startFlipping();	
		}
		container.addView(flipper);

		dataService.timeLine[3] = System.currentTimeMillis();
		// Only the first promoter is reported here; flip reports each later one as it becomes the
		// current view.
		reportPromoter(firstPromoter);

	}

	private void setupTextViews() {
		// firstPromoter and secondPromoter must stay paired with firstTextView and secondTextView,
		// because clicks and reports look items up by slot.
		firstPromoter = promoterQueue.next();
		secondPromoter = promoterQueue.next();
		setTextContent(firstTextView, firstPromoter.promoter);
		setTextContent(secondTextView, secondPromoter.promoter);
		firstTextView.setLinksClickable(true);
		// LinkMovementMethod is what delivers taps to PromoterClickSpan; without it the span's
		// onClick is never called.
		if (firstTextView.getLinksClickable()) {
			firstTextView.setMovementMethod(LinkMovementMethod.getInstance());
		}
		secondTextView.setLinksClickable(true);
		if (secondTextView.getLinksClickable()) {
			secondTextView.setMovementMethod(LinkMovementMethod
					.getInstance());
		}
	}

	private void setTextContent(TextView textView, Promoter promoter) {
		textView.setText(buildSpannable(promoter));
		// A positive constructor textSize overrides every promoter and is applied in sp. Otherwise
		// the promoter's text_size label is looked up in textSizes and applied in points, so a
		// label of "12" gives 12pt. For an unknown label, get returns null and unboxing throws
		// NullPointerException; the catch logs it and applies textSize in sp instead.
		if (textSize > 0) {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		} else {
			try {
				textView.setTextSize(
						TypedValue.COMPLEX_UNIT_PT,
						textSizes
								.get(promoter.text_size));
			} catch (NumberFormatException | NullPointerException e) {
				Log.e(ExchangeConstants.LOG_TAG,
						"Hypertextlink adapter textsize error:"
								+ promoter.text_size);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			}
		}
	}

	private void setFlipAnimations(ViewFlipper flipper) {
		Animation animationIn = AnimationUtils.loadAnimation(context,
				com.umeng.newxp.res.AnimIds.inAnimation(context));
		Animation animationOut = AnimationUtils.loadAnimation(context,
				com.umeng.newxp.res.AnimIds.outAnimation(context));

		// flip runs at the end of every out-animation, once per flip, and this is what refills the
		// hidden view.
		animationOut.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				flip();
			}

		});
		animationIn.setDuration(ANIMATION_DURATION);
		animationOut.setDuration(ANIMATION_DURATION);
		flipper.setInAnimation(animationIn);
		flipper.setOutAnimation(animationOut);
	}

	// Reports the promoter that was shown and loads the next one into the hidden view
	protected void flip() {
		TextView currentView = (TextView) flipper.getCurrentView();
		TextView modifiedTextView;
		PromoterQueue.Item promoterItem = promoterQueue
				.next();
		// The view that just became current was set up earlier, so its promoter is reported now.
		// The other, now hidden view and its slot field receive the next queue item.
		if (currentView != null && currentView == firstTextView) {
			modifiedTextView = secondTextView;
			reportPromoter(firstPromoter);
			secondPromoter = promoterItem;
		} else {
			modifiedTextView = firstTextView;
			reportPromoter(secondPromoter);
			firstPromoter = promoterItem;
		}
		setTextContent(modifiedTextView, promoterItem.promoter);
	}

	private void reportPromoter(
			PromoterQueue.Item promoterItem) {
		// Builds an impression report for one promoter, with action, category and index 0, tagged
		// with the ad position, slot and session, and sends it without a callback.
		ReportRequest report = new ReportRequest.Builder(context)
				.setAction(0)
				.setCategory(0)
				.setIndex(0)
				.setTimeConsuming(dataService.getTimeConsuming())
				.setAdPosition(adPosition)
				.setPromoters(new Promoter[] { promoterItem.promoter })
				.setExtra(ReportHelper.build(context,
						dataService))
				.setSlotId(dataService.slot_id).setSessionId(dataService.sessionId).build();
		new XpReportClient(context).sendAsync(report, null);
	}

	private SpannableString buildSpannable(Promoter promoter) {
		// Returns null when the title or url is empty; filterPromoters excludes such promoters
		// beforehand.
		SpannableString spannable = null;
		if (!TextUtils.isEmpty(promoter.title)
				&& !TextUtils.isEmpty(promoter.url)) {
			spannable = new SpannableString(promoter.title);
			spannable.setSpan(new PromoterClickSpan(this, promoter), 0,
					promoter.title.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}

	private static final int	BLACK_COLOR	= 0xFF000000;
	private int adPosition;
	/**
	 * Size in sp; a value above 0 overrides each promoter's text_size.
	 */
	private int	textSize;
	/**
	 * PromoterClickSpan reads these four fields to map a tapped view to its queue item.
	 */
	TextView firstTextView;
	TextView secondTextView;
	PromoterQueue.Item firstPromoter;
	PromoterQueue.Item secondPromoter;
	/**
	 * Runs for any non-zero status. The queue is rebuilt from the filtered list, and nothing is
	 * shown when no text promoter survives filtering.
	 */
	final void onPromotersReceived(List<Promoter> promoters) {
		this.promoters = filterPromoters(promoters);
		promoterQueue = new PromoterQueue(
				this.promoters);
		if (this.promoters != null && this.promoters.size() != 0) {
			setupView(container);
		}
	}
	

}
