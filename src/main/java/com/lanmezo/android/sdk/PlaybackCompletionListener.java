/*
 * Runs when the video finishes playing. It hides the video, shows the end image with the replay
 * and back buttons, stops the countdown task, and credits the ad's coins once per screen.
 */
package com.lanmezo.android.sdk;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final ActivityLanmezoVideoFullScreen screen;

    PlaybackCompletionListener(ActivityLanmezoVideoFullScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        screen.videoView.setVisibility(View.GONE);

        //show images
        screen.endImage.setVisibility(View.VISIBLE);
        screen.replayButton.setVisibility(View.VISIBLE);
        screen.backButton.setVisibility(View.VISIBLE);

        screen.countDownView.setVisibility(View.INVISIBLE);
        // The field is cleared after cancelling, so the screen holds no stale countdown task.
        screen.countDownTask.cancel(false);
        screen.countDownTask = null;

        // The scoreAdded flag keeps replays from donating the score or showing the toast more than
        // once. The toast shows the ad's addCoin amount.
        if (!screen.scoreAdded) {
            screen.scoreAdded = true;
            screen.manager.donateScore(screen.adInfo, (byte) 1);
            Toast.makeText(screen, String.format("%d爱币已经添加到您的账户！", screen.adInfo.getAddCoin()), Toast.LENGTH_LONG).show();
        }

    }
}
