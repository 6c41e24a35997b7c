/*
 * Handles taps on the share popup by view id. Every known item closes the popup first. The four
 * platform items then start a share with that platform's name, while the cancel label only closes
 * the popup.
 */
package com.dalralio.undergraduate.city;

import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dalralio.undergraduate.R;

class ShareClickListener implements View.OnClickListener {
    final ShareManager manager;

    ShareClickListener(ShareManager shareManager) {
        manager = shareManager;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Ids not listed here do nothing.
            default:
                break;
            case R.id.view_sinaweibo:
                // The popup is closed before startShare, which may show a loading dialog and then
                // the share screen.
                manager.dismiss();
                manager.startShare(SinaWeibo.NAME);
                break;
            case R.id.view_tencentweibo:
                manager.dismiss();
                manager.startShare(TencentWeibo.NAME);
                break;
            case R.id.view_wechat:
                manager.dismiss();
                manager.startShare(Wechat.NAME);
                break;
            case R.id.view_wechatmoments:
                manager.dismiss();
                manager.startShare(WechatMoments.NAME);
                break;
            case R.id.tv_cancel:
                manager.dismiss();
                break;
        }
    }
}
