/*
 * A compound input bar for writing a topic. It inflates its own layout, wires the label, face and
 * image buttons to show one of three panels inside inputLayout, and builds an emoji pager from the
 * application's emoji list. The emoji are split into pages of 28, each shown as a 7-column
 * GridView with one indicator dot per page. The host gives it the title and content fields through
 * setTitleEdit and setContentEdit. Camera and gallery requests go to the host activity with
 * request codes 3 and 2. The chosen board id and image path are kept in fields for the host to
 * read.
 */
package com.dalralio.undergraduate.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalralio.undergraduate.DisplayHelper;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.adapter.ViewPagerAdapter;
import com.dalralio.undergraduate.adapter.EmojiAdapter;
import com.dalralio.undergraduate.city.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TopicInputLayout extends LinearLayout {

	Context context; 
	EditText contentEdit;
	EditText titleEdit;
	
	private ViewPager contentPager;
	private ViewPager faceViewPager;
	private LinearLayout contentPointLayout;
	private LinearLayout facePointLayout;
	private RelativeLayout inputLayout;
	private RelativeLayout tableSelectLayout;
	private RelativeLayout inputImgLayout;
	private RelativeLayout faceSelectLayout;
	private TextView selectTableView;
	private ImageView labelView;
	private ImageView faceView;
	private ImageView imageView;
	private ImageView inputImageView;
	private ImageView toggleView;
	
	/**
	 * The whole emoji list from MyApplication. When it is null, no face pages or dots are built.
	 */
	private List faceList;
	/**
	 * Static, so every instance shares it and each initFaces rewrites it. It is only read inside
	 * initFaces, right after being set.
	 */
	private static int pageCount=0;
	
	ImageView[] contentPointViews;
	ImageView[] facePointViews;
	/**
	 * Folder for camera captures. The trailing slash lets a file name be appended directly, as
	 * CameraClickListener does.
	 */
	String imageDir = DisplayHelper.picturesDir+"/";
	private int maxImages = 9;
	private List imagePaths = new ArrayList<String>();
	List labelLists = new ArrayList<String>();

	private int pageIndex = 0;
	private List viewList = new ArrayList();
	private List contentPages = new ArrayList();
	/**
	 * One GridView per emoji page, filled by initGrids and displayed by faceAdapter.
	 */
	private List facePages = new ArrayList();
	private LayoutParams pointParams = null;
	
	int labelPageIndex=0;
	int facePageIndex=0;
	
	private ViewPagerAdapter contentAdapter;
	private ViewPagerAdapter faceAdapter;
	
	/**
	 * 话题板块的名称，id
	 */
	private String tableName="";
	private String tableId="";
	private String imagePath="";
	
	/**
	 * Emoji split by page: element i is the item list for page i, and initGrids makes one grid for
	 * each element.
	 */
	List pageLists = new ArrayList();
	private List gridAdapters = new ArrayList();
	
	/**
	 * Sets nothing up: context, the views and the pagers stay null. Every method here that touches
	 * them needs the two-argument constructor.
	 */
	public TopicInputLayout(Context context) {
		super(context);
	}
	
	public TopicInputLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		// With attachToRoot true, this LinearLayout becomes the parent of the inflated views, so
		// the findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.topic_contentlayout,  
                this, true);
		
		selectTableView = (TextView) findViewById(R.id.select_table);
		labelView = (ImageView) findViewById(R.id.post_lable);
		faceView = (ImageView) findViewById(R.id.post_bq);
		imageView = (ImageView) findViewById(R.id.post_img);
		toggleView = (ImageView) findViewById(R.id.isshow);
		inputLayout = (RelativeLayout) findViewById(R.id.inputlayout);
		
		tableSelectLayout = (RelativeLayout) findViewById(R.id.table_select_layout);
		inputImgLayout = (RelativeLayout) findViewById(R.id.inputimg_layout);
		faceSelectLayout = (RelativeLayout) findViewById(R.id.bq_select_layout);
		
		contentPager = (ViewPager) findViewById(R.id.content_pager);
		contentPointLayout = (LinearLayout) findViewById(R.id.pointlayout);
		
		faceViewPager = (ViewPager) findViewById(R.id.bq_pager);
		facePointLayout = (LinearLayout) findViewById(R.id.bq_pointlayout);
		inputImageView = (ImageView) findViewById(R.id.input_img);
		
		// All five buttons share one listener, which switches on the view id.
		labelView.setOnClickListener(clickListener);
		faceView.setOnClickListener(clickListener);
		imageView.setOnClickListener(clickListener);
		toggleView.setOnClickListener(clickListener);
		inputImageView.setOnClickListener(clickListener);
		
		// Both adapters hold the live page lists, so pages added later by initGrids show after
		// faceAdapter.notifyDataSetChanged().
		contentAdapter = new ViewPagerAdapter(this.context, contentPages); 
		contentPager.setAdapter(contentAdapter);
		contentPager.setOnPageChangeListener(contentPageListener);
		faceAdapter = new ViewPagerAdapter(this.context, facePages); 
		faceViewPager.setAdapter(faceAdapter);
		faceViewPager.setOnPageChangeListener(facePageListener);
		
		// Needs faceAdapter and facePointLayout, so it has to come after the pager setup above.
		initFaces();
		
		// The pictures folder is created up front, so paths built from imageDir point into an
		// existing folder.
		File imageFolder =new File(DisplayHelper.picturesDir);
		if(!imageFolder.exists()){
			imageFolder.mkdirs();
		}
	}

	/**
	 * Returns a new list holding the emoji with indexes from 28*index up to min(28*index+28,
	 * size). With 30 faces, page 0 gives items 0 to 27 and page 1 gives items 28 and 29. Copying
	 * into a new list separates the page from faceList's subList view.
	 */
	private List getPageItems(int index){
		int eachPageItemCount = 28;
		int startIndex = index*eachPageItemCount;
		int endIndex = startIndex + eachPageItemCount;
		// Only endIndex is clamped, so index must be below the page count or startIndex runs past
		// the list.
		if(endIndex>faceList.size()){
			endIndex = faceList.size();
		}
		List items = new ArrayList();
		items.addAll(faceList.subList(startIndex, endIndex));
		return items;
	}
	
	/**
	 * 相机
	 * @param context
	 * @param photoUri
	 */
	public static void openCamera(Context context,Uri photoUri) {
        // The camera writes its picture to photoUri through EXTRA_OUTPUT. The result comes back to
        // the host with request code 3, and context must be an Activity for the cast below.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        ((Activity) context).startActivityForResult(intent, 3);
    }
	
	/**
	 * 打开相册访问系统相册
	 * @param context
	 */
	public static void openGallery(Context context){
		// Opens the system picker over external images. The result arrives with request code 2,
		// and context must be an Activity.
		Intent getAlbum = new Intent(Intent.ACTION_PICK,  
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ((Activity) context).startActivityForResult(getAlbum, 2);
	}
	
	/**
	 * Instance field initialisers, including the listener fields further down, run before the
	 * constructor body, so they are non-null when the constructor attaches them. The label, image
	 * and face buttons open their panel, the toggle hides the whole input area, and the preview
	 * image opens the picture chooser.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		public void onClick(final View v) {
			
			switch (v.getId()) {
			case R.id.post_lable:
			case R.id.post_img:
			case R.id.post_bq:
				showPanel(v.getId());
				break;
			case R.id.isshow:
				hideInput();
				break;
			case R.id.input_img:
				//访问图库
				showImageDialog(context);
				break;
			}
		}
	};
	
	/**
	 * Opens inputLayout and its toggle if they were gone, then shows the one panel matching the
	 * clicked button and hides the keyboard. An id matching none of the three buttons only opens
	 * inputLayout.
	 */
	void showPanel(int showId) {
		if (inputLayout.getVisibility()==View.GONE) {
			toggleView.setVisibility(View.VISIBLE);
			inputLayout.setVisibility(View.VISIBLE);
		}
		if (showId == labelView.getId()) {
			ToastUtil.hideSoftInput(context,this.inputLayout);
			tableSelectLayout.setVisibility(View.VISIBLE);
			inputImgLayout.setVisibility(View.GONE);
			faceSelectLayout.setVisibility(View.GONE);
		}else if(showId == imageView.getId()) {
			ToastUtil.hideSoftInput(context,this.inputLayout);
			tableSelectLayout.setVisibility(View.GONE);
			inputImgLayout.setVisibility(View.VISIBLE);
			faceSelectLayout.setVisibility(View.GONE);
		}else if(showId == faceView.getId()) {
			ToastUtil.hideSoftInput(context,this.inputLayout);
			tableSelectLayout.setVisibility(View.GONE);
			inputImgLayout.setVisibility(View.GONE);
			faceSelectLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Hides the input area and toggle together and leaves the panels inside as they are. The next
	 * showPanel sets the panels again.
	 */
	final void hideInput() {
		if(inputLayout.getVisibility()==View.VISIBLE){
			toggleView.setVisibility(View.GONE);
			inputLayout.setVisibility(View.GONE);
		}
	}
	
	private void initFaces(){
		faceList = MyApplication.getInstance().getEmojiList();
		// With no emoji list, the face pager stays empty and facePointViews stays null.
		if(faceList==null){
			return;
		}
		int itemCount = faceList.size();
		// This branch matters for an empty list: ceil(0/28.0) would give 0 pages, but this gives
		// one empty page, since getPageItems(0) returns an empty list.
		if(itemCount<=28){
			pageCount = 1;
		}else{
			// One page per 28 faces or part of 28. Example: 30 faces give 2 pages, 56 give 2.
			pageCount = (int)Math.ceil(itemCount/28.0);
		}
		// pageLists is appended to and never cleared. initFaces is called only from the
		// constructor, once per instance.
		for(int i=0;i<pageCount;i++){
			pageLists.add(getPageItems(i));
		}
		initGrids();
	}
	
	private OnPageChangeListener contentPageListener = new TopicLabelPageListener(this);
	
	private OnPageChangeListener facePageListener = new TopicEmojiPageListener(this);
	
	private AdapterView.OnItemClickListener tableItemListener = new TopicLabelItemClickListener(this);
	
	private AdapterView.OnItemClickListener emojiItemListener = new TopicEmojiItemClickListener(this);
	
	private void initGrids(){
		for(int i=0;i<pageLists.size();i++){
			GridView grid = new GridView(context);
			// Seven columns with 28 items per page lay each full page out as four rows.
			grid.setNumColumns(7);
			grid.setBackgroundColor(Color.TRANSPARENT);
			grid.setHorizontalSpacing(ToastUtil.dipToPx(context, 10.0F));
			grid.setVerticalSpacing(ToastUtil.dipToPx(context, 15.0F));
			grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			// A zero cache colour hint keeps the transparent background while the grid scrolls.
			grid.setCacheColorHint(0);
			grid.setPadding(5, 0, 5, 0);
			grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
			grid.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 
					LayoutParams.WRAP_CONTENT));
			grid.setGravity(Gravity.CENTER);
			// Each grid's adapter gets its own page list. The adapters are also kept in
			// gridAdapters in page order.
			EmojiAdapter adapter = new EmojiAdapter(context, (List) pageLists.get(i));
			grid.setAdapter(adapter);
			grid.setOnItemClickListener(emojiItemListener);
			gridAdapters.add(adapter);
			facePages.add(grid);
		}
		// The dot layout params are built once, with 10px margins on each side, and reused for
		// every dot.
		if(pointParams == null){
			pointParams = new LinearLayout.LayoutParams(
					   ViewGroup.LayoutParams.WRAP_CONTENT, 
					   ViewGroup.LayoutParams.WRAP_CONTENT);
			pointParams.setMargins(10, 10, 10, 10);
		}
		// One dot per page. The first dot is highlighted to match the pager's starting page 0.
		facePointViews = ToastUtil.createPoints(facePointLayout,pageLists.size(), context,pointParams);
		// This runs after all the grids are added, so the pager picks up the full page count at
		// once.
		faceAdapter.notifyDataSetChanged();
		ToastUtil.selectPoint(0, facePointViews);
	}

	public String getTableId() {
		return tableId;
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	
	/**
	 * Builds a new chooser dialog on every call. The gallery button gets TopicGalleryClickListener
	 * and the camera button gets CameraClickListener, which dismisses the dialog after starting
	 * the camera.
	 */
	public void showImageDialog(Context context) {
		Dialog locaImageDialog = new Dialog(context,
				R.style.custom_dialog);
		locaImageDialog
				.setContentView(R.layout.dialog_select_pricture);
		locaImageDialog.setCanceledOnTouchOutside(true);

		Button findPicBtn = (Button) locaImageDialog
				.findViewById(R.id.btn_locationImg);
		Button cameraBtn = (Button) locaImageDialog
				.findViewById(R.id.btn_photo);

		findPicBtn.setOnClickListener(new TopicGalleryClickListener(this,context, locaImageDialog));

		cameraBtn.setOnClickListener(new CameraClickListener(this, context,locaImageDialog));

		locaImageDialog.show();
	}
	
	/**
	 * A null bitmap leaves the current preview image in place.
	 */
	public void setInputImage(Bitmap bitmap){
		if(bitmap!=null){
			inputImageView.setImageBitmap(bitmap);
		}
	}
	
	/**
	 * Attaches the shared touch listener to the host's title field. A null argument is ignored and
	 * keeps any earlier field.
	 */
	public void setTitleEdit(EditText editText){
		if(editText!=null){
			this.titleEdit = editText;
			this.titleEdit.setOnTouchListener(touchListener);
		}
	}
	
	/**
	 * Works like setTitleEdit for the body field; both fields share one touchListener.
	 */
	public void setContentEdit(EditText editText){
		if(editText!=null){
			this.contentEdit = editText;
			this.contentEdit.setOnTouchListener(touchListener);
		}
	}
	
	private OnTouchListener touchListener = new TopicInputTouchListener(this);

	public TextView getViewSelectTable() {
		return selectTableView;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
		// Shows the select_table_string text followed by the name. This needs the two-argument
		// constructor, which sets context and selectTableView.
		selectTableView.setText(context.getString(R.string.select_table_string)+this.tableName);
	}
	
}
