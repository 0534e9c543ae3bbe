package com.lanmezo.android.sdk;

import java.io.Serializable;

import org.json.JSONObject;

public class ExchangeGood  implements Serializable{
	private int id;
	private String goodName;
	private int price;
	private int exchangeScore;
	private String pictureUrl;
	private String exchangeUrl;
	private int totalCount;
	private int exchangedCount;
	private String introduction;
	private long expiredTime;
	private String shopName;
	private String shopUrl;
	private String shopAddress;
	private String shopLogo;
	private String exchangeCode;
	private int exchanged;
	private long exchangeGoodTime;
	private int exchangeCodeId;
	private int externalExchangeCode;
	
	/**
	 * Returns null for null input. Missing keys fall back to the opt defaults: 0 for numbers and
	 * an empty string for text.
	 */
	public static ExchangeGood fromJson(JSONObject jsonGood) {
		if (jsonGood == null) return null;
		
		ExchangeGood good = new ExchangeGood();
		good.setId(jsonGood.optInt("id"));
		good.setGoodName(jsonGood.optString("goodName"));
		good.setPrice(jsonGood.optInt("price"));
		good.setExchangeScore(jsonGood.optInt("exchangeScore"));
		// The picture and the shop logo come as relative paths and get the server prefix. A
		// missing key leaves just the prefix.
		good.setPictureUrl(LanmezoManager.getInstance().getConfiguration().getServerUrl() + jsonGood.optString("picture"));
		good.setExchangeUrl(jsonGood.optString("exchangeUrl"));
		good.setTotalCount(jsonGood.optInt("totalCount"));
		good.setExchangedCount(jsonGood.optInt("exchangedCount"));
		good.setIntroduction(jsonGood.optString("exchangeIntroduction"));
		// Times are stored as raw longs. No unit or conversion is applied here.
		good.setExpiredTime(jsonGood.optLong("expiredTime"));
		good.setShopName(jsonGood.optString("shopName"));
		good.setShopUrl(jsonGood.optString("shopUrl"));
		good.setShopAddress(jsonGood.optString("shopAddress"));
		good.setShopLogo(LanmezoManager.getInstance().getConfiguration().getServerUrl() + jsonGood.optString("shopLogo"));
		good.setExchangeCode(jsonGood.optString("exchangeCode"));
		// Flags arrive as ints under keys prefixed with "is" and are stored unchanged. This
		// applies to exchanged and externalExchangeCode.
		good.setExchanged(jsonGood.optInt("isExchanged"));
		good.setExchangeGoodTime(jsonGood.optLong("exchangeGoodTime"));
		good.setExchangeCodeId(jsonGood.optInt("exchangeCodeId"));
		// Every field is filled from its own key. A key absent from the JSON never throws; it
		// takes the default.
		good.setExternalExchangeCode(jsonGood.optInt("isExternalExchangeCode"));
		return good;
	}
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}

	void setExchangeGoodTime(long exchangeGoodTime) {
		this.exchangeGoodTime = exchangeGoodTime;
	}

	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}
	
	public String getGoodName() {
		return goodName;
	}
	
	public void setPrice(int price) {
		this.price = price;
	}

	void setExpiredTime(long expiredTime) {
		this.expiredTime = expiredTime;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}
	
	public int getPrice() {
		return price;
	}

	public void setExchangeUrl(String exchangeUrl) {
		this.exchangeUrl = exchangeUrl;
	}

	public void setExchangeScore(int exchangeScore) {
		this.exchangeScore = exchangeScore;
	}

	public int getExchangeScore() {
		return exchangeScore;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	
	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setExchangedCount(int exchangedCount) {
		this.exchangedCount = exchangedCount;
	}

	public String getExchangeUrl() {
		return exchangeUrl;
	}

	public void setExchanged(int exchanged) {
		this.exchanged = exchanged;
	}

	public void setShopUrl(String shopUrl) {
		this.shopUrl = shopUrl;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}

	void setExchangeCodeId(int exchangeCodeId) {
		this.exchangeCodeId = exchangeCodeId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopLogo(String shopLogo) {
		this.shopLogo = shopLogo;
	}

	void setExternalExchangeCode(int externalExchangeCode) {
		this.externalExchangeCode = externalExchangeCode;
	}
	
	public String getShopLogo() {
		return shopLogo;
	}

	public void setExchangeCode(String exchangeCode) {
		this.exchangeCode = exchangeCode;
	}

	public String getExchangeCode() {
		return exchangeCode;
	}

	//内部用
	long getExchangeGoodTime() {
		return exchangeGoodTime;
	}

	//内部用
	long getExpiredTime() {
		return expiredTime;
	}

	//内部用
	int getExchangeCodeId() {
		return exchangeCodeId;
	}

	//内部用
	int getExternalExchangeCode() {
		return externalExchangeCode;
	}
}
