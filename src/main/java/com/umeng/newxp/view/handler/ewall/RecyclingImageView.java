package com.umeng.newxp.view.handler.ewall;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.umeng.newxp.view.handler.ewall.utils.RecyclingDrawable;

/**
 * ImageView that tells each RecyclingDrawable when it starts or stops being shown, including
 * drawables nested in a LayerDrawable.
 */
public class RecyclingImageView extends ImageView {
	/**
	 * Static, so every instance shares it. It keeps the first nonzero width spec size seen and is
	 * never reset. LayoutListener uses it as the item height.
	 */
	public static int measuredWidth = 0;

	public RecyclingImageView(Context context) {
		super(context);
	}

	public RecyclingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @see android.view.View#onDetachedFromWindow()
	 */
	@Override
	protected void onDetachedFromWindow() {
		// This has been detached from Window, so clear the drawable
		setImageDrawable(null);
		// The drawable is cleared before super runs, so it is marked as no longer displayed.
		super.onDetachedFromWindow();
	}

	/**
	 * @see android.widget.ImageView#setImageDrawable(android.graphics.drawable.Drawable)
	 */
	@Override
	public void setImageDrawable(Drawable drawable) {
		// This must be read before super replaces it.
		Drawable previousDrawable = getDrawable();
		// Call super to set new Drawable
		super.setImageDrawable(drawable);
		// Notify new Drawable that it is being displayed
		recycleDrawable(drawable, true);

		// Notify old Drawable so it is no longer being displayed
		recycleDrawable(previousDrawable, false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// If an early measure pass gives a size of 0, a later pass can still set it.
		if (measuredWidth == 0) {
			measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		}
	}

	/**
	 * Notifies the drawable that its displayed state has changed.
	 * 
	 * @param drawable
	 * @param isDisplayed
	 */
	private static void recycleDrawable(Drawable drawable, boolean isDisplayed) {
		// Null and other drawable types are ignored. Layers are handled recursively, so nested
		// LayerDrawables are reached too.
		if (drawable instanceof RecyclingDrawable) {
			((RecyclingDrawable) drawable).setDisplayed(isDisplayed);
		} else if (drawable instanceof LayerDrawable) {
			// Iterate layers to notify them
			LayerDrawable layerDrawable = (LayerDrawable) drawable;
			int layerCount = layerDrawable.getNumberOfLayers();
			for (int i = 0; i < layerCount; i++) {
				recycleDrawable(layerDrawable.getDrawable(i), isDisplayed);
			}
		}
	}
}
