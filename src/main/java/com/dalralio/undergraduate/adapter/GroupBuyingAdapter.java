/*
 * Shows Advertisement images one per row at full screen width, reusing rows through a
 * GroupBuyingHolder tag. The height is read once from a dimension resource in the constructor. The
 * width is read from the screen on each getView call. Both are passed with the ad's image to
 * ImageUtil.getImageUrl, and ImageLoader fills the view asynchronously using options shared by
 * every row.
 */
package com.dalralio.undergraduate.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalralio.undergraduate.DisplayHelper;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ImageUtil;
import com.dalralio.undergraduate.model.Advertisement;

import java.util.List;

public class GroupBuyingAdapter extends BaseAdapter {
	private List items;
	private DisplayImageOptions options;
	private Context context;
	/**
	 * Requested image height in pixels, fixed for the adapter's lifetime.
	 */
	private int imageHeight = 0;

	public GroupBuyingAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		options = ImageUtil.getDisplayOptions(R.drawable.loading_4);
		imageHeight = context.getResources().getDimensionPixelOffset(
				R.dimen.ad_imgh);

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GroupBuyingHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.group_buying_item, null);
			holder = new GroupBuyingHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.buying_img);
			convertView.setTag(holder);
		} else {
			holder = (GroupBuyingHolder) convertView.getTag();
		}
		Advertisement ad = (Advertisement) items.get(position);
		// Casts the context to Activity, so the adapter must be created from an Activity.
		int screenWidth = DisplayHelper.getScreenWidth((Activity)context);
		String imageUrl = ImageUtil
				.getImageUrl(ad.getImage(), screenWidth, imageHeight, 0);
		ImageLoader.getInstance().displayImage(imageUrl, holder.image, options);

		return convertView;
	}

}
