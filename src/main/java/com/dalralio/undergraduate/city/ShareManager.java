/*
 * Shows a bottom popup of share targets and runs the chosen share through ShareSDK's OnekeyShare.
 * show must run first with non-null content, since startShare reads shareContent. For image
 * shares, startShare shows a loading dialog and gets a local image in one of three ways: it reuses
 * shareImg.jpg once a share has used it, downloads the scaled image with ImageLoader, or copies
 * the bundled logo.png on a worker thread. Every route ends in message 4 on handler, whose
 * handling calls shareOnPlatform. The results of the share return through ShareActionListener to
 * the same handler.
 */
package com.dalralio.undergraduate.city;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalralio.undergraduate.DisplayHelper;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.model.ShareContent;
import com.dalralio.undergraduate.widget.BottomPopupWindow;

import java.io.File;

public class ShareManager {

	/**
	 * Package-private because the handler reads it for toasts and resources.
	 */
	Context context;
	private ShareContent shareContent;
	private View.OnClickListener itemClickListener = new ShareClickListener(this);
	private BottomPopupWindow dialog;
	private LinearLayout wechatView, wechatMomentsView, sinaWeiboView, tencentWeiboView;

	/**
	 * Set in startShare but read later in shareOnPlatform, after the asynchronous image step, so
	 * it decides the target when message 4 arrives.
	 */
	private String platformName = "";
	/**
	 * Once true, later image shares post the stored shareImg.jpg path at once, with no new
	 * download or asset copy.
	 */
	private boolean shareImageSaved = false;
	private PlatformActionListener platformListener = new ShareActionListener(this);

	/**
	 * The no-argument Handler binds to the looper of the thread constructing this manager, so that
	 * thread needs a looper, as the main thread has.
	 */
	Handler handler = new ShareHandler(this);

	/**
	 * Copies the bundled asset on a worker thread, then always posts message 4 so the share
	 * continues, with an empty path when the copy failed.
	 */
	final void copyAssetAsync(final Context context, final String filePath, final String fileName) {
		Log.d("", "sharesdk---333");
		new Thread(new AssetCopyTask(this, filePath, fileName, context)).start();
	}

	private void prepareAndShareImage(final Context context, final String imgUrl, final String filePath, final String resourceFile, final String fileName) {

		Log.d("", "sharesdk---222");

		// A missing URL or the literal "empty" skips the download and uses the bundled asset
		// directly.
		if (StringUtil.isEmpty(imgUrl) || imgUrl.equals("empty")) {
			copyAssetAsync(context, filePath, resourceFile);
			return;
		}

		// The load is asynchronous; the listener saves the bitmap as fileName, or falls back to
		// copying resourceFile.
		ImageLoader.getInstance().loadImage(imgUrl, new ShareImageListener(this, context, filePath, resourceFile, fileName));
	}

	final void startShare(String platformtype) {
		platformName = platformtype;
		if (shareContent.isImageShare()) {
			LoadingDialog.show(context, "请稍后");
			Log.d("", "sharesdk---toShare--isShareImg");
			String imgfilePath = DisplayHelper.externalStorageRoot + "/" + DisplayHelper.folderName;

			if (shareImageSaved) {
				Message message = new Message();
				message.what = 4;
				message.obj = imgfilePath + "/" + "shareImg.jpg";
				handler.sendMessage(message);
			} else {
				String resourceFile = "logo.png";
				String fileName = "shareImg.jpg";
				// Both width and height are 150 dp converted to pixels, so the requested image is
				// square.
				int size = ToastUtil.dipToPx(context, 150.0F);
				String imgUrl = ImageUtil.getImageUrl(shareContent.getImageUrl(), size, size, 0);
				Log.d("", "sharesdk---imgUrl:" + imgUrl);
				prepareAndShareImage(context, imgUrl, imgfilePath, resourceFile, fileName);
			}
		} else {
			shareOnPlatform("");
		}
	}

