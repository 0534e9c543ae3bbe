/*
 * A clickable span over one promoter's title. A tap hands the owner's current queue item for the
 * tapped TextView to PromoterClickHandler, not this span's own promoter. Drawing uses the
 * promoter's text_color, with no underline.
 */
package com.umeng.newxp.view.text;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.umeng.common.ufp.Log;
import com.umeng.newxp.Promoter;
import com.umeng.newxp.common.ExchangeConstants;
import com.umeng.newxp.controller.PromoterClickHandler;
import com.umeng.newxp.controller.PromoterQueue;

class PromoterClickSpan extends ClickableSpan {

	private final Promoter promoter;
	final TextPromoterView	owner;
	PromoterClickSpan(TextPromoterView owner, Promoter promoter) {
		this.owner = owner;
		this.promoter = promoter;
	}
	@Override
	public void onClick(View v) {
		int type = 0;
		// Any view other than the owner's first TextView, null included, counts as the second
		// slot.
		if (v != null && v == owner.firstTextView) {
			type = 1;
		} else {
			type = 2;
		}
		PromoterQueue.Item promoterItem = type == 1 ? owner.firstPromoter
				: owner.secondPromoter;
		PromoterClickHandler.handleClick(promoterItem, owner.context,
				owner.dataService, false, 0);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		int parsedColor = BLACK_COLOR;// if parse the color error,set the default
										// black.
		try {
			// If text_color cannot be parsed, the error is logged and the text stays opaque black.
			parsedColor = Color.parseColor(promoter.text_color);
		} catch (Exception e) {
			Log.e(ExchangeConstants.LOG_TAG,
					"Parse color error;[parse code:" + promoter.text_color
							+ "]");
		}
		ds.setColor(parsedColor);
		ds.setUnderlineText(false);
	}
	private static final int	BLACK_COLOR	= 0xFF000000;
}
