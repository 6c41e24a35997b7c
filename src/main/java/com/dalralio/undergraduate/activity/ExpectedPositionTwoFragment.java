/*
 * Shows a two-pane picker. The left list holds the types of one category, read from ListCache
 * under the category id passed through newInstance. The right list holds the positions of the
 * selected type. Position lists are built from the hard-coded name arrays and stored in ListCache
 * per type id, so later visits reuse them. Taps on a type go through TypeItemClickListener, which
 * changes the selection and reloads the right list; taps on a position go through
 * ClassItemClickListener to the activity. onCreateView relies on the arguments from newInstance to
 * pick selectedType.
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
import com.dalralio.undergraduate.adapter.PositionDetailAdapter;
import com.dalralio.undergraduate.adapter.SingleChoiceAdapter;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.JobItem;
import com.dalralio.undergraduate.model.PositionDetail;

import java.util.ArrayList;
import java.util.List;

public class ExpectedPositionTwoFragment extends Fragment {

	/**
	 * Key under which ListCache holds this category's type list, read from the "id" argument.
	 */
	private String categoryId;
	/**
	 * Index in typeItems of the type selected when the view is first built, read from the "type"
	 * argument.
	 */
	private int selectedIndex;
	/**
	 * Package-visible because the click listeners read it. onCreateView replaces it with the
	 * cached list, and the listeners look the field up at click time, so they see the new list.
	 */
	@SuppressWarnings("rawtypes")
	List typeItems;
	/**
	 * Backing list of the right-hand adapter. loadClassList refills it in place, so the adapter
	 * keeps working on the same instance.
	 */
	@SuppressWarnings("rawtypes")
	List classItems;
	private ListView typeListView;
	private ListView classListView;
	/**
	 * Package-visible so TypeItemClickListener can toggle the highlighted row.
	 */
	@SuppressWarnings("rawtypes")
	SingleChoiceAdapter typeAdapter;
	private PositionDetailAdapter classAdapter;
	private AdapterView.OnItemClickListener typeClickListener;
	private AdapterView.OnItemClickListener classClickListener;
	/**
	 * Type whose positions fill the right list. It is written by onCreateView and by
	 * TypeItemClickListener.
	 */
	JobItem selectedType;
	
	/**
	 * The listeners are built here, before any view exists. They hold only this fragment and read
	 * its fields when a click arrives.
	 */
	public ExpectedPositionTwoFragment() {
		typeItems = new ArrayList();
		classItems = new ArrayList();
		typeClickListener = new TypeItemClickListener(this);
		classClickListener = new ClassItemClickListener(this);
	}
	
	/**
	 * Arrays are picked by the category prefix of a type id (c0 to c7) together with the type's
	 * index in typeItems. For example, index 1 in a c3 category gets c3type2.
	 */
	private String[] c0type1 = {"淘宝/天猫运营","跨境电商运营", "B2B店铺运营", "B2C店铺运营", "其他网点运营"};
	private String[] c0type2 = {"社交运营", "新媒体运营", "活动运营", "用户运营", "数据运营", "移动电商运营", "O2O运营", "行业运营", "商户运营", "项目运营", "品牌运营", "海外运营", "微商运营"};
	private String[] c0type3 = {"主编", "网站编辑", "创意文案", "活动文案", "文案编辑", "外语翻译", "编辑/记者", "其他类编辑"};
	private String[] c0type4 = {"COO/副总裁", "运营总监", "网店店长",  "运营经理/主管", "总编/主编", "资深编辑" };
	
	private String[] c1type1 = {"SEO/SEM", "网站推广/策划", "海外市场推广"};
	private String[] c1type2 = {"市场企划", "品牌宣传", "数据分析", "商务渠道", "媒体投放", "供应链管理渠道分销", "其他类市场营销"};
	private String[] c1type3 = {"渠道分销", "直销", "电话销售", "网络销售", "大客户经理", "销售代表", "销售支持", "销售运营", "其他"};
	private String[] c1type4 = {"品牌公关", "媒介资源", "广告协调", "活动策划/执行"};
	private String[] c1type5 = {"CMO/副总裁", "市场总监/经理", "品牌总监/经理", "销售总监/经理", "渠道总监/经理"};

	private String[] c2type1 = {"网页设计", "平面设计", "淘宝/天猫美工", "网店设计", "UI设计", "移动产品设计", "FLASH设计", "美术设计", "动漫设计", "原画师", "游戏设计","视频编辑", "影视后期"};
	private String[] c2type2 = {"交互设计", "网页交互设计", "移动交互设计", "UE/UX设计师"};
	private String[] c2type3 = {"设计总监", "设计经理/主管", "资深设计师"};

	private String[] c3type1 = {"web前端", "JS", "Flash", "HTML5", "前端开发其他"};
	private String[] c3type2 = {"Java", "C/C++", "Python", "数据挖掘", ".NET", "C#", "Ruby", "hadoop", "node.js", "Perl", "Go", "搜索算法"};
	private String[] c3type3 = {"andriod", "IOS", "WP", "测试工程师", "移动开发其他"};
	private String[] c3type4 = {"运维工程师", "网络工程师", "系统工程师", "测试工程师", "运维开发其他"};
	private String[] c3type5 = {"项目专员", "实施顾问"};
	private String[] c3type6 = {"产品设计师", "游戏策划", "数据产品", "电商产品", "移动产品"};
	private String[] c3type7 = {"CTO", "系统架构师", "产品经理", "项目经理"};

	private String[] c4type1 = {"在线客服", "电话客服", "网店客服", "外语客服", "网站客服", "售后服务", "投诉协调"};
	private String[] c4type2 = {"仓储保管", "打包发货", "质检员", "快递员", "其他岗位"};
	private String[] c4type3 = {"品控", "调度", "货品管理员"};
	private String[] c4type4 = {"客服总监", "客服经理/主管", "物流总监", "物流经理/主管"};
	
	private String[] c5type1 = {"行政总监","行政经理/主管","行政专员/助理", "前台", "高管助理/秘书","后勤"};
	private String[] c5type2 = {"人事总监", "人事经理/主管", "薪酬福利", "绩效", "培训", "招聘"};
	private String[] c5type3 = {"财务总监", "财务经理/主管", "会计", "出纳", "结算", "税务", "审计", "风控"};
	private String[] c5type4 = {"法务经理/主管", "法务专员", "法律顾问", "律师"};
	private String[] c5type5 = {"采购经理/主管","采购专员","供应链"};
	private String[] c5type6 = {"CEO", "CFO", "总裁/总经理", "副总裁/副总经理/VP", "合伙人","事业部总经理/总监","总裁助理/总经理助理","分公司/分支机构/代表处经理"};
	
	private String[] c6type1 = {"文案编辑", "外语翻译"};
	private String[] c6type2 = {"渠道/代理", "网络推广", "促销"};
	private String[] c6type3 = {"网页设计", "平面设计", "淘宝/天猫美工", "其他设计"};
	private String[] c6type4 = {"前端开发", "后端开发", "移动开发"};
	private String[] c6type5 = {"兼职客服", "打包发货"};
	private String[] c6type6 = {"摄影师", "模特", "其他"};
	private String[] c6type7 = {"讲师"};
	
	private String[] c7type1 = {"营销"};
	private String[] c7type2 = {"设计"};
	private String[] c7type3 = {"技术"};
	private String[] c7type4 = {"客服"};
	private String[] c7type5 = {"人事"};
	private String[] c7type6 = {"行政"};
	private String[] c7type7 = {"管理培训生"};

	// Builds the position list for every type of the current category (chosen by id prefix and index) and caches it
	private void initData() {
		ToastUtil.log("ExpectedPositionThreeActivity", "initData");
		for(int i=0; i<typeItems.size(); i++) {
			// Starts empty, so a type with no matching array, such as index 4 in a c0 category,
			// still gets an empty list cached.
			String[] names = new String[0];
			List positions = new ArrayList();
			// Each type's own id decides the category branch. The loop index i, not anything in
			// the id, chooses the array inside that branch.
			if(((JobItem) typeItems.get(i)).getId().startsWith("c0")) {
				if (i == 0) {
					names = c0type1;
				} else if (i == 1) {
					names = c0type2;
				} else if (i == 2) {
					names = c0type3;
				} else if (i == 3) {
					names = c0type4;
				} 
			} else if (((JobItem) typeItems.get(i)).getId().startsWith("c1")) {
				if (i == 0) {
					names = c1type1;
				} else if (i == 1) {
					names = c1type2;
				} else if (i == 2) {
					names = c1type3;
				} else if (i == 3) {
					names = c1type4;
				} else if (i == 4) {
					names = c1type5;
				} 
			} else if (((JobItem) typeItems.get(i)).getId().startsWith("c2")) {
				if (i == 0) {
					names = c2type1;
				} else if (i == 1) {
					names = c2type2;
				} else if (i == 2) {
					names = c2type3;
				} 
			} else if (((JobItem) typeItems.get(i)).getId().startsWith("c3")) {
				if (i == 0) {
					names = c3type1;
				} else if (i == 1) {
					names = c3type2;
				} else if (i == 2) {
					names = c3type3;
				} else if (i == 3) {
					names = c3type4;
				} else if (i == 4) {
					names = c3type5;
				} else if (i == 5) {
					names = c3type6;
				} else if (i == 6) {
					names = c3type7;
				} 
			} else if (((JobItem) typeItems.get(i)).getId().startsWith("c4")) {
				if (i == 0) {
					names = c4type1;
				} else if (i == 1) {
					names = c4type2;
				} else if (i == 2) {
					names = c4type3;
				} else if (i == 3) {
					names = c4type4;
				} 
			} else if (((JobItem) typeItems.get(i)).getId().startsWith("c5")) {
				if (i == 0) {
					names = c5type1;
				} else if (i == 1) {
					names = c5type2;
				} else if (i == 2) {
					names = c5type3;
				} else if (i == 3) {
					names = c5type4;
				} else if (i == 4) {
					names = c5type5;
				} else if (i == 5) {
					names = c5type6;
				}
			} else if (((JobItem) typeItems.get(i)).getId().startsWith("c6")) {
				if (i == 0) {
					names = c6type1;
				} else if (i == 1) {
					names = c6type2;
				} else if (i == 2) {
					names = c6type3;
				} else if (i == 3) {
					names = c6type4;
				} else if (i == 4) {
					names = c6type5;
				} else if (i == 5) {
					names = c6type6;
				} else if (i == 6) {
					names = c6type7;
				}
			
			} else if (((JobItem) typeItems.get(i)).getId().startsWith("c7")) {
				if (i == 0) {
					names = c7type1;
				} else if (i == 1) {
					names = c7type2;
				} else if (i == 2) {
					names = c7type3;
				} else if (i == 3) {
					names = c7type4;
				} else if (i == 4) {
					names = c7type5;
				} else if (i == 5) {
					names = c7type6;
				} else if (i == 6) {
					names = c7type7;
				}
			} 
			
			// Ids join the type index and the name index with no separator. For example, type 1,
			// name 3 gives "p13".
			for(int j=0; j<names.length; j++) {
				PositionDetail item = new PositionDetail();
				item.setId("p" + i + j);
				item.setName(names[j]);
				positions.add(item);
			}
			// Keyed by the type id, which is the key loadClassList and onCreateView look up.
			ListCache.getInstance().putSecondaryListByKey(((JobItem)typeItems.get(i)).getId(), positions);
		}
		
	}
	
	/**
	 * Values travel in the argument Bundle under "id" and "type", so the framework can restore
	 * them when it re-creates the fragment.
	 */
	public static ExpectedPositionTwoFragment newInstance(String categoryId, int typeIndex) {
		ExpectedPositionTwoFragment fragment = new ExpectedPositionTwoFragment();
		Bundle args = new Bundle();
		args.putString("id", categoryId);
		args.putInt("type", typeIndex);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Must run after typeItems and selectedType are set, because the type adapter wraps typeItems
	 * and the last two steps highlight selectedIndex and fill the right list.
	 */
	private void initViews(View view) {
		typeListView = (ListView) view.findViewById(R.id.typelistview);
		// A transparent selector keeps the list's default selection highlight from being drawn.
		typeListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		classListView = (ListView) view.findViewById(R.id.classlistview);
		classListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		typeAdapter = new SingleChoiceAdapter(getActivity(), typeItems, 2);
		typeListView.setAdapter(typeAdapter);
		typeListView.setOnItemClickListener(typeClickListener);
		classAdapter = new PositionDetailAdapter(getActivity(), classItems);
		classListView.setAdapter(classAdapter);
		classListView.setOnItemClickListener(classClickListener);
		// Runs after both adapters exist, since loadClassList notifies classAdapter.
		typeAdapter.toggle(selectedIndex);
		loadClassList(selectedType);
	}

	/**
	 * Copies the cached positions for the type into classItems. On a cache miss the right list
	 * keeps whatever rows it already had.
	 */
	void loadClassList(JobItem type) {
		List cached = ListCache.getInstance().getSecondaryListByKey(
				type.getId());
		if (cached != null) {
			ToastUtil.log("", "三级目录缓存数据");
			// clear plus addAll keep the list instance the adapter holds, so notifyDataSetChanged
			// is enough to redraw.
			classItems.clear();
			classItems.addAll(cached);
			classAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.expected_position_two, null);
		Bundle args = getArguments();
		if (args != null) {
			categoryId = args.getString("id");
			selectedIndex = args.getInt("type");
			// typeItems now points at the cached list itself, so initData walks this category's
			// types.
			typeItems = ListCache.getInstance().getCachedListByKey(categoryId);
			selectedType = (JobItem) typeItems.get(selectedIndex);
		}
		// Only the selected type is checked. initData fills every type of the category in one
		// pass, so one lookup decides whether it is needed.
		List cached = ListCache.getInstance().getSecondaryListByKey(selectedType.getId());
		if (cached == null) {
			initData();
		}
		initViews(v);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
