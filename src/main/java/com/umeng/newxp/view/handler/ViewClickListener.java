/*
 * Sends every click on the view it is attached to on to the owner handler's onViewClicked.
 */
package com.umeng.newxp.view.handler;

import android.view.View;

class ViewClickListener implements View.OnClickListener {

	final PromoterViewHandler owner;

	ViewClickListener(PromoterViewHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.onViewClicked();
	}
}
