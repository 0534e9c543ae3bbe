/*
 * Test helpers for the e-wall views. They build UMEWallPromoter items with a chosen name, price,
 * promoter price and sales. They also mount an EWallFragment, fed by a given ExchangeDataService,
 * inside a Robolectric FragmentActivity. open idles the main looper before it returns, so the data
 * service's answer, which is posted there, has already reached the fragment.
 */
package com.umeng.newxp.view.handler.ewall;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.umeng.newxp.Promoter;
import com.umeng.newxp.controller.ExchangeDataService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Hosts an e-wall page in a plain FragmentActivity, fed by the stand-in data service. */
class EWallHost {
	/**
	 * Holds the activity from the last open call; every open overwrites it, so it only ever points
	 * at the most recent fragment's host.
	 */
	static ActivityController<FragmentActivity> controller;

	static UMEWallPromoter promoter(String name, double price, double promoterPrice, int sell) {
		UMEWallPromoter promoter = new UMEWallPromoter();
		promoter.res_name = name;
		promoter.price = price;
		promoter.promoterPrice = promoterPrice;
		promoter.sell = sell;
		// The URL is a fixed prefix plus the name, so two items with the same name share a URL.
		promoter.url = "http://shop.test/" + name;
		return promoter;
	}

	static List<Promoter> promoters(int count) {
		List<Promoter> list = new ArrayList<Promoter>();
		for (int i = 0; i < count; i++) {
			// Item i gets price 10 + i, no promoter price and i sales; for example, the third item
			// is item2 at 12.0 with 2 sales.
			list.add(promoter("item" + i, 10 + i, 0, i));
		}
		return list;
	}

	static EWallFragment open(ExchangeDataService service) {
		controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		EWallFragment fragment = EWallFragment.newInstance(service, service.getKeywords());
		controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// executePendingTransactions runs the add now; commit alone would only queue it, and the
		// fragment's views might not exist yet when the looper is idled.
		controller.get().getSupportFragmentManager().executePendingTransactions();
		idle();
		return fragment;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
