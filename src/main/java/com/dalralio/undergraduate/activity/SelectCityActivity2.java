/*
 * City picker with an alphabetical side index and a letter overlay floating in its own window.
 * initViews fills cityList from CityListLoader and shows it through CityListAdapter; when the
 * isShowBuxian extra is true, an "不限" entry comes first. The letter index listener, the item click
 * listener and HideOverlayTask each hold this activity and can reach its package-private cityMap,
 * sectionLetters, handler and overlayView. addOverlay adds the overlay view directly to the
 * WindowManager, and onDestroy removes it.
 */
package com.dalralio.undergraduate.activity;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.CityListLoader;
import com.dalralio.undergraduate.model.City;
import com.dalralio.undergraduate.widget.MyLetterListView;
import com.dalralio.undergraduate.widget.TopBarView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class SelectCityActivity2 extends BaseActivity {
	private BaseAdapter adapter;
	private MyLetterListView letterListView;

	TopBarView topBar;
	ListView listView;	
	TextView overlayView;
	HashMap<String, Integer> cityMap;
	String[] sectionLetters;
	Handler handler;
	HideOverlayTask dismissTask;
	
	private Context context;
	ArrayList<City> cityList;
	private ArrayList cities;
	
	private boolean showUnlimited = false;//是否显示不限
	
	private View.OnClickListener clickListener = new SelectCityClickListener(this);

	Comparator comparator = new CityComparator(this);
	
	private void showCities(List cityList) {
		// Each call builds a new CityListAdapter over the given list and replaces the one on
		// listView.
		adapter = new CityListAdapter(this, this, cityList);
		listView.setAdapter(adapter);
	}
	
	
	private void initViews() {
		topBar = (TopBarView) findViewById(R.id.top_view);
		topBar.setTitle("选择城市");
		topBar.getIv_left().setVisibility(View.VISIBLE);
		topBar.getIv_left().setOnClickListener(clickListener);
		
		listView = (ListView) findViewById(R.id.list_view);
		cityList = new ArrayList();
		letterListView = (MyLetterListView) this.findViewById(R.id.MyLetterListView01);
		letterListView.setOnTouchingLetterChangedListener(new CityIndexListener(this));
		cityMap = new HashMap();
		handler = new Handler();
		dismissTask = new HideOverlayTask(this);
		listView.setOnItemClickListener(new CityItemClickListener(this));
		listView.setAdapter(adapter);
		addOverlay();
		cities = new ArrayList();
		// showUnlimited must be set before initViews runs, which onCreate does. The extra entry
		// goes first, so N loaded cities give N+1 rows with "不限" at index 0.
		if(showUnlimited) {
			City city = new City("不限", "-", "-");
			cities.add(city);
		}
		cities.addAll(loadCities());
		// cities and cityList end up with the same entries; cityList is the one handed to the
		// adapter.
		cityList.addAll(cities);
		showCities(cityList);
		
	}
	
	private ArrayList loadCities() {
		return new CityListLoader().getCities();
	}
	
	/**
	 * TYPE_APPLICATION places the overlay over this activity's window. NOT_FOCUSABLE and
	 * NOT_TOUCHABLE let input reach the list beneath it, and TRANSLUCENT allows a see-through
	 * background. The overlay starts invisible.
	 */
	private void addOverlay() {
		overlayView = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
		overlayView.setVisibility(View.INVISIBLE);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,
				LayoutParams.TYPE_APPLICATION,
				LayoutParams.FLAG_NOT_FOCUSABLE|LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
		windowManager.addView(overlayView, params);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city2);
		context = this;
		showUnlimited = getIntent().getBooleanExtra("isShowBuxian", false);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// The overlay was added to the window manager by addOverlay and goes with the screen.
		((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(overlayView);
		super.onDestroy();
	}
}
