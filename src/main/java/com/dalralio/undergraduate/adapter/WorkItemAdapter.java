/*
 * Lists job postings with a title, requirement, company name, area and a company image that
 * ImageLoader loads asynchronously. The image address comes from ImageUtil, built from the item's
 * image URL and a square size read from resources. Rows are recycled through a WorkItemHolder kept
 * in the tag.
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

public class WorkItemAdapter extends BaseAdapter {
	private Context context;
	private List items;
	/**
	 * Shows the company drawable while loading and for an empty URI, and caches images in memory
	 * and on disk.
	 */
	private DisplayImageOptions imageOptions;
	private int imageWidth = 0;
	private int imageHeight = 0;

	public WorkItemAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.company)
				.showImageForEmptyUri(R.drawable.company).cacheInMemory(true)
				.cacheOnDisk(true).build();
		// Width and height read the same dimension, so the requested thumbnail is square.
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
		// Returns the JobInfo element itself, not its index.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WorkItemHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.messages_item, null);
			holder = new WorkItemHolder();
			holder.workImage = (ImageView) convertView
					.findViewById(R.id.work_img);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.work_title);
			holder.detailText = (TextView) convertView
					.findViewById(R.id.company_detail);
			holder.companyNameText = (TextView) convertView
					.findViewById(R.id.company_name);
			holder.companyAreaText = (TextView) convertView
					.findViewById(R.id.company_area);
			convertView.setTag(holder);
		} else {
			holder = (WorkItemHolder) convertView.getTag();
		}

		JobInfo item = (JobInfo) items.get(position);
		holder.titleText.setText(item.getTitle());
		// Requirement falls back to an empty string, and company name and area fall back to "---".
		ToastUtil.setTextOrDefault(holder.detailText, item.getRequirement(), "");
		ToastUtil.setTextOrDefault(holder.companyNameText,
				item.getCompanyName(), "---");
		ToastUtil.setTextOrDefault(holder.companyAreaText,
				item.getArea(), "---");

		// Runs on every bind, so each recycled image view gets a request for its current row.
		String thumbStr = ImageUtil.getImageUrl(item.getImageUrl(), imageWidth,
				imageHeight, 2);
		ImageLoader.getInstance().displayImage(thumbStr, holder.workImage, imageOptions);

		return convertView;
	}
}
