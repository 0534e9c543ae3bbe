/*
 * ImageView whose height follows the bitmap's aspect ratio at whatever width it is measured to. It
 * writes that height into its layout params and measures again.
 */
package com.lanmezo.android.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

public class LanmezoKeepScaleRateImageView extends ImageView {
	private int mWidthMeasureSpec;
	private int mHeightMeasureSpec;

	public LanmezoKeepScaleRateImageView(Context context) {
		super(context);
	}

	public LanmezoKeepScaleRateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LanmezoKeepScaleRateImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mWidthMeasureSpec = widthMeasureSpec;

		// Only a bitmap drawable gives dimensions to scale by; any other drawable keeps the
		// default measurement.
		if (!(getDrawable() instanceof BitmapDrawable))
			return;

		Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
		if (bitmap == null)
			return;
		// keep the bitmap's aspect ratio for the measured width
		int newHeightValue = getMeasuredWidth() * bitmap.getHeight()
				/ bitmap.getWidth();
		// For example, a measured width of 720 with a 400×200 bitmap gives 720 × 200 / 400 = 360;
		// the integer division truncates.
		int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeightValue,
				MeasureSpec.EXACTLY);
		// Ends the recursion: the measure call below re-enters onMeasure, which computes the same
		// spec and returns here.
		if (newHeightMeasureSpec == mHeightMeasureSpec)
			return;
		mHeightMeasureSpec = newHeightMeasureSpec;
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		// Storing the height in the layout params makes later layout passes start from it.
		layoutParams.height = newHeightValue;
		setLayoutParams(layoutParams);
		measure(mWidthMeasureSpec, newHeightMeasureSpec);
	}
}
