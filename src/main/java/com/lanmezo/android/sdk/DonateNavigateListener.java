/*
 * Handles the earn-more click. It replaces the container named "lanmezo_fragment" with a fragment
 * chosen by the record's ad type, using a fade, then reports status 1 for the record.
 */
package com.lanmezo.android.sdk;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

class DonateNavigateListener implements View.OnClickListener{
	final DonateFragment fragment;

	DonateNavigateListener(DonateFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		int fragmentId = fragment.getResources().getIdentifier("lanmezo_fragment", "id", fragment.getActivity().getPackageName());
		// Type 3 opens a reward video, 5 a questionnaire and 6 a direct award; any other type
		// falls back to the picture ad.
		if(fragment.donateRecord.getAdsType() == 3)
			ft.replace(fragmentId, new RewardVideoFragment());
		else if(fragment.donateRecord.getAdsType() == 5)
			ft.replace(fragmentId, new QuestionaryAdsFragment());
		else if(fragment.donateRecord.getAdsType() == 6)
			ft.replace(fragmentId, DirectAwardFragment.newInstance());
		else
			ft.replace(fragmentId, new PicAdsFragment());
		ft.commit();
		fragment.sdkManager.reportStatus(fragment.donateRecord, 1);
	}
}
