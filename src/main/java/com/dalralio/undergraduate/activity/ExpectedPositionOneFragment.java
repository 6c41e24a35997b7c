/*
 * Shows the six top-level job categories and opens a detail fragment for the tapped row.
 * onCreateView must call initViews before initData, because initViews creates the list and adapter
 * that initData fills and notifies. The same list is also stored as ListCache's cached list, so
 * other screens can read it. Each entry's id is "t" plus its index, for example "t3" for the
 * fourth name.
 */
package com.dalralio.undergraduate.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalralio.undergraduate.ListCache;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.adapter.PositionAdapter;
import com.dalralio.undergraduate.model.PositionItem;

import java.util.ArrayList;
import java.util.List;

public class ExpectedPositionOneFragment extends Fragment {

	private List items;
	private ListView listView;
	private PositionAdapter adapter;
	
	/**
	 * Array order fixes each category's index, and so its id t0 to t5 and the position handed to
	 * the detail fragment.
	 */
	private String[] typeNames = {"运营", "市场/营销", "美工设计", "技术", "客服/仓储", "职能"};

	private void initData() {
		for(int i=0; i<typeNames.length; i++) {
			PositionItem item = new PositionItem();
			item.setId("t" + i);
			item.setName(typeNames[i]);
			items.add(item);
		}
		ListCache.getInstance().setCachedList(items);
		adapter.notifyDataSetChanged();
	}

	private void initViews(View view) {
		listView = (ListView) view.findViewById(R.id.mylistview);
		items = new ArrayList();
		adapter = new PositionAdapter(getActivity(), items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OpenPositionClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.expected_position_one, null);
		initViews(v);
		initData();
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
