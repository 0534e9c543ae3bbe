/*
 * Plain holder for a form to submit: its action, its index and its field values.
 */
package com.lanmezo.android.sdk;

import java.util.HashMap;

/**
 * extras maps the form's expected field names to their values.
 */
class FormInfo {
	String action;
	int formIndex;
	HashMap<String, String> extras = new HashMap<String, String>();
}
