/*
 * Opens the shop through the SDK when the "show my awards" link on the direct-award screen is
 * tapped, leaving the award screen open.
 */
package com.lanmezo.android.sdk;

import android.view.View;

class ShowMyAwardsClickListener implements View.OnClickListener {
	final DirectAwardFragment fragment;
	ShowMyAwardsClickListener(DirectAwardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.sdk.openShop();
	}

}
