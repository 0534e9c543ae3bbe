/*
 * Checks the price and monthly-sales text that ImageAdapter writes into a row. One row view is
 * reused across positions, so a field left over from the previous item would fail the next check.
 * The cases show large values in units of 万 with one decimal, cut rather than rounded, a promoter
 * price shown over the price, and a negative price shown as zero.
 */
package com.umeng.newxp.view.handler.ewall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.umeng.newxp.view.handler.ewall.utils.ThumbnailLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageAdapterTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void priceAndMonthlySalesWordingWithRowsReused() {
		// The items are a large plain price, a promoter price that replaces the price, a negative
		// price, and a large promoter price; their sales fall on either side of 10000.
		ImageAdapter adapter = new ImageAdapter(context, Arrays.asList(
				EWallHost.promoter("a", 123456, 0, 12345),
				EWallHost.promoter("b", 50, 99, 10000),
				EWallHost.promoter("c", -5, 0, 0),
				EWallHost.promoter("d", 100000, 250000.9, 19999)), new ThumbnailLoader(context, 100), 0);
		FrameLayout parent = new FrameLayout(context);

		View row = adapter.getView(0, null, parent);
		// 123456 is divided by 10000 and cut to 12.3; 12345 sales likewise give 1.2万.
		assertRow(row, "12.3万", "月销1.2万笔");
		// getView must return the convertView it was given, so every later check reads the same
		// reused row.
		assertSame(row, adapter.getView(1, row, parent));
		// The nonzero promoter price 99 is shown instead of the price 50, and exactly 10000 sales
		// stay in plain digits.
		assertRow(row, "99.0", "月销10000笔");
		assertRow(adapter.getView(2, row, parent), "0.0", "月销0笔");
		// 250000.9 gives 25.0万 and 19999 gives 1.9万, not 2.0万: the digits are cut, not rounded.
		assertRow(adapter.getView(3, row, parent), "25.0万", "月销1.9万笔");
	}

	private void assertRow(View row, String price, String sells) {
		assertEquals(price, ((TextView) row.findViewById(IDMapper.umeng_xp_ew_item_price(context))).getText().toString());
		assertEquals(sells, ((TextView) row.findViewById(IDMapper.umeng_xp_ew_item_sells(context))).getText().toString());
	}
}
