/*
 * Click handler for the ad's link on the full-screen video screen: it opens the ad's click URL in
 * a LanmezoWebViewDialog and logs that display through the manager.
 */
package com.lanmezo.android.sdk;

import android.view.View;

class AwardLinkClickListener implements View.OnClickListener {
    final ActivityLanmezoVideoFullScreen screen;

    AwardLinkClickListener(ActivityLanmezoVideoFullScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while the video view is visible. The view is hidden only when
        // playback completes.
        if (screen.videoView.getVisibility() != View.VISIBLE) {
            // A null or empty URL does nothing.
            if (screen.adInfo.getClickWebUrl() != null && screen.adInfo.getClickWebUrl().length() != 0) {
                LanmezoWebViewDialog dialog = new LanmezoWebViewDialog(screen, screen.adInfo.getClickWebUrl());
                dialog.show();
                screen.manager.logWebviewDisplay(screen.adInfo);
            }
        }
    }
}
