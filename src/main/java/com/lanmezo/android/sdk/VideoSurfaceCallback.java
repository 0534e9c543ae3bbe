/*
 * Links the video surface's lifecycle to VideoView's player. surfaceCreated stores the holder and
 * opens the video. surfaceChanged records the surface size and starts playback once the player is
 * prepared and the surface matches the video size. surfaceDestroyed clears the holder, hides the
 * controller, and releases the player.
 */
package com.lanmezo.android.sdk;

import android.view.SurfaceHolder;

class VideoSurfaceCallback implements SurfaceHolder.Callback {

    final VideoView videoView;

    VideoSurfaceCallback(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        videoView.mSurfaceWidth = w;
        videoView.mSurfaceHeight = h;
        // Playback starts here only when the new surface size equals the video size exactly. For
        // example, a 640x360 video on a 640x352 surface does not start from this callback.
        if (videoView.mIsPrepared && videoView.mVideoWidth == w && videoView.mVideoHeight == h) {
            // A nonzero pending position is applied before starting, so playback resumes there
            // instead of at 0.
            if (videoView.mSeekWhenPrepared != 0) {
                videoView.mMediaPlayer.seekTo(videoView.mSeekWhenPrepared);
            }
            videoView.mMediaPlayer.start();
            if (videoView.mMediaController != null) {
                videoView.mMediaController.show();
            }
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        videoView.mSurfaceHolder = holder;
        videoView.openVideo();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // after we return from this we can't use the surface any more
        videoView.mSurfaceHolder = null;
        if (videoView.mMediaController != null)
            videoView.mMediaController.hide();
        // The player is reset and released, then set to null, so later code sees that no player
        // exists.
        if (videoView.mMediaPlayer != null) {
            videoView.mMediaPlayer.reset();
            videoView.mMediaPlayer.release();
            videoView.mMediaPlayer = null;
        }
    }
}
