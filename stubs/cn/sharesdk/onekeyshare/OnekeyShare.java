package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's OnekeyShare (the share sheet). There is no sheet or edit page here:
 * show hands the content to the chosen platform, which reports to the callback.
 */
public class OnekeyShare {
	private HashMap<String, Object> params = new HashMap<String, Object>();
	private String platform;
	private PlatformActionListener callback;

	// Authorising, silence, dialog mode and the notification only change the sheet's look.
	public void disableSSOWhenAuthorize() {
	}

	public void setSilent(boolean silent) {
	}

	public void setDialogMode() {
	}

	public void setNotification(int icon, String title) {
	}

	public void setShareFromQQAuthSupport(boolean support) {
	}

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setImagePath(String imagePath) {
		params.put("imagePath", imagePath);
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void show(Context context) {
		Platform p = null;
		if (SinaWeibo.NAME.equals(platform)) {
			p = new SinaWeibo(context);
		} else if (TencentWeibo.NAME.equals(platform)) {
			p = new TencentWeibo(context);
		} else if (QZone.NAME.equals(platform)) {
			p = new QZone(context);
		} else if (Wechat.NAME.equals(platform)) {
			p = new Wechat(context);
		} else if (WechatMoments.NAME.equals(platform)) {
			p = new WechatMoments(context);
		}
		if (p != null) {
			p.setPlatformActionListener(callback);
			p.share(params);
		}
	}
}
