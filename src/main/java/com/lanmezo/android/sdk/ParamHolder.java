package com.lanmezo.android.sdk;

import java.util.HashMap;

/**
 * extras maps the form's expected field names to their values.
 */
class ParamHolder {
	String key;
	int code;
	HashMap<String, String> extras = new HashMap<String, String>();
}
