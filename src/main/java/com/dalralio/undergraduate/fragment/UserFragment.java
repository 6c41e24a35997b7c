package com.dalralio.undergraduate.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.AvatarUploader;
import com.dalralio.undergraduate.city.BitmapUtils;
import com.dalralio.undergraduate.city.ImageUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.listener.ImageLoadCallback;
import com.dalralio.undergraduate.model.UserInfo;
import com.dalralio.undergraduate.widget.TopBarView;

/**
 * 我的
 */
public class UserFragment extends Fragment{

	public static String TAG = "UserFragment";
	
	/**
	 * Static, so the flags are shared by every instance and can be set from other screens.
	 * onResume clears each flag before acting, so one set triggers one reload.
	 */
	public static boolean needReloadUser = false;			//需要重新加载用户信息
	public static boolean needReloadIntegral =false;		//需要重新加载积分
	public static boolean needReloadHead = false;			//需要重新加载头像
	
	TopBarView topBar;
	private RelativeLayout integralLayout;			//我的积分
	private RelativeLayout abilityLayout;			//能力测试
	private RelativeLayout resumeLayout;			//我的简历
	private RelativeLayout discussionLayout;		//我的讨论
	private RelativeLayout messagesLayout;			//我的消息
	private RelativeLayout videoCollectionLayout;	//视频收藏
	private RelativeLayout positionCollectionLayout;//职位收藏
	private RelativeLayout settingLayout;	  		//系统设置
	
	private TextView integralText;		//积分
	private ImageView headImage;		//头像
	private TextView nameText;			//用户姓名
	
	AvatarUploader avatarUploader = null;
	UserInfo user = null;
	
	private View.OnClickListener clickListener = new UserClickListener(this);
	
	//头像上传回调
	private ImageLoadCallback uploadCallback = new UserUploadCallback(this);
	
	//加载基本信息
	private void loadUserInfo(){
		// When no user info is stored, nothing is changed and the views keep their layout
		// defaults. This uses avatarUploader, so initViews must run first.
		user = MyApplication.getInstance().getUserInfo();
		if(user != null){
			// Square avatar size in pixels. The corner value below is one ninth of it, e.g. 90 px
			// gives 10, the same ratio setHeadBitmap uses.
			int size = getResources().getDimensionPixelOffset(R.dimen.my_headimg_wh);
			DisplayImageOptions options =
					new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.user_head)
					.showImageForEmptyUri(R.drawable.user_head)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(size/9))
					.build();
			
			String avatarUrl = ImageUtil.getImageUrl(user.getAvatar(),size,size,2);
			ImageLoader.getInstance().displayImage(avatarUrl, headImage,options);		//加载头像
			avatarUploader.setUid(user.getUid());
			
			//姓名
			ToastUtil.setTextOrDefault(nameText, user.getRealName(), "");
			//积分
			integralText.setText(""+user.getIntegral());
		}
	}
	
	//初始化控件
	private void initViews(View parentView){
		topBar = (TopBarView)parentView.findViewById(R.id.top_view);
		topBar.setTitle(getString(R.string.index_user));
		
		integralLayout = (RelativeLayout)parentView.findViewById(R.id.myintegral_layout);
		abilityLayout = (RelativeLayout)parentView.findViewById(R.id.myability_layout);
		resumeLayout = (RelativeLayout)parentView.findViewById(R.id.myresume_layout);
		discussionLayout = (RelativeLayout)parentView.findViewById(R.id.mydiscussion_layout);
		videoCollectionLayout = (RelativeLayout)parentView.findViewById(R.id.collection_video_layout);
		positionCollectionLayout = (RelativeLayout)parentView.findViewById(R.id.collection_position_layout);
		messagesLayout = (RelativeLayout)parentView.findViewById(R.id.mymessages_layout);
		settingLayout = (RelativeLayout)parentView.findViewById(R.id.setting_layout);
		integralText = (TextView)parentView.findViewById(R.id.integral);
		
		integralLayout.setOnClickListener(clickListener);
		abilityLayout.setOnClickListener(clickListener);
		resumeLayout.setOnClickListener(clickListener);
		discussionLayout.setOnClickListener(clickListener);
		videoCollectionLayout.setOnClickListener(clickListener);
		positionCollectionLayout.setOnClickListener(clickListener);
		messagesLayout.setOnClickListener(clickListener);
		settingLayout.setOnClickListener(clickListener);
		
		headImage = (ImageView)parentView.findViewById(R.id.iv_head);
		headImage.setOnClickListener(clickListener);
		nameText = (TextView)parentView.findViewById(R.id.tv_name);
		
		// The uid is given here and again in loadUserInfo, so the uploader follows the currently
		// stored user.
		String uid = MyApplication.getInstance().getUserInfo().getUid();
		avatarUploader = new AvatarUploader(getActivity(), uid, uploadCallback, true);
	}
	
	//刷新积分
	public void refreshIntegral(){
		int myintegral = MyApplication.getInstance().getUserInfo().getIntegral();
		integralText.setText(""+myintegral);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the fragment manager attaches it. initViews must come
		// before loadUserInfo, which needs avatarUploader and the views found there.
		View parentView = inflater.inflate(R.layout.fragment_user, null);
		//初始化控件
		initViews(parentView);
		//加载用户信息
		loadUserInfo();
		return parentView;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		ToastUtil.log(TAG, "onActivityResult--------------");
		// Every result is passed to the uploader, whatever the request code.
		avatarUploader.handleActivityResult(requestCode, resultCode,data);
	}
	
	/**
	 * 更换头像
	 * @param originBitmp
	 */
	public void setHeadBitmap(Bitmap originBitmp){
		// Corner radius is one ninth of the bitmap height, e.g. 180 px gives 20. If rounding
		// returns null, the current image stays and only a log is written.
		Bitmap bitmap = BitmapUtils.toRoundCorner(originBitmp, originBitmp.getHeight()/9);
		if(bitmap != null){
			headImage.setImageBitmap(bitmap);
		}else	{
			ToastUtil.log(TAG, "headBitmap == null");
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		//重新加载基本信息
		if(needReloadUser){
			needReloadUser = false;
			user = MyApplication.getInstance().getUserInfo();
			if(user != null){
				//姓名
				ToastUtil.setTextOrDefault(nameText, user.getRealName(), "");
			}
		}
		//重新加载积分
		if(needReloadIntegral){
			needReloadIntegral = false;
			// Reads the stored user rather than this.user, so a newly stored integral is shown.
			int myintegral = MyApplication.getInstance().getUserInfo().getIntegral();
			integralText.setText(""+myintegral);
		}
		//重新加载头像
		if(needReloadHead){
			needReloadHead = false;
			// loadUserInfo also refreshes the name and integral, so this covers the other two
			// flags' work as well.
			loadUserInfo();
		}
	}
	
}
