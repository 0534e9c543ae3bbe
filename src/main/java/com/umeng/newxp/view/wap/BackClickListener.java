/*
 * Back button handler for WapDialog: it steps the web view back through its history, or shows a
 * short toast when already on the first page.
 */
package com.umeng.newxp.view.wap;

import android.view.View;
import android.widget.Toast;

class BackClickListener implements android.view.View.OnClickListener {
	final WapDialog	owner;
	BackClickListener(WapDialog owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		if (owner.webView.canGoBack()) {
			owner.webView.goBack();
		} else {
			Toast.makeText(owner.context, "已经是第一页了，亲～",
					Toast.LENGTH_SHORT).show();
		}

	}
}
