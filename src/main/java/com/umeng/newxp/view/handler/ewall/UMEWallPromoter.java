/*
 * Public-field data holder extending Promoter; other code reads and writes its fields directly.
 */
package com.umeng.newxp.view.handler.ewall;

import com.umeng.newxp.Promoter;

/**
 * One e-wall item: its image, prices, monthly sales, page url and name.
 */
public class UMEWallPromoter extends Promoter {
	public String img;
	public double price;
	public double promoterPrice;
	public int sell;
	public String url;
	public String res_name;
}
