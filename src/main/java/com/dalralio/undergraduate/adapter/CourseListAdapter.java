/*
 * List adapter for courses. Each row shows the name, detail, view count and a course image.
 * course_list_pic is shown while an image loads or when its URI is empty, and images are cached in
 * memory and on disk. Rows reuse a CourseListViewHolder taken from the view tag. The image URL
 * comes from ImageUtil.getImageUrl, using pixel sizes read from dimension resources.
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
import com.dalralio.undergraduate.model.CourseInfo;

import java.util.List;

public class CourseListAdapter extends BaseAdapter{

	private DisplayImageOptions displayOptions;
	
	private Context context;

	private List data;

	private int imageWidth = 0;
	/**
	 * Pixel sizes from the course_item_img dimension resources, read once in the constructor.
	 */
	private int imageHeight = 0;
	
	public CourseListAdapter(Context context, List resultList) {
		this.context = context;
		this.data = resultList;
		
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.course_list_pic).
				showImageForEmptyUri(R.drawable.course_list_pic).
				cacheInMemory(true).
				cacheOnDisk(true).build(); 
		
		imageHeight = context.getResources().getDimensionPixelOffset(R.dimen.course_item_img_h);
		imageWidth = context.getResources().getDimensionPixelOffset(R.dimen.course_item_img_w);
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
		CourseListViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.courselist_item, null);
			viewHolder = new CourseListViewHolder();
			
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.course_img);

			viewHolder.nameText = (TextView) convertView.findViewById(R.id.course_name);
			viewHolder.detailText = (TextView) convertView.findViewById(R.id.course_detail);
			viewHolder.watchTimeText = (TextView) convertView
					.findViewById(R.id.watch_time);
			
			
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (CourseListViewHolder) convertView.getTag();
		}
		ToastUtil.log("", "data.get(position)="+data.get(position));
		// Every item must be a CourseInfo; any other type fails this cast.
		CourseInfo courseInfo = (CourseInfo) data.get(position);
		viewHolder.nameText.setText(courseInfo.getName());
		viewHolder.detailText.setText(courseInfo.getDetail());
		// Appending "" turns the number into text; an int passed to setText would be taken as a
		// string resource id.
		viewHolder.watchTimeText.setText(courseInfo.getLookNum()+"");
		// The height and width pixel sizes go to getImageUrl in that order.
		String imageUrl = ImageUtil.getImageUrl(courseInfo.getImage(), imageHeight, imageWidth, 2);
		ImageLoader.getInstance().displayImage(imageUrl,viewHolder.imageView,displayOptions);
		
		return convertView;
	}
	

}
