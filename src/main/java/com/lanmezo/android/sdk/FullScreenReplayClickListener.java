/*
 * Replay handler for the full-screen video. While the video view is hidden, a tap shows it again,
 * plays from the start, restarts the countdown and hides the end image and both buttons.
 */
package com.lanmezo.android.sdk;

import android.view.View;

class FullScreenReplayClickListener implements View.OnClickListener {
    final ActivityLanmezoVideoFullScreen screen;

    FullScreenReplayClickListener(ActivityLanmezoVideoFullScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // Taps while the video is visible are ignored, so this can't restart a video that is still
        // shown.
        if (screen.videoView.getVisibility() != View.VISIBLE) {
            //replay
            screen.videoView.setVisibility(View.VISIBLE);
            // Seek comes before start. If the player isn't prepared yet, VideoView keeps both
            // calls and applies them once it is.
            screen.videoView.seekTo(0);
            screen.videoView.start();

            screen.startCountDown();

            //hide images
            screen.endImage.setVisibility(View.GONE);
            screen.replayButton.setVisibility(View.GONE);
            screen.backButton.setVisibility(View.GONE);
        }
    }
}
