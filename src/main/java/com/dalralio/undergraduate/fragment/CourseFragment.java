/*
 * Builds the course home screen from three independent requests that share one response callback,
 * `dataCallback`, which tells them apart by request code: 20 for the category grid, 1 for the
 * banner carousel and 40 for the newest course. `onCreateView`, pull-down refresh and the load tip
 * view's retry callback each issue all three requests. Only the category response hides the load
 * tip and ends the pull-to-refresh, and only its failure shows the fail state. The banner response
 * starts a 5-second auto-advance that runs through `autoScrollHandler` and the pager's page
 * listener. Tapping a course plays it for a logged-in user and otherwise opens login.
 */
package com.dalralio.undergraduate.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.DisplayHelper;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.adapter.BannerAdapter;
import com.dalralio.undergraduate.adapter.ClassifyAdapter;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.ImageUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.database.DatabaseHelper;
import com.dalralio.undergraduate.listener.SimpleCallback;
import com.dalralio.undergraduate.model.Channel;
import com.dalralio.undergraduate.model.CourseInfo;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.GridLinearLayout;
import com.dalralio.undergraduate.widget.IndexChangeListener;
import com.dalralio.undergraduate.widget.LoadTipView;
import com.dalralio.undergraduate.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页课程
 * 
 */
public class CourseFragment extends Fragment {
	public static String COURSE_TAG = CourseFragment.class.getSimpleName();

	// 轮播
	private LinearLayout bannerContainer;
	ViewPager bannerPager;
	BannerAdapter bannerAdapter;
	LinearLayout pointLayout;
	ImageView[] pointImages;
	GridLinearLayout classifyGrid;
	private ClassifyAdapter classifyAdapter;
	/**
	 * Pixel sizes computed in `initViews` from 100×80 dp; they are used for both the last-played
	 * and the newest course image URLs.
	 */
	private int lateImageWidth = 0;
	private int lateImageHeight = 0;
	/**
	 * This list is handed to `BannerAdapter`, and the banner response clears and refills this same
	 * list so the adapter sees the new items.
	 */
	List banners = new ArrayList();
	// 小圆点标识
	LinearLayout.LayoutParams pointParams = null;

	/**
	 * The page currently shown; both `onPageSelected` and the auto-scroll handler write it, so
	 * auto-advance continues from a page the user swiped to.
	 */
	int bannerIndex = 0;

	/**
	 * This list is shared with `ClassifyAdapter` and refilled in place, so the grid's click index
	 * maps straight into it.
	 */
	List<Channel> classifies = new ArrayList<Channel>();
	private DisplayImageOptions imageOptions;

	// 最新课程
	private ImageView lateImage;
	private TextView lateTitle;
	private TextView lateLookNum;
	private TextView lateClassify;

	private ImageView newestImage;
	private TextView newestTitle;
	private TextView newestLookNum;
	private TextView newestClassify;

	/**
	 * These stay null until a course arrives, and a tap on a course image does nothing while its
	 * course is null.
	 */
	CourseInfo lateCourse = null;
	CourseInfo newestCourse = null;

