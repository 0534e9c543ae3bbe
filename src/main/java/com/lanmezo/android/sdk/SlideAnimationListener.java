package com.lanmezo.android.sdk;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class SlideAnimationListener implements Animation.AnimationListener {
	final SlideStartTask slideTask;
	
	SlideAnimationListener(SlideStartTask slideTask) {
		this.slideTask = slideTask;
	}
	
	public void onAnimationStart(Animation animation) {}

	public void onAnimationEnd(Animation animation) {
		// Wraps around the text list. With 3 texts, index 2 goes back to 0.
		slideTask.view.currentIndex = (slideTask.view.currentIndex+1) % slideTask.view.toggleTexts.length;
        slideTask.view.setText(slideTask.view.toggleTexts[slideTask.view.currentIndex]);
        
        Animation slideIn = AnimationUtils.loadAnimation(slideTask.view.getContext(), android.R.anim.slide_in_left);
        slideTask.view.startAnimation(slideIn);
        // After the last text is shown, the next slide is posted only when looping, so a
        // non-looping view stops there. Other texts always schedule the next slide after
        // slideTimeInterval.
        if (slideTask.view.currentIndex == slideTask.view.toggleTexts.length-1) {
        	if (slideTask.view.isLoop) {
        		slideTask.view.getHandler().postDelayed(slideTask.view.slideRunnable, slideTask.view.slideTimeInterval);
        	}
        } else {
        	slideTask.view.getHandler().postDelayed(slideTask.view.slideRunnable, slideTask.view.slideTimeInterval);	
        }
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
