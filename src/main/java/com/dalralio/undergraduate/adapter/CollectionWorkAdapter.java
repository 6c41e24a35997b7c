/*
 * Binds collected job postings into list rows split into a full-width left part and a right part
 * of caller-supplied pixel width. Each row shows title, pay, company name, area and a square
 * company logo. A tap on the right part goes to the optional ItemClickCallback with the row
 * position through WorkItemClickListener. Both layout-params objects are built once in the
 * constructor and shared by every row, and recycled rows are rebound through a
 * WorkCollectionViewHolder kept in the view's tag.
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
import com.dalralio.undergraduate.listener.ItemClickCallback;
import com.dalralio.undergraduate.model.JobInfo;

import java.util.List;

public class CollectionWorkAdapter extends BaseAdapter {
	
	/**
	 * Package-private so WorkItemClickListener can read it at tap time; a null value makes taps do
	 * nothing.
	 */
	ItemClickCallback listener;

	private int imageWidth = 0;
	private int imageHeight = 0;
	/**
	 * Pixel width of each row's right part, fixed into rightParams at construction.
	 */
	private int itemWidth = 0;
	private LayoutParams leftParams;
	private LayoutParams rightParams;

	private DisplayImageOptions imageOptions;

	private Context context;

	private List items;

	@SuppressWarnings("unchecked")
	public CollectionWorkAdapter(Context context, List items,int itemWidth) {
		this.context = context;
		this.items = items;
		// The company placeholder is used while loading and for an empty image URI; loaded logos
		// are cached in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.company)
				.showImageForEmptyUri(R.drawable.company).cacheInMemory(true).cacheOnDisk(true).build();
		// Width and height are read from the same dimension, so the requested logo is square.
		imageWidth = context.getResources().getDimensionPixelOffset(
				R.dimen.work_item_img_wh);
		imageHeight = context.getResources().getDimensionPixelOffset(
				R.dimen.work_item_img_wh);		

		this.itemWidth = itemWidth;
		leftParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
		// Shares the right part's size across all rows; changing itemWidth after construction does
		// not resize it.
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
		WorkCollectionViewHolder viewHolder = null;
		// Inflation and view lookups happen only for a new row; a recycled row takes its holder
		// from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.collection_work_item, null);
			viewHolder = new WorkCollectionViewHolder();
			viewHolder.leftLayout = (LinearLayout) convertView
					.findViewById(R.id.item_left);
			viewHolder.rightLayout = (RelativeLayout) convertView
					.findViewById(R.id.item_right);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.work_img);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.work_title);
			viewHolder.pay = (TextView) convertView.findViewById(R.id.work_pay);
			viewHolder.companyName = (TextView) convertView
					.findViewById(R.id.company_name);
			viewHolder.companyArea = (TextView) convertView
					.findViewById(R.id.company_area);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (WorkCollectionViewHolder) convertView.getTag();
		}
		// Sizes are set again on each bind so every row gets the shared params, whether it is new
		// or recycled.
		viewHolder.leftLayout.setLayoutParams(leftParams);
		viewHolder.rightLayout.setLayoutParams(rightParams);

		JobInfo item = (JobInfo) items.get(position);
		viewHolder.title.setText(item.getTitle());
		viewHolder.pay.setText(item.getPay());
		viewHolder.companyName.setText(item.getCompanyName());
		viewHolder.companyArea.setText(item.getArea());
		// A fresh listener on each bind keeps the reported position matched to the row's current
		// item.
		viewHolder.rightLayout.setOnClickListener(new WorkItemClickListener(this, position));
		String imageUrl = ImageUtil.getImageUrl(item.getImageUrl(),
				imageWidth, imageHeight, 2);
		ImageLoader.getInstance().displayImage(imageUrl, viewHolder.image,
				imageOptions);
		return convertView;
	}
}
