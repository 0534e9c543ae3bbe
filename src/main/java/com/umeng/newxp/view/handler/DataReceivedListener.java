/*
 * Receives the result of a data request and, for any nonzero status, converts the promoters into
 * the owner handler's list, redraws its view and tells its listener the data is loaded.
 */
package com.umeng.newxp.view.handler;

import com.umeng.newxp.Promoter;
import com.umeng.newxp.common.PromoterConverter;
import com.umeng.newxp.controller.XpListenersCenter;

import java.util.List;

class DataReceivedListener implements XpListenersCenter.ExchangeDataRequestListener {

	final PromoterViewHandler owner;

	DataReceivedListener(PromoterViewHandler owner) {
		this.owner = owner;
	}

	@Override
	public void dataReceived(int status, List<Promoter> promoters) {
		// A zero status leaves the owner's data and view unchanged.
		if (status != 0) {
			this.owner.promoters = PromoterConverter.convert(null, promoters);
			this.owner.refreshView();
			if (this.owner.listener != null)
				this.owner.listener.onDataLoaded();
		}
	}
}
