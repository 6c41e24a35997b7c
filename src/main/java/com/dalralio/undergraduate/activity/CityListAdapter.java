/*
 * Backs the city list and draws a letter header on a row only where its sort key differs from the
 * row before. The constructor also fills the activity's cityMap and sectionLetters, which
 * CityIndexListener reads to jump to and label a group. The items must already be sorted by sort
 * key, as CityComparator does, and the adapter must exist before an index letter is selected.
 */
package com.dalralio.undergraduate.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.model.City;

import java.util.HashMap;
import java.util.List;

public class CityListAdapter extends BaseAdapter{

	final SelectCityActivity2 activity;
	private String sectionTitle;
	private LayoutInflater inflater;
	private List items;
	// 类型数
	final int viewTypeCount = 3;

	public CityListAdapter(SelectCityActivity2 activity, Context context, List items) {
		super();
		this.activity = activity;
		this.sectionTitle = "";
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		activity.cityMap = new HashMap<String, Integer>();
		// One slot per item; only group-start slots get a letter, and the rest stay null.
		activity.sectionLetters = new String[items.size()];
		// 填充map
		for (int position = 0; position < items.size(); position++) {
			String currentType = ((City) items.get(position)).getSortKey();
			// The single-space sentinel makes position 0 open a group unless its own key is a
			// single space.
			String previousType = " ";
			if (position - 1 >= 0) {
				previousType = ((City) items.get(position - 1)).getSortKey();
			}
			// 与上一项类型不同时记录分组起点
			if (!previousType.equals(currentType)) {
				// A 0, B 10, C 22 ...
				// 以首字母作为key值
				String firstword = ((City) items.get(position)).getSortKey();
				// 生成map
				activity.cityMap.put(firstword, position);
				// Keys A, A, B give cityMap {A=0, B=2} and sectionLetters [A, null, B]; a key that
				// appears again after a gap overwrites its entry with the later start.
				activity.sectionLetters[position] = firstword;
			}
		}
		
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
	public int getItemViewType(int position) {
		// Position 0 gets type 2, position 1 gets type 1 and all others 0; viewTypeCount of 3 must
		// stay above the largest type, because the list recycles views per type.
		int type = 0;
		if (position == 0) {
			type = 2;
		} else if (position == 1) {
			type = 1;
		}
		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.select_city_item2, null);
			// 初始化显示控件
			holder = new CityViewHolder(this);
			holder.alphaView = (TextView) convertView
					.findViewById(R.id.alpha);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}
		holder.nameView.setText(((City) items.get(position)).getDisplayName());
		// Both branches set the header's visibility, because a recycled row may arrive with it
		// hidden or shown.
		if (position == 0) {
			holder.alphaView.setVisibility(View.VISIBLE);
			holder.alphaView.setText(((City) items.get(position)).getInitial());
		} else if (position > 0) {
			// 分个类
			String bType = ((City) items.get(position)).getSortKey();
			String aType = ((City) items.get(position - 1)).getSortKey();
			// 假如与上一个类型相同，则不显示
			if (bType.equals(aType)) {
				holder.alphaView.setVisibility(View.GONE);
				return convertView;
			}
			holder.alphaView.setVisibility(View.VISIBLE);
			holder.alphaView.setText(((City) items.get(position)).getInitial());
		}
		return convertView;

	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

}