	private void showOneKeyShare(String platform, boolean silent, String title, String text, String url, String imagePath) {
		Log.d("", "sharesdk---toShare2");
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.setSilent(false);
		oks.setDialogMode();
		// 通知栏
		oks.setNotification(R.drawable.ic_launcher, context.getString(R.string.app_name));
		// 标题
		oks.setTitle(title);
		oks.setText(text);
		// With no URL, only image shares get a fixed fallback link; other shares go without one.
		if (StringUtil.isEmpty(url)) {
			if (shareContent.isImageShare()) {
				oks.setUrl("http://www.google.com/");
			}
		} else {
			oks.setUrl(url);
		}
		// 分享用的图片
		if (shareContent.isImageShare() && new File(imagePath).exists()) {
			oks.setImagePath("/" + imagePath);
			// Only the saved download marks reuse; logo.png does not.
			if (imagePath.contains("shareImg.jpg")) {
				shareImageSaved = true;
			}
		}

		oks.setCallback(platformListener);
		oks.setShareFromQQAuthSupport(silent);
		oks.setPlatform(platform);
		oks.show(context);
	}

	final void shareOnPlatform(final String path) {
		Log.d("", "sharesdk---nowShare");
		String name = context.getResources().getString(R.string.app_name);
		String text = shareContent.getText();
		String title = shareContent.getTitle();
		String url = shareContent.getUrl();

		// An empty text or title falls back to the app name.
		if (StringUtil.isEmpty(text)) {
			text = name;
		}

		if (StringUtil.isEmpty(title)) {
			title = name;
		}

		// This target gets text built from the title, the app name and a fixed link, while the
		// content URL is still passed separately.
		if (platformName.equals(SinaWeibo.NAME)) {
			String txt = title + "\n" + name + "链接：" + "https://www.baidu.com";
			showOneKeyShare(platformName, false, title, txt, url, path);
		} else if (platformName.endsWith(WechatMoments.NAME)) {
			showOneKeyShare(platformName, false, title, text, url, path);
		} else if (platformName.equals(Wechat.NAME)) {
			showOneKeyShare(platformName, false, title, text, url, path);
		} else if (platformName.equals(TencentWeibo.NAME)) {
			String txt = title + "\n" + name + "链接：" + "https://www.baidu.com";

			// Whether the package lookup succeeds or fails, the share goes to QZone with silent
			// set to true.
			try {
				PackageManager pm = context.getPackageManager();
				pm.getPackageInfo("com.qzone", 0);
				showOneKeyShare(QZone.NAME, true, title, txt, url, path);
			} catch (PackageManager.NameNotFoundException e) {
				showOneKeyShare(QZone.NAME, true, title, txt, url, path);
			}
		}
	}

	public ShareManager(Context ctx) {
		this.context = ctx;
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void show(View view, ShareContent shareContent) {
		// Assigned before the null check, so a null argument clears the content and leaves the
		// popup hidden.
		this.shareContent = shareContent;
		if (shareContent != null) {
			// The popup and its listeners are built once, on the first non-null call, and reused
			// afterwards.
			if (dialog == null) {
				LinearLayout shareView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.share_layout, null);
				sinaWeiboView = (LinearLayout) shareView.findViewById(R.id.view_sinaweibo);
				tencentWeiboView = (LinearLayout) shareView.findViewById(R.id.view_tencentweibo);
				wechatView = (LinearLayout) shareView.findViewById(R.id.view_wechat);
				wechatMomentsView = (LinearLayout) shareView.findViewById(R.id.view_wechatmoments);
				TextView cancelTv = (TextView) shareView.findViewById(R.id.tv_cancel);
				sinaWeiboView.setOnClickListener(itemClickListener);
				tencentWeiboView.setOnClickListener(itemClickListener);
				wechatView.setOnClickListener(itemClickListener);
				wechatMomentsView.setOnClickListener(itemClickListener);
				cancelTv.setOnClickListener(itemClickListener);
				dialog = new BottomPopupWindow(context, view, shareView);
			}
			dialog.showPopup();
		}
	}
}
