package com.lanmezo.android.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LanmezoWidgetToggleTextView extends TextView {
	String[] toggleTexts;
	int curText;
	long slidTimeInterval = 1000;
	boolean isLoop;
	
	Runnable slidRunnable = new SlideStartTask(this);
	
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
		if(slidTimeInterval>0 && toggleTexts!=null && toggleTexts.length>1){
			this.getHandler().postDelayed(slidRunnable, slidTimeInterval);
		}
	}

	void setLoop(boolean isLoop){
		this.isLoop = isLoop;
	}
	
	
	void setSlidTimeInterval(long slidTimeInterval){
		this.slidTimeInterval = slidTimeInterval;
	}
	
	void setToggleTexts(String[] toggleTexts){
		this.toggleTexts = toggleTexts;
	}
	
}
