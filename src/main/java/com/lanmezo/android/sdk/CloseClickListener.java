/*
 * Click handler that finishes the donate-score activity it was built with, closing that screen.
 */
package com.lanmezo.android.sdk;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final ActivityLanmezoDonateScore activity;
	CloseClickListener(ActivityLanmezoDonateScore activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
