/*
 * Receives each request's outcome together with the caller's request code.
 */
package com.dalralio.undergraduate.network;

public interface ResponseCallback {
    void onError(Exception error, int requestCode);
    void onSuccess(String content,int requestCode);
}
