/*
 * Click handler that starts MyDownloadServive with the stored URL, shows a short toast and then
 * dismisses MainActivity's dialog.
 */
package com.dalralio.undergraduate.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dalralio.undergraduate.service.MyDownloadServive;

class DownloadClickListener implements android.view.View.OnClickListener {
    final MainActivity activity;
    private final String loadUrl;

    DownloadClickListener(MainActivity activity, String loadUrl) {
        this.activity = activity;
        this.loadUrl = loadUrl;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity.context, MyDownloadServive.class);
        // The service has to read this same "loadUrlStr" key to get the address; loadUrl goes in
        // unchanged, null included.
        intent.putExtra("loadUrlStr", loadUrl);
        activity.startService(intent);
        Toast.makeText(activity.context, "\u6B63\u5728\u4E0B\u8F7D...", Toast.LENGTH_SHORT).show();
        activity.dialog.dismiss();
    }
}
