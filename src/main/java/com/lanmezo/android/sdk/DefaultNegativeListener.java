/*
 * Fallback handler that SimpleAlertDialog attaches to its negative button when no listener is
 * supplied. It just cancels the dialog.
 */
package com.lanmezo.android.sdk;

import android.view.View;

class DefaultNegativeListener implements View.OnClickListener {

    final SimpleAlertDialog dialog;

    DefaultNegativeListener(SimpleAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
