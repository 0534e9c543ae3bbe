/*
 * Alert dialog whose layout and view ids are looked up by name in the host app's resources.
 * Callers set the title, message and button text before the dialog is created, because onCreate
 * calls buildLayout once. After that, changes to the fields are not applied to the views. A button
 * is shown only when its text is non-empty. If it has no listener, it gets a default one that
 * cancels the dialog. The negative button also reveals a divider.
 */
package com.lanmezo.android.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

class SimpleAlertDialog extends Dialog {

    private String title;
    private String message;
    private String positiveText;
    private View.OnClickListener positiveListener;
    private String negativeText;
    private View.OnClickListener negativeListener;

    public SimpleAlertDialog(Context ctx) {
        super(ctx, android.R.style.Theme_Dialog);
    }

    public void buildLayout() {
        // Must run before setContentView, because Android rejects window feature requests after
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ShapeDrawable shape = new ShapeDrawable(new RectShape());
        // fully transparent white
        shape.getPaint().setColor(0x00FFFFFF);
        // The window background is a fully transparent shape, so only the layout's own drawing is
        // visible around the content.
        getWindow().setBackgroundDrawable(shape);
        Resources res = getContext().getResources();
        String packageName = getContext().getPackageName();
        // getIdentifier returns 0 when a name is absent. The "lanmezo_alert_dialog" layout and the
        // ids below must therefore exist in the host package's resources.
        setContentView(res.getIdentifier("lanmezo_alert_dialog", "layout", packageName));
        TextView titleView = (TextView) findViewById(res.getIdentifier("lanmezo_dialog_title", "id", packageName));
        titleView.setText(title);
        TextView messageView = (TextView) findViewById(res.getIdentifier("lanmezo_dialog_message", "id", packageName));
        messageView.setText(message);
        TextView okButton = (TextView) findViewById(res.getIdentifier("lanmezo_dialog_positive_btn", "id", packageName));
        // A null or empty positive text hides the button entirely, even if a listener was set.
        if (!TextUtils.isEmpty(positiveText)) {
            okButton.setText(positiveText);
            if (positiveListener == null) {
                okButton.setOnClickListener(new DefaultPositiveListener(this));
            } else {
                okButton.setOnClickListener(positiveListener);
            }
        } else {
            okButton.setVisibility(View.GONE);
        }
        TextView cancelButton = (TextView) findViewById(res.getIdentifier("lanmezo_dialog_negative_btn", "id", packageName));
        // The negative button and the divider line are made visible only in this branch. Without
        // negative text, the button is hidden and the divider keeps its layout visibility.
        if (!TextUtils.isEmpty(negativeText)) {
            cancelButton.setText(negativeText);
            if (negativeListener == null) {
                cancelButton.setOnClickListener(new DefaultNegativeListener(this));
            } else {
                cancelButton.setOnClickListener(negativeListener);
            }
            cancelButton.setVisibility(View.VISIBLE);
            View line = findViewById(res.getIdentifier("lanmezo_alert_dialog_divider", "id", packageName));
            line.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
    }

    public void setDialogTitle(String title) {
        this.title = title;
    }

    /**
     * Both values are stored and applied only when buildLayout runs. A null listener means the
     * button will just cancel the dialog.
     */
    public void setPositiveButton(String txt, View.OnClickListener l) {
        this.positiveText = txt;
        this.positiveListener = l;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildLayout();
    }


}
