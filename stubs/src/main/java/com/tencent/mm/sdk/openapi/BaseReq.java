/*
 * Stand-in for the WeChat SDK's request type (the SDK is not available here): what
 * WXEntryActivity uses, nothing more.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
	public String transaction;
}
