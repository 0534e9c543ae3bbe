/*
 * Reports the soft keyboard's state by watching its own bottom edge on each layout. The first
 * layout records the bottom and reports STATE_INITIAL. A bottom above the largest one seen so far
 * reports the keyboard as shown. A return to that largest bottom after it was shown reports it as
 * hidden.
 */
package com.umeng.newxp.view.handler.ewall;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KeyboardListenRelativeLayout extends RelativeLayout {

	private static final String TAG = KeyboardListenRelativeLayout.class
			.getSimpleName();

	private boolean initialized = false;
	private int maxBottom;
	private boolean keyboardShown = false;

	private OnKeyboardStateChangedListener keyboardStateListener;

	public interface OnKeyboardStateChangedListener {
		public void onKeyboardStateChanged(int state);
	}

	/**
	 * These are negative byte codes, which the listener receives widened to int.
	 */
	public final static byte STATE_INITIAL = -1;
	public final static byte STATE_KEYBOARD_HIDDEN = -2;
	public final static byte STATE_KEYBOARD_SHOWN = -3;

	public KeyboardListenRelativeLayout(Context context) {
		super(context);
	}

	public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardListenRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * A listener set after the first layout never receives STATE_INITIAL.
	 */
	public void setOnKeyboardStateChangedListener(
			OnKeyboardStateChangedListener listener) {
		this.keyboardStateListener = listener;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (!initialized) {
			initialized = true;
			maxBottom = b;
			if (keyboardStateListener != null) {
				keyboardStateListener.onKeyboardStateChanged(STATE_INITIAL);
			}
		} else {
			// maxBottom only grows, so a taller layout becomes the new reference bottom.
			maxBottom = maxBottom < b ? b : maxBottom;
		}

		// a bottom above the largest one seen means the soft keyboard is up
		if (initialized && maxBottom > b) {
			// The shown state is reported on every layout while the bottom stays raised, not only
			// once.
			keyboardShown = true;
			if (keyboardStateListener != null) {
				keyboardStateListener.onKeyboardStateChanged(STATE_KEYBOARD_SHOWN);
			}
		}

		// The hidden state is reported once, and only after the keyboard was reported as shown.
		if (initialized && keyboardShown && maxBottom == b) {
			keyboardShown = false;
			if (keyboardStateListener != null) {
				keyboardStateListener.onKeyboardStateChanged(STATE_KEYBOARD_HIDDEN);
			}
		}
	}

}
