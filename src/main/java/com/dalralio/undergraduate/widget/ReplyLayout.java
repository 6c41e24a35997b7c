/*
 * A reply bar for a discussion topic, made of a text box, an emoji picker paged in a ViewPager,
 * and an image attachment; it sends requests through ApiClient. The constructor inflates the
 * layout and wires the buttons and text box to listener objects that receive this instance. It
 * then builds the emoji pages from the application's emoji list, 28 per page in a seven-column
 * grid with one indicator dot per page. Callers set topicId, and optionally a parentId and a reply
 * target through setReplyTo, which writes an "@name:" prefix that getMessageText strips again.
 * sendReply checks the text and then either starts an image upload or posts the reply directly;
 * both requests report to the same requestCallback.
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
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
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

import com.loopj.android.http.RequestParams;
import com.dalralio.undergraduate.DisplayHelper;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.adapter.ViewPagerAdapter;
import com.dalralio.undergraduate.adapter.EmojiAdapter;
import com.dalralio.undergraduate.city.ImageFileUtil;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class ReplyLayout extends LinearLayout

  {
  ImageView[] pointImages;
  /**
   * Static, so every ReplyLayout shares it and the last one to run initFaces sets its value.
   */
  private static int pageCount = 0;// 一共多少页
  private List allFaces;// 存放所有表情
  /**
   * Compressed copies of chosen images are written into this directory before upload.
   */
  String imageDir = DisplayHelper.imageCacheDir + "/";
  String formWho = "";
  private String formName;
  /**
   * Holds one GridView per emoji page; the same list object is passed to pagerAdapter in the
   * constructor, before initGridViews fills it and calls notifyDataSetChanged.
   */
  private List pageViews = new ArrayList();// 存放页面

  private LayoutParams pointParams = null;
  int facePageIndex = 0;
  
  
  
  Context context;

  private ImageView faceButton;// 唤起表情选择
  private ImageView findImageButton;// 唤起图片选择
  ImageView imageButton;// 图片预览
  EditText messageEdit;// 输入框
  
  TextView toReplyText;// 发送按钮
  RelativeLayout moreLayout;// 更多
  RelativeLayout faceBoxLayout;// 表情部分
  RelativeLayout imageLayout;// 图片部分

  private ViewPagerAdapter pagerAdapter;// viewpager的适配器
  private LinearLayout pointLayout;// 点
  private ViewPager contentPager;
  /**
   * Each entry is the list of faces for one page, built by getFacePage.
   */
  List facePages = new ArrayList();
  private List faceAdapters = new ArrayList();

  private String topicId = "";
  /**
   * An empty string means a top-level reply; otherwise the value is sent as parentid.
   */
  String parentId = "";
  String replyToName = "";
  private String draftText = "";
  private int currentPage = -1;
  /**
   * Sent as the request type; postReply attaches images only when the type equals imageType (2).
   */
  private int messageType = 1;// 发送回复的类型（文本）
  /**
   * A non-empty path makes sendReply upload this image instead of posting the text directly.
   */
  private String imagePath = "";
  private String cameraPath = "";// 拍照
 
  
  
  
  /**
   * Each listener is built with this layout; field initializers run before the constructor body,
   * so the listeners exist when the constructor attaches them.
   */
  private View.OnClickListener buttonClickListener = new ReplyClickListener(this);
  private View.OnTouchListener touchListener = new ReplyTouchListener(this);

  // 回复的支持回调
  private ResponseCallback requestCallback = new ReplyResultCallback(this);
  private ViewPager.OnPageChangeListener pageChangeListener = new ReplyPageListener(this);
  private AdapterView.OnItemClickListener itemClickListener = new ReplyItemClickListener(this);

  private TextWatcher textWatcher = new ReplyTextWatcher(this);
    
    
	public ReplyLayout(Context context, AttributeSet attributeSet){
		super(context,attributeSet);
	
		this.context=context;
		
		// attachToRoot is true, so the inflated views become children of this layout and the
		// findViewById calls below search them.
		LayoutInflater.from(context).inflate(R.layout.discussioncontent_reply, this, true);
	
		faceButton=(ImageView) findViewById(R.id.reply_bq);
		findImageButton=(ImageView) findViewById(R.id.reply_findimg);
		imageButton=(ImageView) findViewById(R.id.reply_img);
		
		messageEdit=(EditText) findViewById(R.id.replymsg);
		toReplyText=(TextView) findViewById(R.id.toreply);
		moreLayout=(RelativeLayout) findViewById(R.id.replylayout_more);
		
		faceBoxLayout=(RelativeLayout) findViewById(R.id.bq_layout);
		imageLayout=(RelativeLayout) findViewById(R.id.replyimg_layout);
		
		
		faceButton.setOnClickListener(buttonClickListener);
		findImageButton.setOnClickListener(buttonClickListener);
		toReplyText.setOnClickListener(buttonClickListener);
		imageButton.setOnClickListener(buttonClickListener);
		messageEdit.addTextChangedListener(textWatcher);
		  
		messageEdit.setOnTouchListener(touchListener);
	  
		  pointLayout = ((LinearLayout)findViewById(R.id.pointlayout));

		  this.contentPager = ((ViewPager)findViewById(R.id.content_pager));

		  // pageViews is still empty here; initFaces fills it later and notifies the adapter.
		  this.pagerAdapter = new ViewPagerAdapter(this.context, this.pageViews);

		  this.contentPager.setAdapter(this.pagerAdapter);
		  this.contentPager.setOnPageChangeListener(this.pageChangeListener);
		  
		// Must come after pointLayout and pagerAdapter are set, since initGridViews uses both.
		initFaces();
	}
	
	//选择图片 
	public static void pickImageFromGallery(Context context)
	{
	  // The result reaches the host activity's onActivityResult with request code 2; the context
	  // must be an Activity.
	  Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

	   ((Activity)context).startActivityForResult(intent, 2);
	}
	
	//拍照
	public static void captureImage(Context context, Uri uriFromFile)
	  {
	  Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
	  
	  // The camera writes the full image to the given Uri; request code 3 tells this result apart
	  // from the gallery pick.
	  intent.putExtra(MediaStore.EXTRA_OUTPUT, uriFromFile);
	  ((Activity)context).startActivityForResult(intent, 3);
	  }
	
	/**
	 * 发送回复请求
	 * @param topicId
	 * @param message
	 * @param type
	 */
	final void postReply(String topicId, String message, int type, String imagesUrl)
    {
	  
    final RequestParams params = new RequestParams();
    params.put("topicid", topicId);
    // uid comes from the user held by MyApplication; parentid is sent only for a reply to a reply,
    // and images only for an image-type reply with a non-empty URL string.
    params.put("uid", MyApplication.getInstance().getUserInfo().getUid());
    params.put("message", message);
    params.put("type", type);
    if (!parentId.equals(""))
    {
      params.put("parentid", parentId);
    }
    if (type == imageType && !imagesUrl.equals(""))
    {
      params.put("images", imagesUrl);
    }
    String postReplyUrl = ApiClient.getUrl("topic_postmsg");
    ApiClient.request(postReplyUrl, 5, params, requestCallback);
    }
	int imageType=2;
	
	  
	  /*表情部分*/
	/**
	   * 获取表情区域
	   * @param page
	   * @return
	   */
	  private List getFacePage(int page) {

	    // Page p covers faces [28p, 28p+28), clipped to the list size; with 60 faces, page 2 is
	    // indices 56 to 59. The faces are copied into a new list rather than returned as a view of
	    // allFaces.
	    int faceCount = 28;
	    int startIndex = page * faceCount;
	    int endIndex = startIndex + faceCount;

	    if (endIndex > allFaces.size()) {
	      endIndex = allFaces.size();
	    }

	    List subFaces = new ArrayList();
	    subFaces.addAll(allFaces.subList(startIndex, endIndex));
	    return subFaces;
	  }
	  /**
	   * 判断是否合法，发送回复
	   */
	  final void sendReply()
	  {
	  // The keyboard is hidden whatever the outcome.
	  ToastUtil.hideSoftInput(context, toReplyText);
	  // Checks the text with any "@name:" prefix removed, so a box holding only the prefix counts
	  // as empty.
	  if ((getMessageText().equals("")) || (getMessageText().length() <= 0))
	    {
	    ToastUtil.showToast(context, context.getString(R.string.topiccontent_empty_string));
	    
	    }
	  else {
	    moreLayout.setVisibility(View.GONE);
	    // With an image chosen, only the upload starts here; otherwise the text is posted with an
	    // empty image string.
	    if (!getImagePath().equals(""))
	      uploadImage();
	    else {
	      LoadingDialog.show(context,
	          context.getString(R.string.wait));
	      postReply(getTopicId(), getMessageText(), messageType, "");
	      }
	    }
	  }
	  final String getMessageText()
	  {
	  String message = "";
	  // The prefix is stripped only when a parent or a reply target is set, and replace removes
	  // every "@name:" in the text: with replyToName "Li", "@Li:hi @Li:" becomes "hi ".
	  if ((parentId.equals("")) && (replyToName.equals(""))) {
	    message = messageEdit.getText().toString();
	    }
	  else {
	    message = messageEdit.getText().toString().replace("@" + replyToName + ":", "");
		
	    }
	  return message;
	  }
	  
	  /*上传图片*/
	  private void uploadImage() {
		    LoadingDialog.show(context,
		        context.getString(R.string.wait));
		    String filePath = getImagePath();
		    // Creates the cache directory on first use, then names the compressed copy after the
		    // current time in milliseconds.
		    if (!new File(imageDir).exists())
		    {
		      new File(imageDir).mkdirs();
		    }
		    String uploadImagePath = imageDir + System.currentTimeMillis() + ".jpg";

		    File file = ImageFileUtil.compressImage(new File(uploadImagePath), filePath);
		    // If compression gives no file, a toast is shown and no request is sent.
		    if ((file == null) || (!file.exists()))
		    {
		      ToastUtil.showToast(context, "图片上传失败");
		      return;
		    }
		    RequestParams params = new RequestParams();
		    try
		      {
		      params.put("uid", MyApplication.getInstance().getUserInfo().getUid());
		      // put with a File declares FileNotFoundException, hence the try; if it is thrown,
		      // the stack trace is printed and no request is sent.
		      params.put("userfile", file);
		      params.put("type", "thumbs");
		      String imgUploadUrl = ApiClient.getUrl("userImageAdd");
		      ApiClient.request(imgUploadUrl, 4, params, requestCallback);
		      }
		    catch (FileNotFoundException e) {
		      e.printStackTrace();
		      }
		    }
	  private void initFaces() {
	    this.allFaces = MyApplication.getInstance().getEmojiList();
	    // Without an emoji list, the picker gets no pages and no dots.
	    if (allFaces == null)
	    	return;
	    // The page count is ceil(size/28): 28 faces give 1 page, 29 give 2 and 60 give 3; an empty
	    // list still gets one empty page.
	    if (allFaces.size() <= 28)
	    	pageCount = 1;
	    else 	    	
	    	pageCount = (int) Math.ceil(allFaces.size() / 28.0);
	    for (int i = 0; i < pageCount; i++)
	    {
		      this.facePages.add(getFacePage(i));
	     }

	    initGridViews();
	  }
	  private void initGridViews()
	  {
	    for (int i = 0; i < this.facePages.size(); i++)
	    {
	      // 7 columns match the 28-per-page split, and the transparent selector hides the press
	      // highlight.
	      GridView view = new GridView(context);
	      view.setNumColumns(7);
	      view.setBackgroundColor(Color.TRANSPARENT);
	      view.setHorizontalSpacing(ToastUtil.dipToPx(context, 10.0F));
	      view.setVerticalSpacing(ToastUtil.dipToPx(context, 15.0F));
	      view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
	      view.setCacheColorHint(0);
	      view.setPadding(5, 0, 5, 0);
	      view.setSelector(new ColorDrawable(Color.TRANSPARENT));
	      view.setLayoutParams(new LayoutParams(
	          ViewGroup.LayoutParams.MATCH_PARENT,
	          ViewGroup.LayoutParams.WRAP_CONTENT));
	      view.setGravity(Gravity.CENTER);
	      EmojiAdapter adapter = new EmojiAdapter(context,
	    		  (List) facePages.get(i));
	      view.setAdapter(adapter);
	      view.setOnItemClickListener(itemClickListener);
	      faceAdapters.add(adapter);
	      pageViews.add(view);
	    }
	    // Creates one dot per page in pointLayout and highlights the first, matching page 0.
	    pointImages = ToastUtil.createPoints(pointLayout, pageViews.size(), context, pointParams);
	    ToastUtil.selectPoint(0, pointImages);

	    pagerAdapter.notifyDataSetChanged();
	  }
	  
	  
	  public String getTopicId()
	  {
	  return topicId;
	  }
	  public void setCurrentPage(int page) {
		currentPage = page;
	   }
	public void showPictureDialog(Context context, String cropFilePath) {
		  final String cropFilePathFinal = cropFilePath;
		  // Offers gallery or camera in a dialog that closes on an outside touch; each button's
		  // listener gets this layout, the context and the dialog, and the camera listener also
		  // gets the target file path.
		  final Dialog customDialog = new Dialog(context, R.style.custom_dialog);
			customDialog.setContentView(R.layout.dialog_select_pricture);
			customDialog.setCanceledOnTouchOutside(true);

			Button locationGalleryBtn = (Button) customDialog.findViewById(R.id.btn_locationImg);
			Button cameraBtn = (Button) customDialog.findViewById(R.id.btn_photo);

			locationGalleryBtn .setOnClickListener(new GalleryClickListener(this, context, customDialog));
			cameraBtn .setOnClickListener(new ReplyCameraClickListener(this, cropFilePathFinal, context, customDialog));

			customDialog.show();

		 }
	
	  public void setPreviewBitmap(Bitmap bitmap)
	  {
	  this.imageButton.setImageBitmap(bitmap);
	  }
	  
	  public void setParentId(String parentId)
	  {
	  this.parentId = parentId;
	  }
	  
	  public void clearReplyTarget()
	  {
	  // Resets only when a target is set, so on a plain reply the typed text is kept; otherwise
	  // setReplyTo("") also empties the text box.
	  if ((!this.parentId.equals("")) || (!this.replyToName.equals("")))
	    {
	    setParentId("");
	    setReplyTo("");
	    setCurrentPage(-1);
	    }
	  }
	  
	  public void setReplyTo(String who)
	  {
	  this.replyToName = who;

	  // An empty name clears the whole box, not only the prefix.
	  if (who.equals("")) {
	    this.messageEdit.setText("");
	    }
	  else {
	    // Replaces any typed text with the prefix and hides the extra panel if it is showing.
	    this.messageEdit.setText("@" + who + ":");

	    if (this.moreLayout.getVisibility() == View.VISIBLE)
	      this.moreLayout.setVisibility(View.GONE);
	    }
	  }
	
	public ReplyLayout(Context context) {
		super(context);
	}
	public String getImagePath()
	  {
	  return imagePath;
	  }
	  public void setTopicId(String topicid)
	  {
	  topicId = topicid;
	  }
	  public String getCameraPath()
	  {
	  return cameraPath;
	  }
	  public void setImagePath(String path)
	  {
	  Log.e("", "设置--SetimgPathString--" + path);
	  imagePath = path;
	  }
	  public void resetImageButton()
	  {
	  imageButton.setImageResource(R.drawable.inputimg_add);
	  }
	  public void setCameraPath(String path)
	  {
	  Log.e("", "设置--SetCameraPath--" + path);
	  cameraPath = path;
	  }
	  public void focusMessageInput()
	  {
	  // Makes the box focusable before requesting focus, then opens the keyboard for it.
	  messageEdit.setFocusable(true);
	  messageEdit.setFocusableInTouchMode(true);
	  messageEdit.requestFocus();
	  messageEdit.findFocus();
	  ToastUtil.showSoftInput(context, messageEdit);
	  }
	  public void show()
	  {
	  setVisibility(View.VISIBLE);
	  focusMessageInput();
	  }
	  public void hide()
	  {
	  ToastUtil.hideSoftInput(context, messageEdit);
	  setVisibility(View.GONE);
	  }
	  public void setSelectedText(String selectedText)
	  {
	  // The selected text becomes the reply target name, and then the bar is shown.
	  setReplyTo(selectedText);
	  show();
	  }
	  public void setFormName(String name)
	  {
	  formName = name;
	  }
	  public void setFormWho(String who)
	  {
	  formWho = who;
	  }
	
	
	
  }
