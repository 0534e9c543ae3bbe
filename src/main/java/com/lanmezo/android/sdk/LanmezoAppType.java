/*
 * Names the two kinds of host app that a configuration can declare.
 */
package com.lanmezo.android.sdk;

/**
 * 运用的类型
 *
 */
public enum LanmezoAppType {
	application,
	
	game
}
