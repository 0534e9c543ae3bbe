/*
 * Finishes the activity hosting the questionnaire fragment when its control button is clicked.
 */
package com.lanmezo.android.sdk;

import android.view.View;

class QuestionaryCloseListener implements View.OnClickListener {

	final QuestionaryAdsFragment fragment;
	QuestionaryCloseListener(QuestionaryAdsFragment fragment)
	{
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}

}
