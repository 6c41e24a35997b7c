/*
 * Callback that carries a result message, a key and an integer code.
 */
package com.dalralio.undergraduate.listener;

/**
 * 结果回调接口
 */
public interface ResultCallback {
    void onResult(String msg, String key, int code);
}
