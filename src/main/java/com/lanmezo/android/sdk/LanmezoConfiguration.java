/*
 * Holds the SDK's settings as plain mutable fields with defaults: app type application, a
 * first-open hint text and an ad server address. The setters store values as given without any
 * checks, so a null is accepted and later returned by the matching getter.
 */
package com.lanmezo.android.sdk;

/**
 * 配置信息
 *
 */
public final class LanmezoConfiguration {
	/**
	 * This stays application unless setAppType is called.
	 */
	private LanmezoAppType mAppType = LanmezoAppType.application;
	private String mFirstOpenHintMsg = "在游戏中解锁不同成就，就能获得爱币——您专属的奖励惊喜，多玩多得，爱币可以当真钱花哟！浏览爱币商城，兑换您喜欢的奖品。";
	private String mServerUrl = "http://server.adnet.example:8080/GeoAds";

	/**
	 * @return 配置的应用的类型
	 */
	public LanmezoAppType getAppType() {
		return mAppType;
	}

	/**
	 * 给用户提示的文案
	 * 
	 * @return msg
	 */
	public String getFirstOpenHintMsg() {
		return mFirstOpenHintMsg;
	}

	/**
	 * 设置应用的类型, 依据开发的模式选择"应用"类型或"游戏"类型
	 * 
	 * @param appType
	 */
	public void setAppType(LanmezoAppType appType) {
		this.mAppType = appType;
	}

	/**
	 * 给用户提示的文案
	 * 
	 * @param msg
	 */
	public void setFirstOpenHintMsg(String msg) {
		this.mFirstOpenHintMsg = msg;
	}

	/**
	 * @return 广告服务器的地址
	 */
	public String getServerUrl() {
		return mServerUrl;
	}

	/**
	 * 设置广告服务器的地址, 所有请求和素材都从这里取
	 * 
	 * @param url
	 */
	public void setServerUrl(String url) {
		this.mServerUrl = url;
	}
}
