/*
 * Binds promoter records to grid cells. Each cell shows a thumbnail, a price and a monthly sales
 * line. Views are reused through a ViewHolder stored as each row's tag. Thumbnails are loaded by
 * the shared ThumbnailLoader at the current item height. addPromoters appends pages in place.
 * setItemHeight resizes every image and makes the grid draw again.
 */
package com.umeng.newxp.view.handler.ewall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.newxp.view.handler.ewall.utils.ThumbnailLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter {

	private int itemHeight = 0;
	private LinearLayout.LayoutParams itemLayoutParams;
	private final Context context;
	private List<UMEWallPromoter> promoters;
	private LayoutInflater inflater;
	/**
	 * holder is a field but is reassigned on every getView call, so it only ever holds the last
	 * row's views.
	 */
	private ViewHolder holder = null;
	private ThumbnailLoader imageLoader;

	public class ViewHolder {
		ImageView imageView;
		TextView priceView;
		TextView sellsView;
	}

	public ImageAdapter(Context context, List<UMEWallPromoter> promoters,
			ThumbnailLoader imageLoader, int itemHeight) {
		this.context = context;
		this.promoters = promoters;
		this.itemHeight = itemHeight;
		// A height of 0 or less makes the image fill its parent; any other value is used as a
		// fixed pixel height.
		this.itemLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				itemHeight <= 0 ? LinearLayout.LayoutParams.MATCH_PARENT
						: itemHeight);
		this.inflater = LayoutInflater.from(this.context);
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return promoters == null ? 0 : promoters.size();
	}

	@Override
	public Object getItem(int position) {
		return this.promoters == null ? null : promoters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		// Using the position as a stable id works because the list only grows at its end through
		// addPromoters.
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					IDMapper.layout_umeng_xp_ew_item(context), null);
			holder.imageView = (ImageView) convertView.findViewById(IDMapper
					.umeng_xp_ew_item_imv(context));
			holder.imageView.setLayoutParams(this.itemLayoutParams);
			holder.priceView = (TextView) convertView.findViewById(IDMapper
					.umeng_xp_ew_item_price(context));
			holder.sellsView = (TextView) convertView.findViewById(IDMapper
					.umeng_xp_ew_item_sells(context));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A reused view may still carry layout params from before setItemHeight changed the
		// height, so they are swapped for the current ones. When itemHeight is 0, the params'
		// height is MATCH_PARENT (-1), so the params are applied again on every call.
		if (holder.imageView.getLayoutParams().height != this.itemHeight) {
			holder.imageView.setLayoutParams(this.itemLayoutParams);
		}
		UMEWallPromoter promoter = promoters.get(position);
		holder.imageView.setTag(promoter.img);

		// A positive promoter price takes precedence over the plain price.
		double price = promoter.promoterPrice > 0 ? promoter.promoterPrice
				: promoter.price;
		// large values are shown in units of ten thousand
		if (price > 100000) {
			// For example, 123456 becomes 123 after dividing by 1000 and casting to int, then 12.3
			// after dividing by 10f, and is shown as 12.3万. Prices from 10001 to 100000 are shown
			// as plain numbers.
			String priceText = String.valueOf(((int) (price / 1000)) / 10f);
			holder.priceView.setText(priceText + "万");
		} else {
			// Zero or negative prices are shown as 0; other prices are shown as doubles, for
			// example 99.0.
			holder.priceView.setText((price > 0 ? price : 0) + "");
		}
		if (promoter.sell > 10000) {
			// For example, 20000 sales become 20, then 2.0, and are shown as 月销2.0万笔.
			String sellsText = String.valueOf((promoter.sell / 1000) / 10f);
			holder.sellsView.setText("月销" + sellsText + "万" + "笔");

		} else {
			holder.sellsView.setText("月销" + promoter.sell + "笔");
		}

		// Clearing the bitmap first keeps a reused cell from showing the previous row's image
		// while the new one loads.
		holder.imageView.setImageBitmap(null);
		imageLoader.loadImage(promoter.img, holder.imageView);
		return convertView;
	}

	/**
	 * Appends to the list held by the adapter, which is the same list object the constructor was
	 * given. A null page is ignored. The caller must call notifyDataSetChanged afterwards, as
	 * EWallFragment does.
	 */
	public void addPromoters(List<UMEWallPromoter> promoters) {
		if (this.promoters == null) {
			this.promoters = new ArrayList<UMEWallPromoter>();
		}
		if (promoters != null)
			this.promoters.addAll(promoters);
	}

	/**
	 * Does nothing if the height is unchanged. Otherwise it builds new params, tells the loader
	 * the new height and makes the grid draw again, so getView's height check applies the new
	 * params to reused views.
	 */
	public void setItemHeight(int height) {
		if (height != itemHeight) {
			itemHeight = height;
			itemLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
			imageLoader.setHeight(height);
			notifyDataSetChanged();
		}
	}

	public int getItemHeight() {
		return this.itemHeight;
	}
}
