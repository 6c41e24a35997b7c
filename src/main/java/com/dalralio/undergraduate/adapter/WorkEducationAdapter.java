/*
 * Lists work experiences, showing each company name with a year range cut from the start and end
 * times.
 */
package com.dalralio.undergraduate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.model.WorkExperience;

import java.util.List;

public class WorkEducationAdapter extends BaseAdapter {
	private Context context;

	/**
	 * Typed list filled from a raw argument, so an element of another type fails only when get
	 * returns it in getView.
	 */
	private List<WorkExperience> items;

	@SuppressWarnings("unchecked")
	public WorkEducationAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WorkEducationViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new WorkEducationViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.work_education_experience_item, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (WorkEducationViewHolder) convertView.getTag();
		}

		WorkExperience item = items.get(position);
		viewHolder.name.setText(item.getCompany());
		// Only the first "-"-separated piece of each time is shown, for example "2015-09" and
		// "2018-06" become "2015-2018". A time without "-" is shown whole, and a null time throws
		// NullPointerException.
		String[] startTime =  item.getStartTime().split("-");
		String[] endTime =  item.getEndTime().split("-");
		viewHolder.time.setText(startTime[0] + "-" + endTime[0]);
		return convertView;
	}
}
