/*
 * TextView that cycles through a list of strings. The texts and interval must be set before the
 * view is attached. On attach it shows the first text, and when there is more than one text it
 * posts SlideStartTask after slideTimeInterval milliseconds.
 */
package com.lanmezo.android.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LanmezoWidgetToggleTextView extends TextView {
	String[] toggleTexts;
	int currentIndex;
	/**
	 * In milliseconds; DonateFragment sets it to 2000.
	 */
	long slideTimeInterval = 1000;
	boolean isLoop;
	
	Runnable slideRunnable = new SlideStartTask(this);
	
	public LanmezoWidgetToggleTextView(Context context) {
		super(context);
	}

	public LanmezoWidgetToggleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LanmezoWidgetToggleTextView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		if(toggleTexts!=null && toggleTexts.length>0)
			setText(toggleTexts[0]);
		// An interval of 0 or less, or a single text, leaves the first text showing with nothing
		// scheduled.
		if(slideTimeInterval>0 && toggleTexts!=null && toggleTexts.length>1){
			this.getHandler().postDelayed(slideRunnable, slideTimeInterval);
		}
	}

	void setLoop(boolean isLoop){
		this.isLoop = isLoop;
	}
	
	
	void setSlideTimeInterval(long slideTimeInterval){
		this.slideTimeInterval = slideTimeInterval;
	}
	
	void setToggleTexts(String[] toggleTexts){
		this.toggleTexts = toggleTexts;
	}
	
}
