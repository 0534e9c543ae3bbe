/*
 * Copies each buffering update's percentage from the MediaPlayer into the VideoView's
 * mCurrentBufferPercentage field.
 */
package com.lanmezo.android.sdk;

import android.media.MediaPlayer;

class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    final VideoView videoView;

    VideoBufferingListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        videoView.mCurrentBufferPercentage = percent;
    }
}
