/*
 * Lists job postings with title, pay, company name, area and a square company logo loaded from a
 * URL that ImageUtil builds at the logo size. Unlike the collection adapter, rows have no left or
 * right parts and no click handling. Pay, company and area go through ToastUtil.setTextOrDefault
 * with an empty-string fallback, while the title is set directly. Recycled rows are rebound
 * through a WorkViewHolder kept in the view's tag.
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
import com.dalralio.undergraduate.model.JobInfo;

import java.util.List;

public class WorkListAdapter extends BaseAdapter {
	/**
	 * Both sizes are read from one dimension, so the logo request is square.
	 */
	private int imageWidth = 0;
	private int imageHeight = 0;

	private DisplayImageOptions imageOptions;

	private Context context;

	private List items;

	@SuppressWarnings("unchecked")
	public WorkListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		// The company placeholder shows while loading and for an empty URI, with memory and disk
		// caching.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.company)
				.showImageForEmptyUri(R.drawable.company).cacheInMemory(true).cacheOnDisk(true).build();
		imageWidth = context.getResources().getDimensionPixelOffset(
				R.dimen.work_item_img_wh);
		imageHeight = context.getResources().getDimensionPixelOffset(
				R.dimen.work_item_img_wh);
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
		WorkViewHolder viewHolder = null;
		// A new row is inflated and its views looked up once; a recycled row reuses the holder
		// from its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.worklist_item, null);
			viewHolder = new WorkViewHolder();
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
			viewHolder = (WorkViewHolder) convertView.getTag();
		}

		JobInfo item = (JobInfo) items.get(position);
		viewHolder.title.setText(item.getTitle());
		// The three optional fields pass "" as the fallback to ToastUtil.setTextOrDefault.
		ToastUtil
				.setTextOrDefault(viewHolder.pay, item.getPay(), "");
		ToastUtil.setTextOrDefault(viewHolder.companyName,
				item.getCompanyName(), "");
		ToastUtil.setTextOrDefault(viewHolder.companyArea,
				item.getArea(), "");

		String imageUrl = ImageUtil.getImageUrl(item.getImageUrl(),
				imageWidth, imageHeight, 2);
		// Each bind requests its own logo for the row's image view.
		ImageLoader.getInstance().displayImage(imageUrl, viewHolder.image,
				imageOptions);
		return convertView;
	}
}
