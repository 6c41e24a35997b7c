/*
 * Lists job items with a title per row. In mode 2 it hides the check icon and highlights the row
 * at selectedPosition, in the same way as SelectAdapter. toggle updates both that index and the
 * item's selected flag, then asks the list to redraw.
 */
package com.dalralio.undergraduate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.model.JobItem;

import java.util.List;

public class SingleChoiceAdapter extends BaseAdapter {
	private Context context;
	private List items;
	private int selectedPosition=0;
	/**
	 * getView handles only mode 2; for any other value it sets only the title, and the icon,
	 * background and text color stay as inflated.
	 */
	private int mode = 1;

	public SingleChoiceAdapter(Context context, List items, int mode) {
		this.context = context;
		this.items = items;
		this.mode = mode;
	}
	
	/**
	 * pos must be a valid index. The highlight follows pos alone, while the item flag flips on
	 * each call, so tapping the same row twice keeps it highlighted but restores its flag.
	 */
	public void toggle(int pos){
		selectedPosition=pos;
		((JobItem) items.get(pos)).setSelected(!((JobItem) items.get(pos)).isSelected());
		notifyDataSetChanged();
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
		ChoiceHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.position_one_item, null);
			holder = new ChoiceHolder();
			holder.titleText = (TextView) convertView
					.findViewById(R.id.title);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_right);
			convertView.setTag(holder);
		} else {
			holder = (ChoiceHolder) convertView.getTag();
		}

		JobItem item = (JobItem) items.get(position);
		holder.titleText.setText(item.getName());

		if (mode == 2) {
			holder.checkIcon.setVisibility(View.GONE);
			// Both highlight branches set the background and the text color, so a recycled row
			// loses the previous row's styling.
			if(position==selectedPosition){
				holder.titleText.setBackgroundResource(R.color.app_maincolor);
				holder.titleText.setTextColor(Color.WHITE);
			}else{
				holder.titleText.setBackgroundResource(R.color.white);
				holder.titleText.setTextColor(Color.BLACK);
			}
			
		}
		return convertView;
	}

}
