package com.lanmezo.android.sdk;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class SlideStartTask implements Runnable {
	final LanmezoWidgetToggleTextView view;
	
	SlideStartTask(LanmezoWidgetToggleTextView view) {
		this.view = view;
	}
	
	@Override
	public void run() {
		// Nothing animates without texts, or when currentIndex is out of range. The text changes when
		// the slide-out ends.
		if ((view.toggleTexts != null) 
				&& view.currentIndex < view.toggleTexts.length) {
			Animation slideOut = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.slide_out_right);
			slideOut.setAnimationListener(new SlideAnimationListener(this));
			view.startAnimation(slideOut);
		}
	}
}
