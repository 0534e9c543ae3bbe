/*
 * Stand-in for the constants of Umeng's promoter SDK (newxp) core, which is not available here.
 */
package com.umeng.newxp.common;

public class ExchangeConstants {
	public static final String LOG_TAG = "newxp";
}
