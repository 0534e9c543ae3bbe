/*
 * Runs on the UI thread after the award animation. The first time ever, tracked by "isFirstShow"
 * in the default shared preferences, it relabels the exchange text and shows a one-off hint
 * dialog. Every time, it shows the activity's close button. The host must be an
 * ActivityLanmezoDonateScore, or the cast fails.
 */
package com.lanmezo.android.sdk;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class DonateHintRunnable implements Runnable{
    final DonateAnimationListener listener;

    DonateHintRunnable(DonateAnimationListener listener){
        this.listener = listener;
    }
    @Override
    public void run() {
        ActivityLanmezoDonateScore activity = (ActivityLanmezoDonateScore)listener.fragment.getActivity();
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        if(preferences.getBoolean("isFirstShow", true) ){
            listener.fragment.exchangeText.setText("浏览商城");
            SimpleAlertDialog hintDialog = new SimpleAlertDialog(activity);
            hintDialog.setDialogTitle("提示");
            hintDialog.setMessage(listener.fragment.sdkManager.getConfiguration().getFirstOpenHintMsg());
            hintDialog.setPositiveButton("确定", null);
            hintDialog.show();
            final SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isFirstShow", false);
            editor.commit();
        }
        activity.showCloseButton();
    }
}
