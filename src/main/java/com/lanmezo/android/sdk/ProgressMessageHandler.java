package com.lanmezo.android.sdk;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Created in the dialog's onCreate, so its messages are handled on that thread, where the text
 * view lives.
 */
final class ProgressMessageHandler extends Handler {
	final LanmezoProgressDialog dialog;
	
	ProgressMessageHandler(LanmezoProgressDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        
        int progress = dialog.getProgress();
        int max = dialog.getMax();
        String format = dialog.progressFormat;
    	// Progress and max are read when the message is handled, so queued messages all show the
    	// latest values.
    	dialog.progressTextView.setText(String.format(format, progress, max));
    	dialog.progressTextView.setVisibility(View.VISIBLE);
    }
}
