/*
 * Adds a synchronized display count to a bitmap drawable, so callers can tell whether any view
 * still shows it.
 */
package com.umeng.newxp.view.handler.ewall.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A thumbnail that counts the views displaying it.
 */
public class RecyclingDrawable extends BitmapDrawable {
	private int displayCount;

	public RecyclingDrawable(Resources resources, Bitmap bitmap) {
		super(resources, bitmap);
	}

	public synchronized void setDisplayed(boolean isDisplayed) {
		// Calls must pair; an extra false leaves the count below zero.
		displayCount += isDisplayed ? 1 : -1;
	}

	public synchronized boolean isDisplayed() {
		return displayCount > 0;
	}
}
