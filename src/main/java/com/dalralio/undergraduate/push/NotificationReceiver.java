/*
 * Opens MainActivity when no running task belongs to this app's package, and does nothing
 * otherwise. isAppRunning looks at up to 100 running tasks, most recent first, and counts the app
 * as running if its package owns the top or base activity of any of them.
 */
package com.dalralio.undergraduate.push;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dalralio.undergraduate.activity.MainActivity;

import java.util.List;

public class NotificationReceiver extends BroadcastReceiver  
{

    @Override  
    public void onReceive(Context context, Intent intent) {  
        Log.d("NotificationReceiver", "onReceive");  
        boolean isRun = isAppRunning(context);  
        if (!isRun) {  
            Log.d("NotificationReceiver", "NotificationReceiver:appIsRun:" + isRun + " 现在打开应用");  
            Intent i = new Intent(context, MainActivity.class);  
            // A receiver's Context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
            context.startActivity(i);  
        }  
    }  
  
    @SuppressWarnings("deprecation")  
    private boolean isAppRunning(Context context) {  
        ActivityManager am = (ActivityManager) context  
                .getSystemService(Context.ACTIVITY_SERVICE);  
        List<RunningTaskInfo> list = am.getRunningTasks(100);  
        boolean isAppRunning = false;  
        for (RunningTaskInfo info : list) {  
            // Checking the base activity as well catches tasks that this app started but where
            // another package's activity is on top.
            if ((info.topActivity.getPackageName().equals("com.dalralio.undergraduate") || info.baseActivity  
                    .getPackageName().equals("com.dalralio.undergraduate"))) {  
                isAppRunning = true;  
                break;  
            }  
        }  
        return isAppRunning;  
    }  

}
