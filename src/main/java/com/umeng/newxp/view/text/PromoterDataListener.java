/*
 * Handles the asynchronous data response for a TextPromoterView. Status 0 is only logged as a
 * failure. Any other status passes the promoter list to onPromotersReceived, which builds the
 * flipping view.
 */
package com.umeng.newxp.view.text;

import com.umeng.common.ufp.Log;
import com.umeng.newxp.Promoter;
import com.umeng.newxp.common.ExchangeConstants;
import com.umeng.newxp.controller.XpListenersCenter;

import java.util.List;

class PromoterDataListener implements XpListenersCenter.ExchangeDataRequestListener {
	final TextPromoterView	owner;
	PromoterDataListener(TextPromoterView owner) {
		this.owner = owner;
	}
	@Override
	public void dataReceived(int status,
			List<Promoter> promoters) {
		switch (status) {
		case 0:
			Log.debug(ExchangeConstants.LOG_TAG,
					"failed to get request data");
			break;
		default:
			owner.onPromotersReceived(promoters);
			break;
		}

	}
}
