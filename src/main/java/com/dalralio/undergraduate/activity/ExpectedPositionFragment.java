/*
 * Two-pane job picker: the left list shows position types from ListCache's cached items, and the
 * right list shows the jobs cached under the selected type's id. onCreateView takes the start
 * index from the "type" argument written by newInstance, fills the cache through initData when
 * needed, and then builds both lists. Tapping a type swaps the right list, and tapping a job
 * pushes ExpectedPositionTwoFragment with the type id and the row.
 */
package com.dalralio.undergraduate.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalralio.undergraduate.ListCache;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ExpectedPositionFragment extends Fragment {
	/**
	 * When arguments exist this is replaced by ListCache's cached item list; typeAdapter wraps
	 * whatever list this holds at the moment initViews runs.
	 */
	List typeList=new ArrayList();
	/**
	 * Backing list for classAdapter; loadClassList refills it in place, so the adapter keeps
	 * seeing the same list object.
	 */
	private List classList=new ArrayList();
	private int selectedIndex;

	/**
	 * The type whose jobs fill the right list; classItemListener passes its id on, so it has to be
	 * set before any job tap.
	 */
	com.dalralio.undergraduate.model.PositionItem selectedType;

	private ListView typeListView;
	private ListView classListView;
	com.dalralio.undergraduate.adapter.SelectAdapter typeAdapter;
	private com.dalralio.undergraduate.adapter.SingleChoiceAdapter classAdapter;

	/**
	 * The eight arrays map to type positions 0 to 7 in initData's switch, so their order decides
	 * which type gets which jobs.
	 */
	private String[] operationJobs = {
			"网店运营", "网络运营", "编辑/文案", "高端职位"
	};
	private String[] marketingJobs = {
			"网络营销", "市场营销", "销售", "公关媒体", "高端职位"
	};
	private String[] designJobs = {
			"视觉设计", "交互设计",  "高端职位"
	};
	private String[] developerJobs = {
			"前端开发", "后端开发", "移动开发", "运维", "项目管理", "产品", "高端职位"
	};
	private String[] logisticsJobs = {
			"客服", "仓储物流", "货品管理", "高端职位"
	};
	private String[] adminJobs = {
			"行政", "人力资源", "财务", "法务", "采购", "高级管理"
	};
	private String[] mixedJobs = {
			"编辑/文案","销售","视觉设计", "技术", "客服/仓储",  "摄影",  "培训"
	};
	private String[] jobCategoryNames = {
			"营销类", "设计类", "技术类", "客服类", "人事类", "行政类", "管理培训生"
	};

	/**
	 * Builds a JobItem list for every type and caches it under that type's id. Ids join the two
	 * indexes, so type 3, row 2 gives "c32". A type at position 8 or later gets an empty list,
	 * because jobNames stays the empty array.
	 */
	private void initData() {
		ToastUtil.log("ExpectedPositionTwoActivity", "initData");
		for (int i = 0; i < typeList.size(); i++) {
			List items = new ArrayList();
			String[] jobNames = new String[0];
			switch (i) {
				case 0:
					jobNames = operationJobs;
					break;
				case 1:
					jobNames = marketingJobs;
					break;
				case 2:
					jobNames = designJobs;
					break;
				case 3:
					jobNames = developerJobs;
					break;
				case 4:
					jobNames = logisticsJobs;
					break;
				case 5:
					jobNames = adminJobs;
					break;
				case 6:
					jobNames = mixedJobs;
					break;
				case 7:
					jobNames = jobCategoryNames;
					break;
				default:
					break;
			}
			for (int j = 0; j < jobNames.length; j++) {
				com.dalralio.undergraduate.model.JobItem item = new com.dalralio.undergraduate.model.JobItem();
				item.setId("c" + i + j);
				item.setName(jobNames[j]);
				items.add(item);
			}
			// An empty list is cached too, so loadClassList finds a non-null entry for every type
			// that initData visited.
			ListCache.getInstance().putCachedListByKey(((com.dalralio.undergraduate.model.PositionItem) typeList
					.get(i)).getId(), items);
		}
	}

	private void initViews(View root) {
		typeListView = (ListView) root.findViewById(R.id.typelistview);
		typeListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		classListView = (ListView) root.findViewById(R.id.classlistview);
		classListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		typeAdapter = new com.dalralio.undergraduate.adapter.SelectAdapter(getActivity(), typeList);
		typeListView.setAdapter(typeAdapter);
		typeListView.setOnItemClickListener(typeItemListener);
		classAdapter = new com.dalralio.undergraduate.adapter.SingleChoiceAdapter(getActivity(), classList, 1);
		classListView.setAdapter(classAdapter);
		classListView.setOnItemClickListener(classItemListener);
		// Highlights the starting type and fills the right list before any tap, which requires
		// selectedType to be set already.
		typeAdapter.toggle(selectedIndex);
		loadClassList(selectedType);
	}
	/**
	 * selectedType is updated before loadClassList runs, so later job taps send the newly chosen
	 * id.
	 */
	private AdapterView.OnItemClickListener typeItemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView parent, View view, int position,
								long id) {
			typeAdapter.toggle(position);
			selectedType = (com.dalralio.undergraduate.model.PositionItem) typeList.get(position);
			loadClassList(selectedType);
		}
	};

	private void loadClassList(com.dalralio.undergraduate.model.PositionItem item) {
		List cached = ListCache.getInstance().getCachedListByKey(item.getId());
		if (cached != null) {
			ToastUtil.log("", "二级目录缓存数据");
			classList.clear();
			classList.addAll(cached);
			classAdapter.notifyDataSetChanged();
		}
	}

	private AdapterView.OnItemClickListener classItemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView parent, View view, int position,
								long id) {
			// Sends the job's row position, not its JobItem id.
			Fragment fragment=ExpectedPositionTwoFragment.newInstance(selectedType.getId(), position);
			addFragmentToStack(fragment);
		}
	};
	private void addFragmentToStack(Fragment fragment) {
		android.support.v4.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
		// Using add rather than replace keeps this fragment underneath, and the back stack entry
		// lets Back remove the new fragment.
		ft.add(R.id.container, fragment);
		ft.addToBackStack(null);
		ft.commit();
	}

	public static ExpectedPositionFragment newInstance(int typeIndex) {
		ExpectedPositionFragment fragment = new ExpectedPositionFragment();

		Bundle args = new Bundle();
		args.putInt("type", typeIndex);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle args) {
		View root = inflater.inflate(R.layout.expected_position_two, null);
		if(getArguments()!=null){
			selectedIndex=getArguments().getInt("type");
			typeList = ListCache.getInstance().getCachedItems();
			selectedType = (com.dalralio.undergraduate.model.PositionItem) typeList.get(selectedIndex);
		}
		// Only the selected type's cache entry decides whether initData rebuilds the lists for all
		// types.
		List cached = ListCache.getInstance().getCachedListByKey(
				selectedType.getId());
		if (cached == null) {
			initData();
		}
		initViews(root);

		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
