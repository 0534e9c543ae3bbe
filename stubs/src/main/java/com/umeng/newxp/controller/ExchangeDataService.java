/*
 * Stand-in for the data service of Umeng's promoter SDK (newxp), whose ad server is not available
 * here. It serves the promoters its caller gave it, page by page, on the main thread: each answer
 * holds only those of the class asked for, with the page number as its status, or status 0 and no
 * promoters once none are left. A first-page request starts again from the first one.
 */
package com.umeng.newxp.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.umeng.newxp.Promoter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ExchangeDataService {
	public String slot_id;
	public String sessionId;
	public int layoutType;
	private final String keywords;
	private final List<? extends Promoter> promoters;
	private final int pageSize;
	private int next;
	private int page;
	private long timeConsuming;

	public ExchangeDataService(String slot_id, String keywords, List<? extends Promoter> promoters, int pageSize) {
		this.slot_id = slot_id;
		this.keywords = keywords;
		this.promoters = promoters;
		this.pageSize = pageSize;
	}

	public String getKeywords() {
		return keywords;
	}

	public long getTimeConsuming() {
		return timeConsuming;
	}

	public void requestDataAsyn(Context context, final XpListenersCenter.ExchangeDataRequestListener listener,
			boolean firstPage, Class<? extends Promoter> type) {
		final long start = SystemClock.elapsedRealtime();
		if (firstPage) {
			next = 0;
			page = 0;
			sessionId = UUID.randomUUID().toString();
		}
		final List<Promoter> answer = new ArrayList<Promoter>();
		for (; next < promoters.size() && answer.size() < pageSize; next++) {
			if (type.isInstance(promoters.get(next))) {
				answer.add(promoters.get(next));
			}
		}
		final int status = answer.isEmpty() ? 0 : ++page;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				timeConsuming = SystemClock.elapsedRealtime() - start;
				listener.dataReceived(status, answer);
			}
		});
	}
}