	TopBarView topBarView;
	PullToRefreshScrollView refreshScrollView;
	LoadTipView loadTipView;

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The top bar buttons are matched by comparing view ids before the switch, because
			// their ids come from `TopBarView` and not from case labels.
			if (v.getId() == topBarView.getIv_left().getId()) {
				ActivityNavigator.openSearch(getActivity());
			} else if (v.getId() == topBarView.getTv_right().getId()) {
				ActivityNavigator.openPlayingRecord(getActivity());
			} else {
				switch (v.getId()) {
				case R.id.iv_newest:
					if (newestCourse != null) {
						// Without a login the course is not played; login starts for result with
						// request code 12 instead.
						if (MyApplication.getInstance().isLoggedIn()) {
							ActivityNavigator.openPlayVideo(getActivity(), newestCourse);
						} else {
							ActivityNavigator.startLoginForResult(getActivity(), 12);
						}
					}
					break;
				case R.id.iv_late:
					if (lateCourse != null) {
						if (MyApplication.getInstance().isLoggedIn()) {
							ActivityNavigator.openPlayVideo(getActivity(), lateCourse);
						} else {
							ActivityNavigator.startLoginForResult(getActivity(), 12);
						}
					}
					break;
				default:
					break;
				}
			}
		}
	};

	private IndexChangeListener cellClickListener = new IndexChangeListener() {

		@Override
		public void onPositionChanged(int index) {
			// The grid reports a cell position, which is used directly as an index into
			// `classifies`.
			Channel channel = classifies.get(index);
			if (channel != null) {
				ActivityNavigator.openCourseList(getActivity(), channel.getName());
			}
		}
	};

	private OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Storing the position keeps the next auto-advance relative to the page now shown,
			// whether the user swiped to it or the timer moved it.
			bannerIndex = position;
			ToastUtil.selectPoint(position, pointImages);
			// Removing and re-posting restarts the full 5 seconds, so a manual swipe postpones the
			// next auto-advance.
			autoScrollHandler.removeMessages(1);
			autoScrollHandler.sendEmptyMessageDelayed(1, 5 * 1000);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	/**
	 * Message 1 moves to the next banner and wraps to the start. With 4 banners, index 3 goes to
	 * 0. This handler never posts message 1 itself; only the page listener and the banner response
	 * schedule it, and onDestroyView removes it.
	 */
	Handler autoScrollHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				autoScrollHandler.removeMessages(1);
				if (bannerIndex + 1 >= banners.size()) {
					bannerIndex = 0;
				} else {
					bannerIndex++;
				}
				// Changing the page fires `onPageSelected`, which schedules the next message. If
				// the index does not change, for example with one banner (0 wraps to 0), the pager
				// reports no selection and the cycle stops.
				bannerPager.setCurrentItem(bannerIndex);
				break;

			default:
				break;
			}
		}
	};

	// 下拉刷新
	private OnRefreshListener2 refreshListener = new OnRefreshListener2() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			// All three requests are reissued, but the refresh indicator ends only when the
			// category request (code 20) succeeds or fails.
			loadClassify();
			loadBanners();
			loadLastCourse();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		}
	};

	private SimpleCallback loadViewCallback = new SimpleCallback() {

		@Override
		public void onDone() {
			// Runs when the load tip view is used to load again after a failure, and repeats the
			// same three requests.
			loadClassify();
			loadBanners();
			loadLastCourse();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_course, null);
		initViews(view);
		// The loading tip stays up until the category response arrives.
		loadTipView.showLoading();
		loadClassify();
		loadBanners();
		loadLastCourse();
		refreshScrollView.getRefreshableView().smoothScrollTo(0,
				0);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The banner timer stops with the view; a new view loads the banners again, and their
		// response starts it.
		autoScrollHandler.removeMessages(1);
	}

	private void initViews(View view) {
		topBarView = (TopBarView) view.findViewById(R.id.top_view);
		topBarView.setTitle(getString(R.string.index_course));
		topBarView.getIv_left().setVisibility(View.VISIBLE);
		topBarView.getIv_left().setImageResource(R.drawable.course_search);
		topBarView.getIv_left().setOnClickListener(clickListener);

		topBarView.getTv_right().setVisibility(View.VISIBLE);
		topBarView.getTv_right().setText("记录");
		topBarView.getTv_right().setOnClickListener(clickListener);

		refreshScrollView = (PullToRefreshScrollView) view
				.findViewById(R.id.sv_content);
		// Only pulling down from the top triggers a refresh; `onPullUpToRefresh` is never reached.
		refreshScrollView.setMode(Mode.PULL_FROM_START);
		refreshScrollView.setOnRefreshListener(refreshListener);

		loadTipView = (LoadTipView) view.findViewById(R.id.loadView);
		loadTipView.setCanLoadAgain(true);
		loadTipView.setEmptyCanPullRefresh(false);
		loadTipView.setLoadViewCallback(loadViewCallback);
		loadTipView.setRelevanceView(refreshScrollView);

		// 轮播图
		initBanner(view);

		// 最新课程
		lateImage = (ImageView) view.findViewById(R.id.iv_late);
		newestImage = (ImageView) view.findViewById(R.id.iv_newest);
		lateImage.setOnClickListener(clickListener);
		newestImage.setOnClickListener(clickListener);
		lateTitle = (TextView) view.findViewById(R.id.tv_late_title);
		lateLookNum = (TextView) view.findViewById(R.id.tv_look_num);
		lateClassify = (TextView) view.findViewById(R.id.tv_classify);
		newestTitle = (TextView) view.findViewById(R.id.tv_newest_title);
		newestLookNum = (TextView) view.findViewById(R.id.tv_newest_look_num);
		newestClassify = (TextView) view.findViewById(R.id.tv_newest_classify);

		// Converts dp to pixels for the current density, for example 100 dp at density 3.0 gives
		// 300 px.
		lateImageWidth = ToastUtil.dipToPx(getActivity(), 100.0F);
		lateImageHeight = ToastUtil.dipToPx(getActivity(), 80.0F);
		imageOptions = ImageUtil.getDisplayOptions(R.drawable.index_new_course);

		// 课程分类
		classifyGrid = (GridLinearLayout) view.findViewById(R.id.gv_shopclassify);
		classifyAdapter = new ClassifyAdapter(getActivity(), classifies);
		classifyGrid.setAdapter(classifyAdapter);
		classifyGrid.setOnCellClickListener(cellClickListener);
		// The grid stays hidden until a non-empty category list arrives.
		classifyGrid.setVisibility(View.GONE);
	}

	private void initBanner(View view) {
		bannerContainer = (LinearLayout) view.findViewById(R.id.aDView);
		bannerPager = (ViewPager) bannerContainer.findViewById(R.id.head_pager);
		pointLayout = (LinearLayout) bannerContainer
				.findViewById(R.id.pointlayout);

		// The size given to the adapter is 28% of the screen width, truncated by the int cast:
		// 1080 px gives 302.4, which becomes 302.
		double scale = DisplayHelper.getScreenWidth(getActivity()) * 0.28;
		bannerAdapter = new BannerAdapter(getActivity(), banners, (int) scale);
		bannerPager.setAdapter(bannerAdapter);
		bannerPager.setOnPageChangeListener(pageChangeListener);
	}

	/**
	 * 获取课程分类
	 */
	void loadClassify() {
		// Request code 20 selects the category branch in `dataCallback`. Up to 100 categories are
		// requested from offset 0.
		RequestParams params = new RequestParams();
		params.put("type", "course");
		params.put("start", 0);
		params.put("limit", 100);
		ApiClient.request(ApiClient.getUrl("getCourseClassify"),
				20, params, dataCallback);
	}

	/**
	 * 获取轮播
	 */
	void loadBanners() {
		RequestParams params = new RequestParams();
		params.put("type", "1");
		params.put("start", 0);
		// Requests at most 4 banners. Code 1 selects the banner branch, which also starts
		// auto-scrolling.
		params.put("limit", 4);
		ApiClient.request(ApiClient.getUrl("promotion_ads_getlist"),
				1, params, dataCallback);
	}

	/**
	 * 获取最新课程
	 */
	void loadLastCourse() {
		RequestParams params = new RequestParams();
		params.put("start", 0);
		// Requests a single course. Code 40 stores it in `newestCourse`.
		params.put("limit", 1);
		ApiClient.request(ApiClient.getUrl("getLastCourse"),
				40, params, dataCallback);
	}

	/**
	 * 最后播放默认图
	 */
	public void setLateCourse(CourseInfo info) {
		// A null argument resets only the views; `lateCourse` keeps any course set earlier, so a
		// tap may still play it.
		if (info == null) {
			lateImage.setImageResource(R.drawable.index_new_course);
			lateTitle.setText("暂无播放记录");
			lateLookNum.setText("0");
			lateClassify.setText("");
		} else {
			lateCourse = info;
			String url = ImageUtil.getImageUrl(info.getImage(), lateImageWidth,
					lateImageHeight, 2);
			ImageLoader.getInstance().displayImage(url, lateImage, imageOptions);
			lateTitle.setText(info.getName());
			lateLookNum.setText(info.getLookNum() + "");
			lateClassify.setText(info.getClassify());
			// Each call stamps the course with the current time and saves it as a play record
			// under the current user's id from the application's user info.
			String userId = MyApplication.getInstance().getUserInfo().getUid();
			info.setRecordTime(System.currentTimeMillis());
			DatabaseHelper.getInstance(getActivity()).savePlayRecord(userId, info);
		}
	}

	/**
	 * 最新课程默认图
	 */
	final void refreshNewest() {
		// Reads `newestCourse` instead of taking a parameter, so the code-40 response must assign
		// the field before calling this method.
		if (newestCourse == null) {
			newestImage.setImageResource(R.drawable.index_new_course);
			newestTitle.setText("暂无最新课程");
			newestLookNum.setText("0");
			newestClassify.setText("");
		} else {
			String url = ImageUtil.getImageUrl(newestCourse.getImage(), lateImageWidth,
					lateImageHeight, 2);
			ImageLoader.getInstance().displayImage(url, newestImage, imageOptions);
			newestTitle.setText(newestCourse.getName());
			newestLookNum.setText(newestCourse.getLookNum() + "");
			newestClassify.setText(newestCourse.getClassify());
		}
	}

	/**
	 * Every request in this fragment uses this one callback; the integer request code chooses the
	 * branch, so a new request needs an unused code and a matching branch.
	 */
	private ResponseCallback dataCallback = new ResponseCallback() {

		@Override
		public void onSuccess(String result, int requestCode) {
			if (requestCode == 20) {
				loadTipView.hideTip();
				refreshScrollView.getRefreshableView().smoothScrollTo(0, 0);
				List<Channel> classifyInfos = ApiResponseParser
						.parseChannels(result);
				classifies.clear();
				// The list is cleared first, so an empty or null parse leaves it empty while the
				// grid keeps whatever visibility it had.
				if (classifyInfos != null && classifyInfos.size() != 0) {
					classifies.addAll(classifyInfos);
					classifyGrid.setVisibility(View.VISIBLE);
				}
				classifyGrid.refresh();
				refreshScrollView.onRefreshComplete();
			} else if (requestCode == 1) {
				// The list is always refilled in place rather than replaced, which keeps it shared
				// with `BannerAdapter`.
				if (banners == null) {
					banners = new ArrayList();
				}
				List infos = ApiResponseParser
						.parseAdvertisements(result);
				banners.clear();
				if (infos != null) {
					banners.addAll(infos);
					bannerAdapter.notifyDataSetChanged();
					// The indicator dots are rebuilt to match the new banner count, and the first
					// dot is selected because the auto-advance starts from the current page.
					pointImages = ToastUtil.createPoints(pointLayout, banners.size(), getActivity(),
							pointParams);
					ToastUtil.selectPoint(0, pointImages);
					// Any pending advance is cancelled before a new one is scheduled, so repeated
					// refreshes keep only one timer.
					autoScrollHandler.removeMessages(1);
					autoScrollHandler.sendEmptyMessageDelayed(1, 5 * 1000);
				} else {
					// The emptied list is shown too.
					bannerAdapter.notifyDataSetChanged();
				}
			} else if (requestCode == 40) {
				newestCourse = ApiResponseParser.parseCourse(result);
				refreshNewest();
			}

		}

		@Override
		public void onError(Exception e, int requestCode) {
			// Only a failed category request shows the fail state and ends the refresh; failures
			// of the other two requests show only a toast.
			if (requestCode == 20) {
				loadTipView.showLoadFail();
				refreshScrollView.onRefreshComplete();
			}
			// A `NetworkException` shows the no-network message, and any other error shows the
			// connection-failure message.
			if (e instanceof NetworkException) {
				ToastUtil.showToast(getActivity(), getString(R.string.not_network));
			} else {
				ToastUtil.showToast(getActivity(), getString(R.string.link_fall));
			}
		}
	};
}
