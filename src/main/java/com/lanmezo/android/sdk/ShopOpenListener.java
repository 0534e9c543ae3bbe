/*
 * Click handler that opens the shop by starting ActivityLanmezoShop from the donate fragment's
 * activity; DonateFragment attaches it to either the exchange text or the control button.
 */
package com.lanmezo.android.sdk;

import android.content.Intent;
import android.view.View;

class ShopOpenListener implements View.OnClickListener{
    final DonateFragment fragment;
    
    ShopOpenListener(DonateFragment fragment){
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), ActivityLanmezoShop.class);
        fragment.startActivity(intent);
    }
}
