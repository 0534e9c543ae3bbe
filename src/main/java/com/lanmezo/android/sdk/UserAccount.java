/*
 * Mutable holder of the user's score, set from login and from any server answer that carries one.
 */
package com.lanmezo.android.sdk;

/**
 * The signed-in user of the shop, as the ad server last reported it.
 */
class UserAccount {
	private int userScore;

	int getUserScore() {
		return userScore;
	}

	void setUserScore(int userScore) {
		this.userScore = userScore;
	}
}
