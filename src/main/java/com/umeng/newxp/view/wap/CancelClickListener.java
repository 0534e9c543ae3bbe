/*
 * Close button handler that cancels the owning WapDialog.
 */
package com.umeng.newxp.view.wap;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {
	final WapDialog	owner;
	CancelClickListener(WapDialog owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.cancel();

	}
}
