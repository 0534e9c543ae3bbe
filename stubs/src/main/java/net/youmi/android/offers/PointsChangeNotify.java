/*
 * Stand-in for the Youmi offers SDK's balance callback (the SDK is not available here).
 */
package net.youmi.android.offers;

public interface PointsChangeNotify {
	void onPointBalanceChange(int pointsBalance);
}
