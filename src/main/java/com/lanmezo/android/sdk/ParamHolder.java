package com.lanmezo.android.sdk;

import java.util.HashMap;

/**
 * extras is a raw HashMap, so keys and values are untyped.
 */
class ParamHolder {
	String key;
	int code;
	HashMap extras = new HashMap();
}
