/*
 * Shows the images from the intent's URL list in a full-screen pager, with page dots below that
 * follow the selected page. Each page's ZoomImageView is found in imageMap, which is passed to
 * ImagePagerAdapter, under the page index as a string. A one-finger drag on the pager pans the
 * current zoom view within the image bounds. When a second finger touches, the pager drops its
 * touch listener so zoomTouchListener on the page handles the pinch; when the last finger lifts
 * after that, the adapter, current item and page listener are set again. Scrolling over a page
 * resets its zoom.
 */
package com.dalralio.undergraduate.activity;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.adapter.ImagePagerAdapter;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.widget.ZoomImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BigImgBrowse extends Activity{

	private LinearLayout.LayoutParams pointParams = null;

	/**
	 * Starts from the intent's extra and is updated in onPageSelected; the touch listener uses it
	 * to find the current zoom view.
	 */
	public int currentIndex = 0;

	ViewPager viewPager;

	ImageView[] pointViews;

	private ArrayList imageUrls;

	private LinearLayout pointLayout;

	public ZoomImageView zoomImageView;
	
	Map imageMap;
	
	private ImagePagerAdapter pagerAdapter;
	
	
	
	final int modeNone = 0;
	final int modeDrag = 1;
	final int modeZoom = 2;
	int mode = modeNone;

	float oldDistance = 0;
	/**
	 * True while the pager's own touch listener is attached; false after a multi-touch has
	 * detached it.
	 */
	boolean enabled = true;
	// The pager's touch position at the last down or move, for the drag step.
	float lastX, lastY;

	/**
	 * Set on every page's zoom view: the pinch and the drag of a zoomed image that the pager
	 * hands over once it detaches its own listener.
	 */
	public View.OnTouchListener zoomTouchListener = new BigImgBrowseTouchListener(this);
	
	final float difference(float a, float b){
		return a-b;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bigimg_browse);

		currentIndex = getIntent().getIntExtra("currentIndex", 0);
		imageUrls = getIntent().getStringArrayListExtra("imgUrlArr");
		for (int i = 0; i < imageUrls.size(); i++) {
			ToastUtil.log("zoom:imgUrl", (String) imageUrls.get(i));
		}
		viewPager = (ViewPager)findViewById(R.id.viewpager);
		imageMap = new HashMap();
		pagerAdapter = new ImagePagerAdapter(this,imageUrls, imageMap);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentIndex);
		viewPager.setOnPageChangeListener(pageChangeListener);
		viewPager.setOnTouchListener(touchListener);

		pointLayout = (LinearLayout)findViewById(R.id.pointlayout);
		// One dot per image; selectPoint marks the dot at currentIndex, here and again on each
		// page change.
		pointViews = ToastUtil.createPoints(pointLayout,
				imageUrls.size(), this, pointParams);
		ToastUtil.selectPoint(currentIndex,pointViews);
		
	}
	
	
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			if (imageMap != null) {
				// Keys are page indexes as strings, for example "2" for the third page.
				zoomImageView = (ZoomImageView) imageMap.get("" + currentIndex);
			}
			
			// Multi-touch: detach from the pager so the zoom view gets the gesture; the zoom view
			// attaches it again at the next gesture's first touch.
			if (enabled && event.getPointerCount() > 1) {
				viewPager.setOnTouchListener(null);
				enabled = false;
			}
			
			// Only events on the pager are handled, and only when the current page has a zoom
			// view.
			if (view.getId() == R.id.viewpager && zoomImageView != null) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mode = modeDrag;
					lastX = event.getX();
					lastY = event.getY();
					break;
				case MotionEvent.ACTION_MOVE:

					// Example: lastX 100, finger now at 80, left 50 gives newLeft 100 - 80 + 50 =
					// 70. The moved view's corners are then mapped into image coordinates, and the
					// move is applied only if no corner falls outside 0 to originalWidth or 0 to
					// originalHeight.
					if (mode == modeDrag){
						// The view moves over the image against the finger, so the image follows it.
						int newLeft = (int) (lastX - event.getX() + zoomImageView.left);
						int newTop = (int) (lastY - event.getY() + zoomImageView.top);
						lastX = event.getX();
						lastY = event.getY();
						
						Point leftTop = zoomImageView.mapToTransformedPoint(newLeft, newTop);
						Point rightBottom = zoomImageView.mapToTransformedPoint(newLeft + zoomImageView.viewWidth, newTop + zoomImageView.viewHeight);
						boolean exceed = false;
						if (leftTop.x < 0) {
							newLeft = (int) (0 - zoomImageView.left);
							exceed = true;
						}
						
						if (rightBottom.x > zoomImageView.originalWidth) {
							newLeft = (int) (zoomImageView.originalWidth - zoomImageView.viewWidth - zoomImageView.left);
							exceed = true;
						}
						
						if (leftTop.y < 0) {
							newTop = (int) (0 - zoomImageView.top);
							exceed = true;
						}
						
						if (rightBottom.y > zoomImageView.originalHeight) {
							newTop = (int) (zoomImageView.originalHeight - zoomImageView.viewHeight - zoomImageView.top);
							exceed = true;
						}
						
						if (!exceed) {
							zoomImageView.left = newLeft;
							zoomImageView.top = newTop;
							
							zoomImageView.updateMatrix();
						} 
						
						
						
					}
					// A move after a zoom returns the gesture to drag mode.
					if (mode == modeZoom){
						mode = modeDrag;
					}
				
					break;
				case MotionEvent.ACTION_POINTER_UP:
					 if(event.getPointerCount() > 1){
				        	enabled = false;
				        	viewPager.setOnTouchListener(null);
				        }else if(event.getPointerCount()==1){
				        	enabled = true;
				        	viewPager.setOnTouchListener(touchListener);
				        }
					// Lifting any one finger returns the gesture to drag mode.
					mode = modeDrag;
					break;
				case MotionEvent.ACTION_UP:
					// Lifting the last finger snaps the image back unless the mode is zoom. If a
					// multi-touch detached the pager's listener, setting the adapter again
					// restores the pages at currentIndex.
					if (mode != modeZoom) {
						zoomImageView.reset();
					}
					mode = modeNone;
					if (!enabled) {
						viewPager.setAdapter(pagerAdapter);
						viewPager.setCurrentItem(currentIndex);
						viewPager.setOnPageChangeListener(pageChangeListener);
						enabled = true;
					}
					break;
					
				}
			}
			// Returning false leaves the event to the pager, so page swipes still work.
			return false;
		}
	};

	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			currentIndex = position;
			ToastUtil.selectPoint(position,pointViews);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// During a scroll arg0 is the index of the leftmost visible page. Its zoom view is
			// reset and becomes the current zoomImageView.
			if (imageMap != null && imageMap.size() > 0) {
				zoomImageView = (ZoomImageView) imageMap.get("" + arg0);
				if (zoomImageView != null) {
					zoomImageView.reset();
				}
				
			}
			
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};

}
