package com.lanmezo.android.sdk;

import android.view.View;

final class WebDialogCloseListener implements View.OnClickListener {
	final LanmezoWebViewDialog dialog;
	
	WebDialogCloseListener(LanmezoWebViewDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// cancel rather than dismiss, so any cancel listener on the dialog also runs before it
		// closes.
		dialog.cancel();
	}
}
