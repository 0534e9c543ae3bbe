/*
 * Stand-in for the listener types of Umeng's promoter SDK (newxp) core, which is not available
 * here.
 */
package com.umeng.newxp.controller;

import com.umeng.newxp.Promoter;

import java.util.List;

public class XpListenersCenter {
	public interface ExchangeDataRequestListener {
		void dataReceived(int ret, List<Promoter> ads);
	}
}
