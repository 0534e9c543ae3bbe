/*
 * Builds a fixed in-memory catalogue of twenty purchasable items and hands it back as a list.
 * retrieveProductInfo creates each ProductDetail, fills its four fields and appends it to the
 * shared mproductlist field. That field lives as long as the Products instance, so the list grows
 * with every call instead of being rebuilt. ProductDetail is only a holder for the item's subject,
 * description, display price and resource id. It has no behaviour of its own.
 */
package com.selbeza.pictoword;

import java.util.ArrayList;

public final class Products {
	/**
	 * Created once per Products instance and never cleared. Two calls to retrieveProductInfo on
	 * the same instance therefore leave 40 entries, with each item appearing twice.
	 */
	ArrayList<ProductDetail> mproductlist = new ArrayList<ProductDetail>();
	
	// Builds the list of purchasable products
	public ArrayList<ProductDetail> retrieveProductInfo(){
		
		// The first four entries are coin packages. The subject is the word for gold coins, the
		// body states the coin count and yuan price, and the price string puts a fixed-price label
		// before the amount. For example, this one is 280 coins for 6 yuan, and the last coin
		// package is 3800 coins for 68 yuan.
		ProductDetail p = new ProductDetail();
		p.subject = "金币";
		p.body = "280个金币6元";
		p.price = "一口价：6";
		p.resId = 30;
		// Entries are appended in creation order, so a caller's list index matches this sequence.
		// Index 0 is this 6-yuan package and index 19 is the last entry added below.
		mproductlist.add(p);
		
		ProductDetail p1 = new ProductDetail();
		p1.subject = "金币";
		p1.body = "600个金币12元";
		p1.price = "一口价：12";
		p1.resId = 30;
		mproductlist.add(p1);
		
		ProductDetail p2 = new ProductDetail();
		p2.subject = "金币";
		p2.body = "1600个金币30元";
		p2.price = "一口价：30";
		p2.resId = 30;
		mproductlist.add(p2);
		
		ProductDetail p3 = new ProductDetail();
		p3.subject = "金币";
		p3.body = "3800个金币68元";
		p3.price = "一口价：68";
		p3.resId = 30;
		mproductlist.add(p3);
		
		ProductDetail p4 = new ProductDetail();
		// From here through p19, subject and body are escaped string literals kept exactly as
		// written. All of these entries share one identical price literal ending in 0.01, and like
		// the coin packages they all use resId 30.
		p4.subject = "\ufffd\ufffd\ufffd\ufffd\ufffd\u752b";
		p4.body = "\ufffd\ufffd\ufffd\ufffd\u30e6\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u60e7\ufffd\u704f\ufffd\ufffd\u5bb8\ufffd\ufffd\ufffd\ufffd\ufffd\u975b\ufffd\ufffd\u54c4\ufffd\u7ee0\ufffd\ufffd\u752f\ufffd";
		p4.price = "\u6d93\ufffd\ufffd\u6d60\ufffd0.01";
		p4.resId = 30;
		mproductlist.add(p4);
		
		ProductDetail p5 = new ProductDetail();
		p5.subject = "\ufffd\u626e\ufffdN97I";
		p5.body = "\ufffd\u626e\ufffdN97I \ufffd\ufffd\u7ce0\u6d63\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffdQ JAVA \ufffd\ufffd\ufffd \ufffd\u30e7\ufffd\u8930\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u59e3\ufffd\u73af ";
		p5.price = "\u6d93\ufffd\ufffd\u6d60\ufffd0.01";
		p5.resId = 30;
		mproductlist.add(p5);
		
		ProductDetail p6 = new ProductDetail();
		p6.subject = "\ufffd\u89c4\ufffd\ufffd\ufffd\ufffd";
		p6.body = "\u705e\u535e\ufffd\ufffd\u6212\u9a87\u7efe\u3223\ufffd\ufffd\ufffd\ufffd\ufffd\ufffdHiphone I9 JAVA QQ\ufffd\ufffd\ufffd \u690b\ufffd\u4fca \ufffd\ufffd\ufffd UC";
		p6.price = "\u6d93\ufffd\ufffd\u6d60\ufffd0.01";
		p6.resId = 30;
		mproductlist.add(p6);
		
		ProductDetail p7 = new ProductDetail();
		p7.subject = "\ufffd\u78cb\ufffd\u7f01\ufffd";
		p7.body = "\ufffd\ufffd\u30b0\ufffd\ufffd\ufffd\ufffd\u2542\ufffd\ufffd\ufffd\ufffd\u5a4a\ufffd0\ufffd\ufffd\ufffd \u6d93\ufffd\ufffd\u7f01\u54e5\ufffd\u7eee\ufffd\ufffd \ufffd\u78cb\ufffd\u7f01\ufffd\ufffd\u6d93\u8bf2\ufffd\u7ee0\ufffd\ufffd\ufffd\u63d2\ufffd";
		p7.price = "\u6d93\ufffd\ufffd\u6d60\ufffd0.01";
		p7.resId = 30;
		mproductlist.add(p7);
		
		ProductDetail p8 = new ProductDetail();
		p8.subject = "\ufffd\u2543\ufffd\ufffd\ufffd\u6c49";
		p8.body = "\u6957\u677f\ufffd\ufffd\u7470\ufffd\u6d60\ufffd\ufffd\u2543\ufffd\ufffd\ufffd\u6c49\u7efe\u535e\ufffd\ufffd\u7470\ufffd\ufffd\u8fa8\ufffd \u705e\u8fab\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u6401\ufffd\u6d93\u3087\ufffd 6002";
		p8.price = "\u6d93\ufffd\ufffd\u6d60\ufffd0.01";
		p8.resId = 30;
		mproductlist.add(p8);
		
		ProductDetail p9 = new ProductDetail();
		p9.subject = "\u6d5c\ufffd\ufffd\u7efe\u54e5\ufffd";
		p9.body = "\ufffd\ufffd\ufffd\u7efe\u54e5\ufffd \u6d7c\ufffd\ufffd\ufffd\ufffd\u63e9\ufffd\ufffd\ufffd\u6fc2\u85c9\ufffd\u6769\ufffd\u5782\ufffd\u832c\u710a\u7ee0\u904d\ufffd\u6d93\ufffd\ufffd\ufffd\ufffd";
		p9.price = "\u6d93\ufffd\ufffd\u6d60\ufffd0.01";
		p9.resId = 30;
		mproductlist.add(p9);
		
		ProductDetail p10 = new ProductDetail();
		p10.subject = "MF\ufffd\u8fa9\ufffd";
		p10.body = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffdMF\ufffd\u8fa9\ufffd HIFI\u59e3\ufffd\ufffd4 \u59e3\ufffd\ufffd\u5a11\ufffd\ufffd\ufffd\ufffd\ufffd \u5a34\u950b\ufffd \ufffd\ufffd\ufffd4\ufffd\ufffdD\u6fb6\u2543\ufffd1CD";
		p10.price = "\u6d93\ufffd\ufffd\u6d60\ufffd0.01";
		p10.resId = 30;
		mproductlist.add(p10);
		
		ProductDetail p11 = new ProductDetail();
		p11.subject = "\u701b\ufffd\ufffd\ufffd\ufffd";
		p11.body = "\ufffd\ufffd\u6c49\u741b\ufffd\ufffd\ufffd\ufffd\ufffdfriends\ufffd\ufffd0\u701b\uff48\ufffd\u7487\ufffd\ufffd\u6d94\ufffd\ufffd\ufffd\ufffdMP3\ufffd\ufffd\ufffd\u7eee\u6350\ufffd\u7ed7\ufffd\ufffd";
		p11.price = "\u6d93\ufffd\ufffd\u6d60\ufffd0.01";
		p11.resId = 30;
		mproductlist.add(p11);
		
		ProductDetail p12 = new ProductDetail();
		p12.subject = "\ufffd\ufffd\ufffd\ufffd\ufffd";
		p12.body = "\ufffd\ufffd\ufffdOK\ufffd\u2605\ufffd\ufffd\u901b\u73af\u6e1a\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u2605\ufffd\ufffd\ufffd\ufffdOK\ufffd\u2605\ufffd\u7ec9\ufffd\ufffd\ufffd\ufffd82\ufffd\ufffd\ufffd\u2033\ufffd\ufffd\ufffd\u552c\ufffd\ufffd";
		p12.price = "\u6d93\ufffd\ufffd\u6d60\ufffd0.01";
		p12.resId = 30;
		mproductlist.add(p12);
		
		ProductDetail p13 = new ProductDetail();
		p13.subject = "\u7eee\u85c9\ufffd\ufffd\u7470\ufffd";
		p13.body = "\ufffd\ufffd\ufffd\u7eee\u85c9\ufffd\ufffd\u7470\ufffd\ufffd\u3223\u5598\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u6d94\ufffd\u3047\ufffd\ufffd\u6b65";
		p13.price = "\u6d93\ufffd\ufffd\u6d60\ufffd0.01";
		p13.resId = 30;
		mproductlist.add(p13);
		
		ProductDetail p14 = new ProductDetail();
		p14.subject = "\u7487\ufffd\u5782\ufffd\ufffd\ufffd";
		p14.body = "\ufffd\ufffd\ufffd\ufffd\u8bb3\u4fca\u747e\ufffd\ufffd\ufffd\ufffd\u542b\u7ec9\u8bf2\ufffd30\ufffd\ufffd\ufffd\u4f43\ufffd\ufffd\u3128\ufffd\ufffd\u3125\ufffd\ufffd\ufffd1\ufffd\ufffd0\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u7490\ufffd";
		p14.price = "\u6d93\ufffd\ufffd\u6d60\ufffd0.01";
		p14.resId = 30;
		mproductlist.add(p14);
		
		ProductDetail p15 = new ProductDetail();
		p15.subject = "\ufffd\ufffd\ufffdT\ufffd\ufffd";
		p15.body = "\ufffd\u904d\u2508\u6d60\ufffd\ufffd\u7441\ufffd\ufffd\u741a\ufffd\ufffd\ufffd010\ufffd\u7248\ufffd\ufffd\u8dfa\ufffd\u6fb6\ufffd\ufffd\ufffd\u2543\ufffd\ufffd\u5cf0\uff0bT\ufffd\u3086\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u68f0\ufffd\u6168\u97ec\ufffd";
		p15.price = "\u6d93\ufffd\ufffd\u6d60\ufffd0.01";
		p15.resId = 30;
		mproductlist.add(p15);
		
		ProductDetail p16 = new ProductDetail();
		p16.subject = "\ufffd\u677f\ufffd\u5a0c\ufffd\ufffd";
		p16.body = "\ufffd\ufffd\ufffd \ufffd\u2541\ufffd\ufffd\u677f\ufffd\u5a0c\ufffd\ufffd/\u752f\ufffd\ufffd\u5a0c\ufffd\ufffd/\ufffd\u9881\u552c\u5a0c\ufffd\ufffd/\ufffd\u901b\u73af\ufffd\u677f\ufffd\u5a0c\ufffd\ufffd<\ufffd\ufffd\ufffd\ufffd\ufffd";
		p16.price = "\u6d93\ufffd\ufffd\u6d60\ufffd0.01";
		p16.resId = 30;
		mproductlist.add(p16);
		
		ProductDetail p17 = new ProductDetail();
		p17.subject = "\u6fb6\ufffd\ufffd\ufffd\u8bf2\u5317\ufffd\ufffd";
		p17.body = "8071\ufffd\u5cf0\u30b3\u6fb9\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u701b\uff46\ufffd\u6fb6\ufffd\ufffd\u5a4a\ufffd\ufffd\ufffd\u5cf0\ufffd\ufffd\ufffd\ufffd\u705e\u904d\ufffd\u5bf0\ufffd\ufffd\ufffd\ufffd\ufffd\u59d8\u64ae\ufffd\u59d8\ufffd\ufffd";
		p17.price = "\u6d93\ufffd\ufffd\u6d60\ufffd0.01";
		p17.resId = 30;
		mproductlist.add(p17);
		
		ProductDetail p18 = new ProductDetail();
		p18.subject = "\u7eee\u60e7\ufffd\u6fde\ufffd\ufffd";
		p18.body = "\u7039\ufffd\ufffd\u7039\ufffd\u7c3f\ufffd\ufffd\ufffd\u6fde\ufffd\ufffd\u74d2\ufffd\ufffd\ufffd\ufffd\ufffd\u7f01\ufffd\u6363\u749e\ufffd\ufffd\ufffd\ufffd75\ufffd\ufffd\u80cc \ufffd\u3125\ufffd\ufffd\ufffd\ufffd";
		p18.price = "\u6d93\ufffd\ufffd\u6d60\ufffd0.01";
		p18.resId = 30;
		mproductlist.add(p18);
		
		ProductDetail p19 = new ProductDetail();
		p19.subject = "HTC G5 \u748b\u950b\ufffdG5";
		p19.body = "HTC G5 \u748b\u950b\ufffdG5 Google G5 \ufffd\ufffd\ufffd\u7490\u0443\ufffd\u6d60\ufffd\ufffd \ufffd\ufffd\u30a8\ufffd\u5cf0\ufffd \ufffd\ufffd\u6c49\ufffd\u3127\u568e";
		p19.price = "\u6d93\ufffd\ufffd\u6d60\ufffd0.01";
		p19.resId = 30;
		mproductlist.add(p19);
		
		// Returns the field itself, so any change a caller makes to the list, such as removing an
		// entry, is visible to later calls on this instance and is then extended by them.
		return mproductlist;
	}
	
	/**
	 * A non-static inner class, so every instance is tied to an enclosing Products object. The
	 * unqualified new ProductDetail() calls above work because they run inside Products. Code
	 * outside the class would need an existing Products instance to create one.
	 */
	public class ProductDetail {
		/**
		 * The fields are package-private and there is no constructor. A new ProductDetail holds
		 * null strings and resId 0 until the creating code assigns them, as retrieveProductInfo
		 * does for every field.
		 */
		String subject;
		String body;
		/**
		 * Price is held as display text that includes its label, not as a number. Any arithmetic
		 * or comparison would first need to extract the digits after the label.
		 */
		String price;
		int resId;
	}
}
