/*
 * Stand-in for the report client of Umeng's promoter SDK (newxp), whose report server is not
 * available here: a report sent is kept in memory, after the caller's turn on the main thread, and
 * its listener, if any, is told.
 */
package com.umeng.newxp.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class XpReportClient {
	public interface ReportListener {
		void onReported(ReportParams report);
	}

	private static final List<ReportParams> sent = new ArrayList<ReportParams>();

	public XpReportClient(Context context) {
	}

	public void sendAsync(final ReportParams report, final ReportListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				sent.add(report);
				Log.i("XpReportClient", "report action " + report.action + " event " + report.eventType
						+ " position " + report.position + " slot " + report.slotId);
				if (listener != null) {
					listener.onReported(report);
				}
			}
		});
	}

	public static List<ReportParams> getSentReports() {
		return sent;
	}
}
