/*
 * Turns ShareSDK share callbacks into messages on the ShareManager's handler, so the outcome is
 * handled on that handler's thread. The codes are 1 for complete, 2 for error and 3 for cancel.
 */
package com.dalralio.undergraduate.city;

import android.os.Message;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener
{
    final ShareManager manager;

    ShareActionListener(ShareManager shareManager)
    {
        super();
        manager = shareManager;
    }

    public void onCancel(Platform platform, int i)
    {
        Log.d("", "sharesdk---onCancel");
        // obtainMessage takes a pooled Message already targeted at this handler.
        Message message = manager.handler.obtainMessage();
        message.what = 3;
        manager.handler.sendMessage(message);
    }

    public void onComplete(Platform platform, int i, HashMap hashmap)
    {
        Log.d("", "sharesdk---onComplete");
        Message message = manager.handler.obtainMessage();
        message.what = 1;
        manager.handler.sendMessage(message);
    }

    public void onError(Platform platform, int i, Throwable throwable)
    {
        Log.d("", "sharesdk---onError");
        Message message = manager.handler.obtainMessage();
        message.what = 2;
        // arg1 carries the platform action code, and obj carries the throwable that ShareHandler
        // inspects by type and text.
        message.arg1 = i;
        message.obj = throwable;
        manager.handler.sendMessage(message);
    }
}
