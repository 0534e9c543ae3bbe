/*
 * Fallback handler that SimpleAlertDialog attaches to its positive button when no listener is
 * supplied. It just cancels the dialog.
 */
package com.lanmezo.android.sdk;

import android.view.View;

class DefaultPositiveListener implements View.OnClickListener {
    final SimpleAlertDialog dialog;

    DefaultPositiveListener(SimpleAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }
}
