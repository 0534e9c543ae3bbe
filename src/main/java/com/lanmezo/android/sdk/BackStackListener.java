/*
 * Restores the shop's title icon whenever the fragment back stack becomes empty. Changes that
 * leave entries on the stack do nothing.
 */
package com.lanmezo.android.sdk;

import android.support.v4.app.FragmentManager;

class BackStackListener implements FragmentManager.OnBackStackChangedListener {

    final ActivityLanmezoShop shop;

    BackStackListener(ActivityLanmezoShop shop) {
        this.shop = shop;
    }

    @Override
    public void onBackStackChanged() {
        if (shop.fragmentManager.getBackStackEntryCount() == 0) {
            shop.showTitleIcon();
        }
    }
}
