/*
 * Wraps the Youmi offers-wall SDK behind a single shared instance. initdata stores the game
 * context, initialises the SDK, preloads offers and subscribes this object to point-balance
 * changes. The SDK then reports balances through onPointBalanceChange, which caches them in
 * int_coin_num for the game to read. Every SDK method here passes context, so initdata has to run
 * first.
 */
package com.selbeza.pictoword;

import android.util.Log;

import net.youmi.android.AdManager;
import net.youmi.android.offers.OffersManager;
import net.youmi.android.offers.PointsChangeNotify;
import net.youmi.android.offers.PointsManager;

public class YoumiManager implements PointsChangeNotify {
	// APP的唯一标识
	private static final String APP_ID = "YOUR_YOUMI_APP_ID";
	// APP的密钥
	private static final String APP_SECRET = "YOUR_YOUMI_APP_SECRET";
	// 游戏使用的context
	public pictoword context;
	// 当前积分数
	private int int_coin_num = 0;
	// 单例
	private static YoumiManager youmiSingleton = null;
	
	private YoumiManager() {}
	
	/**
	 * 获取实例
	 */
	public static YoumiManager getInstance() {
		// Creates the instance lazily on the first call with no locking, and later calls return
		// that same object.
		if(youmiSingleton == null) {
			youmiSingleton = new YoumiManager();
		}
		return youmiSingleton;
	}

	/**
	 * 初始化Offers SDK的数据
	 */
	public void initdata(pictoword c) {
		
		// Stored before any SDK call because every method below, and every later method, uses it
		// to reach the SDK managers.
		context = c;
		
		// 初始化接口，应用启动的时候调用
		// 参数：appId, appSecret, 调试模式
		AdManager.getInstance(context).init(APP_ID, APP_SECRET,
				false);

		// 调用Offer预加载接口
		OffersManager.getInstance(context).onAppLaunch();

		// 为积分墙注册积分余额监听
		PointsManager.getInstance(context).registerNotify(this);
		
		Log.d("Youmi","star");
	}
	
	/**
	 * 应用退出
	 */
	public void onAppExit() {
		// 调用Offers应用退出接口
		OffersManager.getInstance(context).onAppExit();
	}
	
	/**
	 * 显示积分墙界面
	 */
	public void showOffersWall() {
		// 展示普通积分墙
		OffersManager.getInstance(context).showOffersWall();
	}
	
	/**
	 * 去注册积分余额监听
	 */
	public void unRegisterNotify() {
		// After this call the SDK no longer pushes balances to this object, so int_coin_num stays
		// at its last value.
		PointsManager.getInstance(context).unRegisterNotify(this);
	}


	/**
	 * 实现PointsChangeNotify
	 */
	@Override
	public void onPointBalanceChange(int pointsBalance) {
		Log.d("Youmi", "积分账户余额已变动，当前余额为:" + pointsBalance);
		// Replaces the cached count with the SDK's full balance rather than adding to it.
		setYouMiCoinNum(pointsBalance);
	}
	
	/**
	 * 获取 由YouMi中取出的金币数
	 * 
	 */
	public int getYouMiCoinNum() {
		return int_coin_num;
	}
	/**
	 * 设置 由YouMi中取出的金币数
	 * 
	 */
	public void setYouMiCoinNum(int coin_num) {
		int_coin_num=coin_num;
	}
	
	/**
	 * 重置 由YouMi中取出的金币数
	 * 
	 */
	public void ResetYouMiCoinNum() {
		// Only clears the local cache. Nothing here changes the balance kept by the SDK.
		int_coin_num=0;
	}
}
