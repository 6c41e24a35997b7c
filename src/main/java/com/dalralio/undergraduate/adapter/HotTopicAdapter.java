/*
 * Lists GroupInfo entries as rows of name, description and a thumbnail. The thumbnail size comes
 * from two dimension resources read once in the constructor. It is passed with each group's image
 * address to ImageUtil.getImageUrl, and ImageLoader then fills the ImageView asynchronously using
 * options built once for all rows. Rows are reused through a HotTopicHolder stored in the view
 * tag.
 */
package com.dalralio.undergraduate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ImageUtil;
import com.dalralio.undergraduate.model.GroupInfo;

import java.util.List;

public class HotTopicAdapter extends BaseAdapter {
	private List items;
	private DisplayImageOptions options;
	private Context context;
	/**
	 * Thumbnail height and width in pixels, from separate resources, so the image need not be
	 * square.
	 */
	private int imageHeight = 0;
	private int imageWidth = 0;

	public HotTopicAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		options = ImageUtil.getDisplayOptions(R.drawable.speech_topic);
		imageHeight = context.getResources().getDimensionPixelOffset(
				R.dimen.hot_item_img_h);
		imageWidth = context.getResources().getDimensionPixelOffset(
				R.dimen.hot_item_img_w);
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

		HotTopicHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.discusion_hot_item, null);
			holder = new HotTopicHolder();
			holder.description = (TextView) convertView
					.findViewById(R.id.tv_description);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_img);
			convertView.setTag(holder);
		} else {
			holder = (HotTopicHolder) convertView.getTag();
		}
		GroupInfo group = (GroupInfo) items.get(position);
		holder.title.setText(group.getName());
		holder.description.setText(group.getDescription());
		// Requests the thumbnail at its on-screen size, width first, so the fetched image matches
		// the view it fills.
		String imageUrl = ImageUtil.getImageUrl(group.getImageUrl(), imageWidth,
				imageHeight,2);
		ImageLoader.getInstance().displayImage(imageUrl, holder.image, options);

		return convertView;
	}
}
