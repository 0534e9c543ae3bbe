/*
 * Holds a tab's title, url, type and resource name, set once in the constructor.
 */
package com.umeng.newxp.view.handler.ewall;

public class TabInfo {
	String title;
	String url;
	int type;

	String resName;

	public TabInfo(String title, String url, int type, String resName) {
		this.title = title;
		this.url = url;
		this.type = type;
		this.resName = resName;
	}

}
