/*
 * Shows education experiences as rows of school name and a year range. The range joins the part
 * before the first dash in the start time and in the end time. Rows are reused through an
 * EducationHolder in the view tag.
 */
package com.dalralio.undergraduate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.model.EducationExperience;

import java.util.List;

public class EducationAdapter extends BaseAdapter {

	private Context context;
	private List items;

	public EducationAdapter(Context context, List items) {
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
		EducationHolder holder = null;

		if (convertView == null) {
			holder = new EducationHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.work_education_experience_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);

			convertView.setTag(holder);
		} else {
			holder = (EducationHolder) convertView.getTag();
		}
		EducationExperience item = (EducationExperience) items.get(position);
		
		holder.nameView.setText(item.getSchool());
		// Keeps only the first dash-separated part of each time. For example, "2012-09-01" and
		// "2016-06-30" show as "2012-2016". A value with no dash is used whole.
		String[] startTimes = item.getStartTime().split("-");
		String[] endTimes = item.getEndTime().split("-");
		holder.timeView.setText(startTimes[0] + "-" + endTimes[0]);
		return convertView;
	}

}
