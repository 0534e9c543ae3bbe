/*
 * Tests the small e-wall view classes on their own, without a fragment. It covers the keyboard
 * states KeyboardListenRelativeLayout reports from successive layout bottoms. It also covers how
 * RecyclingImageView marks RecyclingDrawables as displayed, including drawables nested in
 * LayerDrawables and the unmarking when the view leaves its window. The width RecyclingImageView
 * keeps is static and shared across views and tests, so the test reading it resets it first.
 * Finally, every static IDMapper lookup must find a resource.
 */
package com.umeng.newxp.view.handler.ewall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.umeng.newxp.view.handler.ewall.utils.RecyclingDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewPartsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void keyboardStatesFromTheLayoutBottom() {
		KeyboardListenRelativeLayout layout = new KeyboardListenRelativeLayout(context);
		final List<Integer> states = new ArrayList<Integer>();
		layout.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.OnKeyboardStateChangedListener() {
			@Override
			public void onKeyboardStateChanged(int state) {
				states.add(state);
			}
		});
		// Tracing the bottoms: the first 800 gives -1 and each 500 gives -3, the repeated one
		// included. The return to 800 gives -2, and the second 800 reports nothing.
		for (int bottom : new int[] { 800, 500, 500, 800, 800 }) {
			layout.onLayout(true, 0, 0, 480, bottom);
		}
		assertEquals(Arrays.asList(-1, -3, -3, -2), states);
	}

	@Test
	public void recyclingImageViewTellsDrawablesWhenShownAlsoInLayers() {
		RecyclingImageView view = new RecyclingImageView(context);
		RecyclingDrawable plain = drawable();
		RecyclingDrawable layered = drawable();
		FrameLayout parent = new FrameLayout(context);
		// The parent sits in a live activity, so adding and removing the view really attaches it
		// to a window and detaches it again.
		Robolectric.buildActivity(Activity.class).setup().get().setContentView(parent);

		view.setImageDrawable(plain);
		assertTrue(plain.isDisplayed());
		// Setting a new drawable unmarks the old one, and the marking reaches a RecyclingDrawable
		// nested two LayerDrawables deep.
		view.setImageDrawable(new LayerDrawable(new Drawable[] { new ColorDrawable(),
				new LayerDrawable(new Drawable[] { layered }) }));
		assertFalse(plain.isDisplayed());
		assertTrue(layered.isDisplayed());
		// Attaching and then detaching the view unmarks the drawable it still shows.
		parent.addView(view);
		parent.removeView(view);
		assertFalse(layered.isDisplayed());
	}

	@Test
	public void recyclingImageViewKeepsTheFirstNonzeroWidth() {
		// measuredWidth is static and survives from other tests, so it must be reset before this
		// check.
		RecyclingImageView.measuredWidth = 0;
		RecyclingImageView view = new RecyclingImageView(context);
		// A zero width is not kept; 300 is the first nonzero width, and the later 500 does not
		// replace it.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0);
		assertEquals(0, RecyclingImageView.measuredWidth);
		view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), 0);
		view.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), 0);
		assertEquals(300, RecyclingImageView.measuredWidth);
	}

	@Test
	public void idMapperResolvesEveryName() throws Exception {
		for (Method method : IDMapper.class.getDeclaredMethods()) {
			if (Modifier.isStatic(method.getModifiers())) {
				// Each static method takes a Context and returns a resource id, where 0 means the
				// name is not in the package; the method name serves as the failure message.
				assertNotEquals(method.getName(), 0, method.invoke(null, context));
			}
		}
	}

	private RecyclingDrawable drawable() {
		return new RecyclingDrawable(context.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
	}
}
