/*
 * Looks up a product by index in a list loaded once from Products, takes the amount from its price
 * text, and pays through PayService. A toast tells the player the outcome.
 */
package com.selbeza.pictoword;

import android.content.Context;
import android.widget.Toast;

import com.alipay.pay.PayService;

import java.util.ArrayList;

/**
 * Buys a product by its position in Products' list and tells the player the outcome.
 */
public final class ProductPurchase {
	/**
	 * Loaded on the first purchase and reused for later ones.
	 */
	private static ArrayList<Products.ProductDetail> products;

	public static void purchase(Context context, String position) {
		if (products == null) {
			products = new Products().retrieveProductInfo();
		}
		Products.ProductDetail product;
		try {
			// A null position, a non-number or an index out of range all reach the catch. Spaces
			// are trimmed, so " 3 " gives index 3.
			product = products.get(Integer.parseInt(position.trim()));
		} catch (RuntimeException e) {
			Toast.makeText(context, "没有这个商品", Toast.LENGTH_SHORT).show();
			return;
		}
		// The price is display text: the amount is the number it ends with.
		String amount = product.price.replaceAll("^.*?([0-9.]*)$", "$1");
		boolean paid = PayService.pay(product.subject, product.body, amount);
		Toast.makeText(context, paid ? "购买成功：" + product.body : "支付未完成", Toast.LENGTH_SHORT).show();
	}
}
