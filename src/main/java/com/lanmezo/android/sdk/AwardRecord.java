/*
 * Holds one award the user accepted, as the server sent it in a JSON object. fromJson is the only
 * place its fields are set, and the getters expose them read-only to the shop's exchange list.
 */
package com.lanmezo.android.sdk;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * An award the user accepted: the ad it came from, its code and when it was accepted.
 */
class AwardRecord implements Serializable {
	private int id;
	private AdInfo adsAwardInfo;
	private String exchangeCode;
	private long acceptTime;

	/**
	 * Missing keys don't throw: optInt and optLong give 0, and optString gives an empty exchange
	 * code.
	 */
	static AwardRecord fromJson(JSONObject jsonAward) {
		AwardRecord award = new AwardRecord();
		award.id = jsonAward.optInt("id");
		award.exchangeCode = jsonAward.optString("exchangeCode");
		award.acceptTime = jsonAward.optLong("acceptTime");
		award.adsAwardInfo = new AdInfo();
		award.adsAwardInfo.parseJson(jsonAward.optJSONObject("ads"));
		return award;
	}

	int getId() {
		return id;
	}

	AdInfo getAdsAwardInfo() {
		return adsAwardInfo;
	}

	String getExchangeCode() {
		return exchangeCode;
	}

	long getAcceptTime() {
		return acceptTime;
	}
}
