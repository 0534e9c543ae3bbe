/*
 * Handles the close button: cancelling the Dialog dismisses it and fires any cancel listener.
 */
package com.umeng.newxp.view.handler.ewall;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final WebViewDialog dialog;

	CloseClickListener(WebViewDialog webViewDialog) {
		dialog = webViewDialog;
	}

	@Override
	public void onClick(View view) {
		dialog.cancel();
	}
}
