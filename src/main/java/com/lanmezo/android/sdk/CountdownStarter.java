/*
 * Runnable that posts a CountdownUpdater onto the video view's message queue, so the label update
 * runs on the UI thread.
 */
package com.lanmezo.android.sdk;

class CountdownStarter implements Runnable {
    final ActivityLanmezoVideoFullScreen screen;

    CountdownStarter(ActivityLanmezoVideoFullScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.videoView.post(new CountdownUpdater(this));
    }
}
