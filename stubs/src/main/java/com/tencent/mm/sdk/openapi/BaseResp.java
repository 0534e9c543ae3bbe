/*
 * Stand-in for the WeChat SDK's response type (the SDK is not available here): what
 * WXEntryActivity uses, nothing more.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {
	public int errCode;
	public String transaction;
}
