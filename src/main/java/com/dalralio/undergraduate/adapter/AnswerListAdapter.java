/*
 * Feeds a list view with chapter rows, each showing the chapter name, a "+N" count and an icon.
 * The icon image and the count's color depend on whether the chapter is answered. Each row view is
 * inflated once, and its subviews are looked up once and kept in an AnswerViewHolder stored in the
 * view's tag, so recycled rows are only rebound.
 */
package com.dalralio.undergraduate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.model.ChapterInfo;

import java.util.List;

public class AnswerListAdapter extends BaseAdapter {
	private Context context;

	/**
	 * A raw list: getView casts every element to ChapterInfo, so an element of another type fails
	 * with ClassCastException only when its row is shown.
	 */
	private List items;

	@SuppressWarnings("unchecked")
	public AnswerListAdapter(Context context, List items) {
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
		AnswerViewHolder viewHolder = null;
		// A null convertView means no recycled row is available, so one is inflated and its holder
		// attached as the tag for later reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.answer_list_item, null);
			viewHolder = new AnswerViewHolder();
			viewHolder.title = (TextView)convertView.findViewById(R.id.chapter_name);
			viewHolder.addAbilityNumber = (TextView)convertView.findViewById(R.id.add_ability_number);
			viewHolder.icon = (ImageView)convertView.findViewById(R.id.iv_ability_number);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AnswerViewHolder)convertView.getTag();
		}

		ChapterInfo item = (ChapterInfo)items.get(position);
		viewHolder.title.setText(item.getName());
		// For example, a count of 3 is shown as "+3".
		viewHolder.addAbilityNumber.setText("+" + item.getAddAbilityNumber());
		// Both branches set the icon and the color, because a recycled row still carries the
		// previous row's settings.
		if (item.isAnswered()){
			viewHolder.icon.setImageResource(R.drawable.course_ability);
			viewHolder.addAbilityNumber.setTextColor(context.getResources().getColor(R.color.hint_text));
		}
		else
		{
			viewHolder.icon.setImageResource(R.drawable.power);
			viewHolder.addAbilityNumber.setTextColor(context.getResources().getColor(R.color.app_orange));
		}
		
		return convertView;
	}
}
