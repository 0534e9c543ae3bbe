/*
 * Ties the owner handler's first animation to data loading. Unless the owner's mode is 1, the
 * animation start shows the loading state and the animation end starts an asynchronous request
 * whose answer goes to the owner's callback.
 */
package com.umeng.newxp.view.handler;

import android.view.animation.Animation;

import com.umeng.common.ufp.Log;
import com.umeng.newxp.common.ExchangeConstants;

class InitAnimationListener implements Animation.AnimationListener {

	final PromoterViewHandler owner;

	InitAnimationListener(PromoterViewHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation a) {
		if (!(this.owner.mode == 1)) {
			this.owner.dataService.requestDataAsyn(this.owner.context,
					this.owner.callback, true);
			Log.debug(ExchangeConstants.LOG_TAG, "init view use server data.... ");
		}
	}

	@Override
	public void onAnimationRepeat(Animation a) {
	}

	@Override
	public void onAnimationStart(Animation a) {
		if (!(this.owner.mode == 1)) {
			// Unlike the owner's other listeners, this call has no null check, so the owner's
			// listener must be set whenever mode is not 1.
			this.owner.listener.showLoading();
		}
	}

}
