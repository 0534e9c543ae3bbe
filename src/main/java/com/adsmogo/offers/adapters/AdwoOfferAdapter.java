/*
 * Wraps an AdwoAppOffer instance, obtained in the constructor with offer.key, behind
 * MogoOfferAdapter: getPoints reads its total and passes it to MogoOffer.pointChange for
 * crediting, showOffer opens its wall, and the other operations do nothing.
 */
package com.adsmogo.offers.adapters;

import android.content.Context;

import com.adsmogo.offers.MogoOffer;
import com.adsmogo.offers.obj.Offer;
import com.adsmogo.offers.util.MogoOffersUtil;
import com.adwo.appoffer.AdwoAppOffer;

import net.cavas.show.util.L;

public class AdwoOfferAdapter extends MogoOfferAdapter {
	private AdwoAppOffer appOffer;

	public AdwoOfferAdapter(Context context, Offer offer) {
		super(context, offer);
		L.i(MogoOffersUtil.ADSMOGO, "Adwo（安沃）积分墙 loaded");
		// If getInstance fails, appOffer stays null, and later getPoints and showOffer calls fail
		// inside their own catch blocks and only log.
		try {
			if (appOffer == null) {
				appOffer = AdwoAppOffer.getInstance(context, offer.key);
			}
		} catch (Exception e) {
			L.e(MogoOffersUtil.ADSMOGO, "Adwo（安沃）积分墙，初始化错误：" + e.getMessage());
		}
	}

	/**
	 * 该功能Adwo(安沃)积分墙已废弃。
	 */
	@Deprecated
	@Override
	public void handle(Context context) {
	}

	@Override
	public long getPoints(Context context, int type) {
		L.i(MogoOffersUtil.ADSMOGO, "Adwo（安沃）积分墙 获取积分");
		int points = 0;
		try {
			points = appOffer.getOfferPoints();
			MogoOffer.pointChange(context, this, offer.type, points);
		} catch (Exception e) {
			L.e(MogoOffersUtil.ADSMOGO, "Adwo（安沃）积分墙，获取积分失败：" + e.getMessage());
		}
		return points;
	}

	/**
	 * 该功能Adwo(安沃)积分墙已废弃。
	 */
	@Deprecated
	@Override
	public void spendPoints(Context context, int points) {
	}
	/**
	 * 该功能Adwo(安沃)积分墙已废弃。
	 */
	@Deprecated
	@Override
	public void addPoints(Context context, int points) {
	}

	@Override
	public void showOffer(Context context) {
		L.i(MogoOffersUtil.ADSMOGO, "Adwo（安沃）积分墙 展示积分墙");
		try {
			appOffer.showOffer(context);
		} catch (Exception e) {
			L.e(MogoOffersUtil.ADSMOGO, "Adwo（安沃）积分墙，展示失败：" + e.getMessage());
		}

	}

}
