/*
 * Finishes the video activity on click, but only once the video view is no longer visible. That
 * happens only after playback completes and hides it.
 */
package com.lanmezo.android.sdk;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final ActivityLanmezoVideoFullScreen screen;

    ExitClickListener(ActivityLanmezoVideoFullScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        if (screen.videoView.getVisibility() != View.VISIBLE) {
            screen.finish();
        }
    }
}
