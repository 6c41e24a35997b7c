/*
 * Lists PositionItem entries as single-line rows showing each item's name, reusing rows through a
 * PositionHolder kept in the view tag. getItem returns the list element itself rather than its
 * index.
 */
package com.dalralio.undergraduate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.model.PositionItem;

import java.util.List;

public class PositionAdapter extends BaseAdapter {

	private Context context;
	private List items;

	public PositionAdapter(Context context, List items) {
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
		PositionHolder holder = null;
		// A row is inflated only when the list offers no recycled view; otherwise the holder in
		// its tag avoids another findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.position_one_item, null);
			holder = new PositionHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (PositionHolder) convertView.getTag();
		}
		PositionItem item = (PositionItem) items.get(position);

		holder.titleView.setText(item.getName());

		return convertView;
	}
}
