/*
 * Stand-in for the payment service behind PurchaseGoods (the real one can't be reached here).
 * It checks the order it is given and answers unpaid; only a test's own call to setPaying can
 * make it pay.
 */
package com.alipay.pay;

public class PayService {
	private static boolean paying = false;

	public static void setPaying(boolean pay) {
		paying = pay;
	}

	/** Pays the order, or not: false for an amount that isn't a positive number. */
	public static boolean pay(String subject, String body, String amount) {
		try {
			return paying && subject != null && Double.parseDouble(amount) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
