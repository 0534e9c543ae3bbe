/*
 * Hands the prize's company name to a map app as a geo search query when the award's store button
 * is tapped.
 */
package com.lanmezo.android.sdk;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AwardMapClickListener implements View.OnClickListener {

	final AwardDetailFragment fragment;
	final AdInfo prize;

	AwardMapClickListener(AwardDetailFragment fragment, AdInfo prize) {
		this.fragment = fragment;
		this.prize = prize;
	}

	@Override
	public void onClick(View v) {
		// Coordinates 0,0 with q= ask for a search by name, and Uri.encode escapes it, so "A B"
		// becomes geo:0,0?q=A%20B.
		Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + Uri.encode(prize.getCompanyName()));
		Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
		fragment.startActivity(mapIntent);
	}
}
