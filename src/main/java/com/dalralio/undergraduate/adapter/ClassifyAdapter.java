/*
 * Grid adapter for channels. Each cell shows a channel's name and its icon, loaded with Universal
 * Image Loader at a 35 dp square size and with course_classify as the placeholder. Cells are
 * reused through a ClassifyViewHolder stored in the cell's tag. A null entry in the list is drawn
 * as an invisible cell that still keeps its place in the grid.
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
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.Channel;

import java.util.List;

public class ClassifyAdapter extends BaseAdapter{

	private DisplayImageOptions displayOptions;

	private Context		context;

	private List		data;

	/**
	 * Pixel size from ToastUtil.dipToPx for 35 dp; it is used as both the width and the height of
	 * the image request.
	 */
	private int imageSize = 0;
	public ClassifyAdapter(Context context, List data) {
		this.context = context;
		this.data = data;
		imageSize = ToastUtil.dipToPx(context, 35f);
		displayOptions = ImageUtil.getDisplayOptions(R.drawable.course_classify, imageSize);

	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassifyViewHolder viewHolder = null;
		// Only a new cell is inflated and searched for its children; a recycled cell reuses the
		// holder from its tag.
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.liftclassify_gv_item, null);

			viewHolder = new ClassifyViewHolder();

			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.item_name);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.item_img);
			convertView.setTag(viewHolder);

		}else {
			viewHolder = (ClassifyViewHolder)convertView.getTag();
		}
		Channel channel = (Channel) data.get(position);
		if(channel != null){
			// A recycled cell may have been hidden by a null entry.
			viewHolder.imageView.setVisibility(View.VISIBLE);
			viewHolder.nameText.setVisibility(View.VISIBLE);
			viewHolder.nameText.setText(channel.getName());
			String imageUrl = ImageUtil.getImageUrl(channel.getImageUrl(),imageSize,imageSize, 2);
		    ImageLoader.getInstance().displayImage(imageUrl, viewHolder.imageView,displayOptions);
			
		}else {
			// INVISIBLE rather than GONE keeps the cell's size, so the neighboring cells don't
			// shift.
			viewHolder.imageView.setVisibility(View.INVISIBLE);
			viewHolder.nameText.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

}
