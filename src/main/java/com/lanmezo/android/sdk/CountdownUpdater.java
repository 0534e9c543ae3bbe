/*
 * Shows the whole seconds left in the video on the screen's countdown label.
 */
package com.lanmezo.android.sdk;

import android.view.View;

class CountdownUpdater implements Runnable {
    final CountdownStarter starter;

    CountdownUpdater(CountdownStarter starter) {
        this.starter = starter;
    }

    @Override
    public void run() {
        // Remaining milliseconds are truncated to seconds. For example, 30000 - 12500 = 17500
        // gives 17. Under one second, the label is left as it was rather than hidden or set to 0.
        int current = starter.screen.videoView.getDuration() - starter.screen.videoView.getCurrentPosition();
        current /= 1000;
        if (current > 0) {
            starter.screen.countDownView.setText("剩余 " + current + " 秒");
            starter.screen.countDownView.setVisibility(View.VISIBLE);
        }
    }
}
