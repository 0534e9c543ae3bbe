package com.lanmezo.android.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 自定义样式的进度对话框
 *
 */
class LanmezoProgressDialog extends Dialog  {
	/**
	 * Holds two %d placeholders, filled with progress and then max. For example, 3 and 10 give "(
	 * 3/10 )". Set in onCreate.
	 */
	String progressFormat;
    TextView progressTextView;
    private TextView messageView;
    private ProgressBar progressBar;
    private Drawable progressDrawable;
    private Drawable indeterminateDrawable;
    private CharSequence message;
    private int progress;
    private int max;
    // Whether the dialog is between onStart() and onStop().
    private boolean showing;
    private boolean useHandler;
    private Handler handler;

    /**
     * Creates a styled progress dialog. Use
     * the constructor with an extra <code>int</code> parameter if you want
     * to specify the theme.
     *
     * @param context parent context
     */
    public LanmezoProgressDialog(Context context) {
        this(context, android.R.style.Theme_Dialog);
    }

    /**
     * Creates a styled progress dialog with a theme
     *
     * @param context parent context
     * @param theme the resource ID of the theme against which to inflate
     *        this dialog
     */
    public LanmezoProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Updates go through the handler created in onCreate, and only when useHandler is set, which
     * setProgress and setMax do.
     */
    private void postProgressUpdate() {
    	if (useHandler) {
    		handler.sendEmptyMessage(0); 
    	}
    }

    /**
     * Gets the current progress.
     *
     * @return The current progress.
     */
    public int getProgress() {
        return progress;
    }

    /**
     * Sets the current progress.
     *
     * @param value the current progress.
     */
    public void setProgress(int value) {
        // The value is stored even when not showing. onCreate replays it, and updates are posted
        // only between onStart and onStop.
        progress = value;
        useHandler = true;
        if (showing) {
            postProgressUpdate();
        }
    }

    /**
     * Before onCreate the drawable is kept and applied once the bar exists.
     * setIndeterminateDrawable works the same way.
     */
    public void setProgressDrawable(Drawable d) {
        if (progressBar != null) {
            progressBar.setProgressDrawable(d);
        } else {
            progressDrawable = d;
        }
    }

    public void setMessage(CharSequence charSequence) {
        message = charSequence;
        // Before onCreate only the field is set, and onCreate replays it. A null message hides the
        // view.
        if (messageView != null) {
        	messageView.setText(message);
        	if (message == null) {
        		messageView.setVisibility(View.GONE);
        	} else {
        		messageView.setVisibility(View.VISIBLE);
        	}
        }
    }

    public int getMax() {
        return max;
    }

    public void setMax(int value) {
        max = value;
        useHandler = true;
        // This posts once the bar exists, even when the dialog is not showing.
        if (progressBar != null) {
            postProgressUpdate();
        }
    }

    public void setIndeterminateDrawable(Drawable d) {
        if (progressBar != null) {
            progressBar.setIndeterminateDrawable(d);
        } else {
        	indeterminateDrawable = d;
        }
    }

    @Override
    protected void onCreate(Bundle icicle) {
        // Must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        //设置一个透明的背景
        ShapeDrawable sd = new ShapeDrawable(new RectShape());
        // Alpha is zero, so the window background is fully transparent.
        sd.getPaint().setColor(0x00FFFFFF);
        getWindow().setBackgroundDrawable(sd);
        
        // The handler must exist before the replay below, or a later setProgress, posts updates.
        handler = new ProgressMessageHandler(this);

        Resources res = this.getContext().getResources();
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        String pkgName = this.getContext().getPackageName();
        View view = inflater.inflate(res.getIdentifier("lanmezo_progress_dialog", "layout", pkgName), null);
        
        progressBar = (ProgressBar) view.findViewById(res.getIdentifier("lanmezo_progress_dialog_progress", "id", pkgName));
        progressTextView = (TextView) view.findViewById(res.getIdentifier("lanmezo_progress_dialog_txt_progress_message", "id", pkgName));
        progressFormat = "( %d/%d )";
        
        messageView = (TextView)view.findViewById(res.getIdentifier("lanmezo_progress_dialog_txt_message", "id", pkgName));
        setContentView(view);
        
        // Replays values set before the views existed. Zero and null values keep the defaults.
        if (max > 0) {
            setMax(max);
        }
        if (progress > 0) {
            setProgress(progress);
        }
        if (progressDrawable != null) {
            setProgressDrawable(progressDrawable);
        }
        if (indeterminateDrawable != null) {
            setIndeterminateDrawable(indeterminateDrawable);
        }
        if (message != null) {
            setMessage(message);
        }
        // Posts one update so the progress text appears even when nothing was replayed.
        postProgressUpdate();
        super.onCreate(icicle);
    }

    @Override
    public void onStart() {
        super.onStart();
        showing = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        showing = false;
    }
}
