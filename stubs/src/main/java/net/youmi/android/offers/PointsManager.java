/*
 * Stand-in for the Youmi offers SDK's points account (the SDK and its server are not available
 * here): it keeps the balance and the registered notifies, and tells each of them of a change.
 */
package net.youmi.android.offers;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PointsManager {
	private static PointsManager instance;
	private final List<PointsChangeNotify> notifies = new ArrayList<PointsChangeNotify>();
	private int balance;

	public static synchronized PointsManager getInstance(Context context) {
		if (instance == null) {
			instance = new PointsManager();
		}
		return instance;
	}

	public void registerNotify(PointsChangeNotify notify) {
		if (!notifies.contains(notify)) {
			notifies.add(notify);
		}
	}

	public void unRegisterNotify(PointsChangeNotify notify) {
		notifies.remove(notify);
	}

	public boolean awardPoints(int points) {
		if (points <= 0) {
			return false;
		}
		balance += points;
		notifyChange();
		return true;
	}

	public boolean spendPoints(int points) {
		if (points <= 0 || points > balance) {
			return false;
		}
		balance -= points;
		notifyChange();
		return true;
	}

	private void notifyChange() {
		for (PointsChangeNotify notify : new ArrayList<PointsChangeNotify>(notifies)) {
			notify.onPointBalanceChange(balance);
		}
	}
}
