/*
 * Finishes the host activity when the picture ad's control button is clicked; the button stays
 * disabled until the countdown ends.
 */
package com.lanmezo.android.sdk;

import android.view.View;

class PicAdsCloseListener implements View.OnClickListener {
	final PicAdsFragment fragment;
	PicAdsCloseListener(PicAdsFragment fragment)
	{
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}

}
