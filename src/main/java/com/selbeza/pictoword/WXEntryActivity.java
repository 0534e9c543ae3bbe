/*
 * Activity that registers as a WeChat SDK event handler. Its request and response callbacks both
 * return without doing anything.
 */
package com.selbeza.pictoword;

import android.app.Activity;
import android.widget.Button;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    private Button checkBtn, gotoBtn, regBtn, launchBtn;

	/**
	 * Incoming requests from WeChat are accepted and ignored, and no reply is produced here.
	 */
	@Override
    public void onReq(BaseReq req) {
    }

	@Override
	public void onResp(BaseResp resp) {
	}
    
}
