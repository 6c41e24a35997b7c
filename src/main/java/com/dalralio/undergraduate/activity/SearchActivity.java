package com.dalralio.undergraduate.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.adapter.CourseListAdapter;
import com.dalralio.undergraduate.city.SharedPrefs;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.LoadTipView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Course search screen that keeps a keyword history, shown until the back key saves up to five
 * entries.
 */
public class SearchActivity extends Activity {
	EditText searchEdit;
	private TextView cancelView;
	PullToRefreshListView pullListView;
	private ListView innerListView;
	LoadTipView loadTipView;
	CourseListAdapter adapter;
	List resultList;
	
	ListView historyListView;
	private TextView clearHistoryView;
	List<Map<String, String>> historyList = new ArrayList();
	
	boolean hasMore = true;
	int offset = 0;
	
	private int pageSize = 10;
	
	String keyword = "";
	
	/**
	 * Both listeners get this activity, so they can reach the package-private fields such as
	 * offset, hasMore and resultList.
	 */
	private OnRefreshListener2 refreshListener = new SearchRefreshListener(this);
	private ResponseCallback searchCallback = new SearchDataCallback(this);
	
	private void initViews() {
		searchEdit = (EditText) findViewById(R.id.ed_search);
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		cancelView.setOnClickListener(new SearchViewClickListener(this));
		pullListView = (PullToRefreshListView) findViewById(R.id.pulllv_searchlist);
		// Only the end of the list can be pulled, so there is no pull-down refresh here.
		pullListView.setMode(Mode.PULL_FROM_END);
		pullListView.setOnRefreshListener(refreshListener);
		innerListView = pullListView.getRefreshableView();
		resultList = new ArrayList();
		adapter = new CourseListAdapter(this, resultList);
		innerListView.setAdapter(adapter);
		pullListView.setOnItemClickListener(new SearchItemClickListener(this));
		
		loadTipView = (LoadTipView) findViewById(R.id.loadView);
		loadTipView.setCanLoadAgain(false);
		loadTipView.setEmptyCanPullRefresh(true);
		loadTipView.setRelevanceView(pullListView);
		
		initHistoryView();
	}
	
	/**
	 * A new keyword goes to the front of the history, e.g. [a, b] plus c gives [c, a, b]. A
	 * keyword already present keeps its place, so [a, b] plus b stays [a, b].
	 */
	void search(String keyword) {
		boolean has = false;
		for(int i=0;i<historyList.size();i++) {
			Map map = (Map)historyList.get(i);
			String str = (String)map.get("title");
			if(str.equals(keyword)) {
				has = true;
				break;
			}
		}
		if(has == false) {
			Map map = new HashMap();
			map.put("title", keyword);
			// Copying, clearing and re-adding keeps the same historyList object, which is the list
			// the history SimpleAdapter was built on.
			List list = new ArrayList();
			list.addAll(historyList);
			historyList.clear();
			historyList.add(map);
			historyList.addAll(list);
		}
		RequestParams params = new RequestParams();
		params.put("keyword", keyword);
		// offset is sent as it stands; this method never resets it, so callers set it for the page
		// they want.
		params.put("start", offset);
		params.put("limit", pageSize);
		// 59 is the request code that goes to searchCallback with the response.
		ApiClient.request(ApiClient.getUrl("searchCourse"), 59, params, searchCallback);
	}
	
	private void loadHistory(List list) {
		// History is stored as one string with "&&" between entries. A keyword that itself
		// contains "&&" comes back as several entries.
		String str = SharedPrefs.getInstance(this).getString("searchHistory");
		if(!StringUtil.isEmpty(str)) {
			String[] strAry = str.split("&&");
			// split drops trailing empty strings, so a stored value made only of separators, such
			// as "&&", gives a zero-length array.
			if(strAry.length!=0) {
				for (int i = 0; i < strAry.length; i++) {
					Map map = new HashMap();
					map.put("title", strAry[i]);
					list.add(map);
				}
			}
		}
	}
	
	/**
	 * The footer, adapter and click listener are only attached when history exists at creation.
	 * Otherwise the list stays hidden for the life of this screen.
	 */
	private void initHistoryView() {
		historyListView = (ListView) findViewById(R.id.lv_history);
		loadHistory(historyList);
		if(historyList.size()!=0) {
			clearHistoryView = new TextView(this);
			clearHistoryView.setText("清除记录");
			clearHistoryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			clearHistoryView.setTextColor(getResources().getColor(R.color.app_maincolor));
			int padding = ToastUtil.dipToPx(this, 10);
			clearHistoryView.setPadding(padding, padding, padding, padding);
			clearHistoryView.setOnClickListener(new SearchClearHistoryListener(this));
			historyListView.addFooterView(clearHistoryView);
			SimpleAdapter mSimperAdapter = new SimpleAdapter(this, historyList, R.layout.simple_item, new String[]{"title"}, new int[]{R.id.tv_title});
			historyListView.setAdapter(mSimperAdapter);
			historyListView.setOnItemClickListener(new SearchHistoryItemClickListener(this));
		} else {
			historyListView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Only the first five entries are kept, and these are the newest. With seven entries the
	 * stored value is "e1&&e2&&e3&&e4&&e5", with no trailing separator.
	 */
	private void saveHistory(List list) {
		if(list.size()>0) {
			int count = list.size()>5?5:list.size();
			String history = "";
			for (int i = 0; i < count; i++) {
				Map map = (Map) list.get(i);
				history += map.get("title");
				if(i!=count-1) {
					history+="&&";
				}
			}
			SharedPrefs.getInstance(this).putString("searchHistory", history);
		} else {
			// An empty string is stored, which loadHistory reads back as no history.
			SharedPrefs.getInstance(this).putString("searchHistory", "");
		}
	}
	
	/**
	 * History must be written before finish() so the next search screen can load it.
	 */
	final void saveHistoryAndFinish() {
		saveHistory(historyList);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		initViews();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {			
			saveHistoryAndFinish();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
}
