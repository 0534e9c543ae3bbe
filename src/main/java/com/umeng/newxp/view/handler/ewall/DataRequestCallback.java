/*
 * Receives the ads from one page request and keeps only the UMEWallPromoter items. It passes them
 * to the loader's first-page or child-page hook, chosen by the flag fixed at construction, and
 * then sends an asynchronous report for a non-empty result.
 */
package com.umeng.newxp.view.handler.ewall;

import com.umeng.newxp.Promoter;
import com.umeng.newxp.common.ReportUtils;
import com.umeng.newxp.controller.XpListenersCenter;
import com.umeng.newxp.net.ReportParams;
import com.umeng.newxp.net.XpReportClient;

import java.util.ArrayList;
import java.util.List;

class DataRequestCallback implements XpListenersCenter.ExchangeDataRequestListener {
	final WallDataLoader loader;
	private final boolean firstPage;

	DataRequestCallback(WallDataLoader loader, boolean firstPage) {
		this.loader = loader;
		this.firstPage = firstPage;
	}

	@Override
	public void dataReceived(int ret, List<Promoter> ads) {
		// A null or empty result skips the report, and the hook gets null rather than an empty
		// list.
		if (ads != null && ads.size() > 0) {
			List<UMEWallPromoter> eWallList = new ArrayList<UMEWallPromoter>();
			// Other Promoter types are dropped, so five ads with three wall promoters give a list
			// of three. If none match, an empty list is still passed on and reported.
			for (Promoter ad : ads) {
				if (ad instanceof UMEWallPromoter) {
					eWallList.add((UMEWallPromoter) ad);
				}
			}
			if (firstPage) {
				loader.onFirstPageLoaded(ret, eWallList);
			} else {
				loader.onChildPageLoaded(ret, eWallList);
			}

			// The report is built only after the hook has run, and it carries the filtered
			// promoters together with the data service's slot, session, layout type and timing.
			ReportParams report = new ReportParams.Builder(loader.context).action(0).position(0)
					.timeConsuming(loader.dataService.getTimeConsuming()).eventType(5).layoutType(loader.dataService.layoutType)
					.promoters(eWallList.toArray(new Promoter[0])).extras(ReportUtils.buildExtras(loader.context, loader.dataService))
					.slotId(loader.dataService.slot_id).sessionId(loader.dataService.sessionId).build();
			new XpReportClient(loader.context).sendAsync(report, null);
		} else {
			if (firstPage)
				loader.onFirstPageLoaded(ret, null);
			else
				loader.onChildPageLoaded(ret, null);
		}
	}
}
