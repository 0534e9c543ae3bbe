/*
 * Accept-button handler for the direct-award screen: a finished award opens the shop and closes
 * the activity, otherwise the award request is submitted.
 */
package com.lanmezo.android.sdk;

import android.view.View;

class AcceptAwardClickListener implements View.OnClickListener {
	final DirectAwardFragment fragment;
	AcceptAwardClickListener(DirectAwardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if(fragment.donateInfo.isFinished()){
			fragment.sdk.openShop();
			fragment.getActivity().finish();
		}else{
			fragment.submitRequest();
		}
	}

}
