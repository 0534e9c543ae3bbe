/*
 * Wraps a MediaPlayer that draws on this view's surface. Both constructors register the surface
 * callback, and openVideo builds a new player only once the descriptor and the holder are both
 * set, then prepares it asynchronously. VideoPreparedListener then sets mIsPrepared and applies
 * what was asked for earlier. Until then start, pause and seekTo only record that intent in
 * mStartWhenPrepared and mSeekWhenPrepared.
 */
package com.lanmezo.android.sdk;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

import java.io.FileDescriptor;

/**
 * Plays a video file from a descriptor on its own surface. Calls made before the player is
 * prepared (start, seekTo) are kept and applied once it is.
 */
public class VideoView extends SurfaceView {
	/**
	 * These fields are package-private so the listener classes can read and update them directly.
	 */
	SurfaceHolder mSurfaceHolder;
	MediaPlayer mMediaPlayer;
	MediaController mMediaController;
	boolean mIsPrepared;
	boolean mStartWhenPrepared;
	/**
	 * Pending seek in milliseconds; 0 means none.
	 */
	int mSeekWhenPrepared;
	int mVideoWidth;
	int mVideoHeight;
	int mSurfaceWidth;
	int mSurfaceHeight;
	int mCurrentBufferPercentage;
	private FileDescriptor mVideoFD;
	private MediaPlayer.OnCompletionListener mOnCompletionListener;

	public VideoView(Context context) {
		super(context);
		getHolder().addCallback(new VideoSurfaceCallback(this));
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(new VideoSurfaceCallback(this));
	}

	void setVideoFD(FileDescriptor fd) {
		mVideoFD = fd;
		// A new file drops any seek kept for the previous one.
		mSeekWhenPrepared = 0;
		openVideo();
	}

	void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		mOnCompletionListener = listener;
		if (mMediaPlayer != null) {
			mMediaPlayer.setOnCompletionListener(listener);
		}
	}

	/**
	 * Needs both the file and the surface; it runs again when the later of the two arrives.
	 */
	void openVideo() {
		if (mVideoFD == null || mSurfaceHolder == null) {
			return;
		}
		// Any earlier player is reset and released before a new one is made, so only one player
		// uses the descriptor.
		if (mMediaPlayer != null) {
			mMediaPlayer.reset();
			mMediaPlayer.release();
		}
		mIsPrepared = false;
		mCurrentBufferPercentage = 0;
		try {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
			// The stored completion listener is attached here, so setting it before the video
			// opens still takes effect.
			mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
			mMediaPlayer.setOnBufferingUpdateListener(new VideoBufferingListener(this));
			mMediaPlayer.setDataSource(mVideoFD);
			mMediaPlayer.setDisplay(mSurfaceHolder);
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setScreenOnWhilePlaying(true);
			mMediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			mMediaPlayer = null;
		}
	}

	void start() {
		if (mMediaPlayer != null && mIsPrepared) {
			mMediaPlayer.start();
		}
		// Set even when playback starts at once, so a player rebuilt by openVideo starts again on
		// prepare.
		mStartWhenPrepared = true;
	}

	void pause() {
		if (mMediaPlayer != null && mIsPrepared && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
		}
		mStartWhenPrepared = false;
	}

	void seekTo(int msec) {
		if (mMediaPlayer != null && mIsPrepared) {
			// Once prepared, the seek happens now. Before that, only the last seek asked for is
			// kept.
			mMediaPlayer.seekTo(msec);
		} else {
			mSeekWhenPrepared = msec;
		}
	}

	/**
	 * -1 until the player is prepared.
	 */
	int getDuration() {
		return (mMediaPlayer != null && mIsPrepared) ? mMediaPlayer.getDuration() : -1;
	}

	int getCurrentPosition() {
		// Returns 0, not -1, before preparation.
		return (mMediaPlayer != null && mIsPrepared) ? mMediaPlayer.getCurrentPosition() : 0;
	}

	boolean isPlaying() {
		return mMediaPlayer != null && mIsPrepared && mMediaPlayer.isPlaying();
	}
}
