/*
 * Shows a fixed list of industry categories built locally, with no network request. loadIndustries
 * builds the list, showIndustries copies it into industryList behind the CategoryAdapter and
 * updates the tip view, and the two listeners hold this activity for back and item clicks.
 */
package com.dalralio.undergraduate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.adapter.CategoryAdapter;
import com.dalralio.undergraduate.model.Category;
import com.dalralio.undergraduate.widget.LoadTipView;
import com.dalralio.undergraduate.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

public class SelectIndustryTypeActivity extends BaseActivity {
	TopBarView topBar;
	private PullToRefreshListView pullListView;	
	private LoadTipView loadTipView;
	private CategoryAdapter adapter;
	List<Category> industryList = new ArrayList();
	
	private View.OnClickListener clickListener = new SelectIndustryClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new SelectIndustryItemClickListener(this);
	
	/**
	 * A null or empty list adds nothing. The tip depends on the total in industryList, so "暂无数据"
	 * appears only while it is still empty.
	 */
	private void showIndustries(List list) {
		if(list!=null&&list.size()>0) {
			industryList.addAll(list);
		}
		adapter.notifyDataSetChanged();
		if(industryList.size()==0) {
			loadTipView.showTip("暂无数据");
		} else {
			loadTipView.hideTip();
		}
	}
	
	private void initViews() {
		topBar = (TopBarView) findViewById(R.id.top_view);		
		topBar.setTitle("行业类别");
		topBar.getIv_left().setVisibility(View.VISIBLE);
		topBar.setLeftImgVListener(clickListener);
		pullListView = (PullToRefreshListView) findViewById(R.id.pull_lv);
		// DISABLED turns off both pull gestures.
		pullListView.setMode(Mode.DISABLED);
		adapter = new CategoryAdapter(this, industryList);
		pullListView.setAdapter(adapter);
		pullListView.setOnItemClickListener(itemClickListener);
		
		loadTipView = (LoadTipView) findViewById(R.id.loadView);
		loadTipView.setCanLoadAgain(false);
		loadTipView.setEmptyCanPullRefresh(true);
		loadTipView.setRelevanceView(pullListView);
	}
	
	/**
	 * Ids are 1-based positions in names, as strings; for example, "IT/互联网" gets "1" and "其它行业"
	 * gets "18". A leading "不限" entry with id "-1" comes first, giving 19 categories in all.
	 */
	private List loadIndustries() {
		String[] names = new String[] {"IT/互联网", "电子商务", "消费零售", "生活服务", "进出口贸易", "生产制造", 
				"物流仓储", "广告传媒", "外包服务", "教育培训", "金融投资", "医药医疗", 
				"房产建筑", "农业领域", "汽车领域", "商业服务", "服装纺织", "其它行业"};
		List list = new ArrayList();
		
		Category anyCategory = new Category();
		anyCategory.setId("-1");
		anyCategory.setTitle("不限");
		list.add(anyCategory);
		for(int i=0;i<names.length;i++) {
			Category category = new Category();
			category.setId((i+1)+"");
			category.setTitle(names[i]);
			list.add(category);
		}
		
		return list;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must provide the top_view, pull_lv and loadView ids that initViews looks up.
		setContentView(R.layout.select_city);
		initViews();
		// initViews must run first so that adapter and loadTipView exist when showIndustries uses
		// them.
		showIndustries(loadIndustries());
	}
	
}
