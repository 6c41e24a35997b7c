/*
 * Adapts AsyncHttpClient's byte-array callbacks to the string form of ResponseCallback. It passes
 * along the request code it was built with, so a single callback can tell replies apart.
 */
package com.dalralio.undergraduate.network;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dalralio.undergraduate.city.ToastUtil;

import org.apache.http.Header;

class JsonResponseHandler extends AsyncHttpResponseHandler {
    private final ResponseCallback listener;
    private final int requestCode;

    JsonResponseHandler(ResponseCallback listener, int requestCode) {
        this.listener = listener;
        this.requestCode = requestCode;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                      byte[] responseBody) {
        String content = null;
        if (responseBody != null) {
            // Decodes with the platform default charset; an empty body leaves content null, which
            // is still passed to the listener.
            content = new String(responseBody);
        }
        // Strips a leading byte-order mark so the parser sees the JSON text first.
        if (content != null && content.startsWith("\uFEFF")) {
            content = content.substring(1);
        }
        if (listener != null) {
            // Logging happens only when there is a listener to notify.
            ToastUtil.log("httpRequest",content);
            listener.onSuccess(content,requestCode);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                      byte[] responseBody, Throwable error) {
        // The failure body becomes the exception message, or an empty string when there is none;
        // the status code and the Throwable are not passed on.
        String content = "";
        if (responseBody != null) {
            content = new String(responseBody);
        }
        if (listener != null) {
            listener.onError(new Exception(content),requestCode);
        }
    }
}
