/*
 * Finishes VideoView's deferred calls once the player is prepared. It records that the player is
 * ready and the video size, applies a pending seek, then starts playback if start was asked for.
 */
package com.lanmezo.android.sdk;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoView videoView;

    VideoPreparedListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        videoView.mIsPrepared = true;
        videoView.mVideoWidth = mp.getVideoWidth();
        videoView.mVideoHeight = mp.getVideoHeight();
        // 0 means no seek is pending, so a seek to 0 asked for early is not applied here.
        if (videoView.mSeekWhenPrepared != 0) {
            mp.seekTo(videoView.mSeekWhenPrepared);
            videoView.mSeekWhenPrepared = 0;
        }
        if (videoView.mStartWhenPrepared) {
            mp.start();
        }
    }
}
