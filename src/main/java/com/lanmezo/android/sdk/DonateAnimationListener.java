/*
 * Listens to the score animation that DonateFragment starts and, when it ends, posts a
 * DonateHintRunnable to the UI thread; the runnable reaches the fragment through this listener's
 * fragment field.
 */
package com.lanmezo.android.sdk;

import android.view.animation.Animation;

class DonateAnimationListener implements Animation.AnimationListener {
    final DonateFragment fragment;
    
    DonateAnimationListener(DonateFragment fragment){
        this.fragment = fragment;
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.getActivity().runOnUiThread(new DonateHintRunnable(this));
            
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        
    }

    @Override
    public void onAnimationStart(Animation animation) {
        
    }
}
