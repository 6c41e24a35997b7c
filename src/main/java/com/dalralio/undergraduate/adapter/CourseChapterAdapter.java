/*
 * Lists course chapters and highlights the row at selectedPosition in the app's main color. Each
 * row shows either the chapter's time or, for a chapter that costs at least 1 and is not
 * purchased, its price in a separate layout. Changing selectedPosition alone does not redraw rows
 * that are already visible. Row views are reused through a CourseChapterViewHolder kept in the
 * tag.
 */
package com.dalralio.undergraduate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.model.ChapterInfo;

import java.util.List;

public class CourseChapterAdapter extends BaseAdapter {
	private Context context;

	private List items;

	/**
	 * Public and starting at -1, so no row is highlighted until a caller sets a valid position.
	 */
	public int selectedPosition =-1;

	@SuppressWarnings("unchecked")
	public CourseChapterAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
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
		CourseChapterViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.chapter_item, null);
			viewHolder = new CourseChapterViewHolder();
			viewHolder.chapterName = (TextView) convertView
					.findViewById(R.id.chapter_name);
			viewHolder.chapterTime = (TextView) convertView
					.findViewById(R.id.chapter_time);
			viewHolder.spendIntegral = (TextView)convertView.findViewById(R.id.spend_integral);
			viewHolder.spendIntegralLayout = (LinearLayout)convertView.findViewById(R.id.spend_integral_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CourseChapterViewHolder) convertView.getTag();
		}

		ChapterInfo item = (ChapterInfo)items.get(position);
		viewHolder.chapterName.setText(item.getName());
		// Both colors are resolved from resources on every bind.
		int selectedColor = context.getResources().getColor(
				R.color.app_maincolor);
		int defaultColor = context.getResources().getColor(R.color.law_black);
		// Both branches set a color, since a recycled row may still carry the highlight.
		if (this.selectedPosition == position) {
			viewHolder.chapterName.setTextColor(selectedColor);
		} else {
			viewHolder.chapterName.setTextColor(defaultColor);
		}
		viewHolder.chapterTime.setText(item.getTime());
		// For example, a chapter costing 5 and not purchased hides the time and shows "5". A
		// chapter costing 0, or one already purchased, shows its time and hides the price. Both
		// branches set both visibilities because rows are recycled.
		if (item.getSpendIntegral() >= 1 && !item.isPurchased()){
			viewHolder.chapterTime.setVisibility(View.GONE);
			viewHolder.spendIntegralLayout.setVisibility(View.VISIBLE);
			// Appending to "" passes text; an int argument to setText would be read as a resource
			// id.
			viewHolder.spendIntegral.setText("" + item.getSpendIntegral());
		}else{
			viewHolder.chapterTime.setVisibility(View.VISIBLE);
			viewHolder.spendIntegralLayout.setVisibility(View.GONE);
		}
		
		return convertView;
	}
}
