/*
 * Handles the back button of a WebViewDialog. It steps back in the dialog's WebView history, or
 * shows a short toast when there is no earlier page.
 */
package com.umeng.newxp.view.handler.ewall;

import android.view.View;
import android.widget.Toast;

class BackClickListener implements View.OnClickListener {
	final WebViewDialog dialog;

	BackClickListener(WebViewDialog webViewDialog) {
		dialog = webViewDialog;
	}

	@Override
	public void onClick(View view) {
		// canGoBack is false on the first loaded page, so only the toast appears there.
		if (dialog.webView.canGoBack()) {
			dialog.webView.goBack();
		} else {
			Toast.makeText(dialog.context, "已经是第一页了，亲～", Toast.LENGTH_SHORT).show();
		}
	}
}
