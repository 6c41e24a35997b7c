/*
 * Binds collected course videos into list rows split into a left part that matches the parent's
 * width and a right part whose pixel width the caller supplies. Both layout-params objects are
 * built once and reapplied on every bind. Each row shows name, detail, view count and a loaded
 * thumbnail. A tap on the right part reaches the optional ItemClickCallback with the row position
 * through CourseItemClickListener. Recycled rows keep their looked-up views in a CourseViewHolder
 * tag.
 */
package com.dalralio.undergraduate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ImageUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.listener.ItemClickCallback;
import com.dalralio.undergraduate.model.CourseInfo;

import java.util.List;

public class CollectionVideoAdapter extends BaseAdapter {
	
	/**
	 * The left part matches the parent's width and wraps its height.
	 */
	private LayoutParams leftParams;
	/**
	 * The right part is itemWidth pixels wide and fills the parent's height; it is built once in
	 * the constructor, so a later change to itemWidth has no effect on it.
	 */
	private LayoutParams rightParams;
	private int itemWidth = 0;
	
	/**
	 * Package-private so CourseItemClickListener can read it when a tap happens; while it is null,
	 * taps are ignored.
	 */
	ItemClickCallback listener;

	private int imageWidth = 0;
	private int imageHeight = 0;

	private DisplayImageOptions imageOptions;

	private Context context;

	private List items;


	@SuppressWarnings("unchecked")
	public CollectionVideoAdapter(Context context, List items, int itemWith) {
		this.context = context;
		this.items = items;
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.course_list_pic)
				.showImageForEmptyUri(R.drawable.course_list_pic).cacheInMemory(true).cacheOnDisk(true).build();
		// The thumbnail size in pixels comes from dimension resources and is passed to ImageUtil
		// to build the image URL.
		imageWidth = context.getResources().getDimensionPixelOffset(
				R.dimen.course_item_img_w);
		imageHeight = context.getResources().getDimensionPixelOffset(
				R.dimen.course_item_img_h);
		
		this.itemWidth = itemWith;
		leftParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
		rightParams = new LinearLayout.LayoutParams(
				itemWidth,
                LayoutParams.MATCH_PARENT);
	}

	public void setListener(ItemClickCallback listener){
		this.listener = listener;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		CourseViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.collection_video_item, null);
			viewHolder = new CourseViewHolder();

			viewHolder.leftLayout = (LinearLayout) convertView
					.findViewById(R.id.item_left);
			viewHolder.rightLayout = (RelativeLayout) convertView
					.findViewById(R.id.item_right);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.course_img);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.course_name);
			viewHolder.detail = (TextView) convertView
					.findViewById(R.id.course_detail);
			viewHolder.watchTime = (TextView) convertView
					.findViewById(R.id.watch_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CourseViewHolder) convertView.getTag();
		}
		
		// The shared params are reapplied on every bind, so each row, new or recycled, gets the
		// same sizes.
		viewHolder.leftLayout.setLayoutParams(leftParams);
		viewHolder.rightLayout.setLayoutParams(rightParams);

		// Logs every bound item through ToastUtil with an empty tag.
		ToastUtil.log("", "data.get(position)="+this.items.get(position));
		CourseInfo item = (CourseInfo) this.items.get(position);
		viewHolder.name.setText(item.getName());
		viewHolder.detail.setText(item.getDetail());
		// Appending to "" turns the number into text; setText with a plain int would treat it as a
		// string resource id.
		viewHolder.watchTime.setText("" + item.getLookNum());
		// A new listener is made on each bind, so a recycled row reports its current position and
		// not the one it was created for.
		viewHolder.rightLayout.setOnClickListener(new CourseItemClickListener(this, position));
		String imageUrl = ImageUtil.getImageUrl(item.getImage(),
				imageWidth, imageHeight, 2);
		ImageLoader.getInstance().displayImage(imageUrl, viewHolder.image,
				imageOptions);
		
		return convertView;
	}
}
