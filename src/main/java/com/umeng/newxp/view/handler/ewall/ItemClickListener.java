/*
 * Handles a tap on a grid item. It reports the click for that promoter, then opens the promoter's
 * url in a new WebViewDialog.
 */
package com.umeng.newxp.view.handler.ewall;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.newxp.Promoter;
import com.umeng.newxp.common.ReportUtils;
import com.umeng.newxp.net.ReportParams;
import com.umeng.newxp.net.XpReportClient;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final EWallFragment fragment;
	private final Context context;

	ItemClickListener(EWallFragment eWallFragment, Context context) {
		fragment = eWallFragment;
		this.context = context;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View item, int pos, long id) {
		// Every grid item must be a UMEWallPromoter, or the cast throws ClassCastException.
		final UMEWallPromoter promoter = (UMEWallPromoter) fragment.gridView.getItemAtPosition(pos);
		// The position sent is the tapped grid position, and the report reuses the fragment's data
		// service for layout type, timing, slot and session.
		ReportParams report = new ReportParams.Builder(context).action(2).position(pos).eventType(3)
				.layoutType(fragment.dataService.layoutType)
				.promoters(new Promoter[] { promoter }).timeConsuming(fragment.dataService.getTimeConsuming())
				.extras(ReportUtils.buildExtras(context, fragment.dataService)).slotId(fragment.dataService.slot_id)
				.sessionId(fragment.dataService.sessionId).build();

		// The report is sent asynchronously before the dialog opens, so the page opens without
		// waiting for it.
		new XpReportClient(context).sendAsync(report, null);
		new WebViewDialog(context, promoter.url, promoter.res_name).show();
	}
}
