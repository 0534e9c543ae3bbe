package org.dorvevia;

import static org.junit.Assert.assertEquals;

import com.selbeza.pictoword.pictoword;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeInterfaceTest {

	@Test
	public void md5() {
		Robolectric.buildActivity(pictoword.class).setup();
		assertEquals("900150983cd24fb0d6963f7d28e17f72", NativeInterface.NativeInvoke("md5", "abc"));
	}
}
