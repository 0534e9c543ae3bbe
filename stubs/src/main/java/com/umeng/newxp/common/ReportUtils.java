/*
 * Stand-in for the report helpers of Umeng's promoter SDK (newxp) core, which is not available
 * here: the extras of a report tell the data service's keywords.
 */
package com.umeng.newxp.common;

import android.content.Context;
import android.net.Uri;

import com.umeng.newxp.controller.ExchangeDataService;

public class ReportUtils {
	public static String buildExtras(Context context, ExchangeDataService dataService) {
		String keywords = dataService.getKeywords();
		return keywords == null ? "" : "keywords=" + Uri.encode(keywords);
	}
}
