/*
 * Converts replies the same way JsonResponseHandler does, and also shows a LoadingDialog from
 * onStart while the request runs. The dialog is dismissed on success, on failure and again in
 * onFinish, so every path closes it.
 */
package com.dalralio.undergraduate.network;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.ToastUtil;

import org.apache.http.Header;

class LoadingResponseHandler extends AsyncHttpResponseHandler {
    private final ResponseCallback listener;
    private final int requestCode;
    /**
     * Used only in onStart to show the dialog and read its text, so it must still be usable when
     * the request begins.
     */
    private final Context context;
    LoadingResponseHandler(ResponseCallback listener, int requestCode,Context context) {
        this.listener = listener;
        this.requestCode = requestCode;
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                  byte[] responseBody) {
        // Dismissing before the listener runs means any toast or screen change from the callback
        // appears with the dialog already closed. onFinish dismisses again afterwards, so dismiss
        // must cope with no open dialog.
        LoadingDialog.dismiss();
        String content = null;
        if (responseBody != null) {
            content = new String(responseBody);
        }
        // Removes a leading byte-order mark before the content reaches the parser.
        if (content != null && content.startsWith("\uFEFF")) {
            content = content.substring(1);
        }
        if (listener != null) {
            ToastUtil.log("httpRequest",content);
            listener.onSuccess(content,requestCode);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                  byte[] responseBody, Throwable error) {
        LoadingDialog.dismiss();
        // The failure body becomes the exception message, or an empty string when absent; the
        // status code and the Throwable are dropped.
        String content = "";
        if (responseBody != null) {
            content = new String(responseBody);
        }
        if (listener != null) {
            listener.onError(new Exception(content),requestCode);
        }
    }

    // 请求开始时显示加载提示
    @Override
    public void onStart() {
        LoadingDialog.show(context,context.getString(R.string.loading));
    }

    @Override
    public void onFinish() {
        // Repeats the close as a final step after success or failure handling.
        LoadingDialog.dismiss();
    }
}
