/*
 * Callback with no arguments, called when some work is done.
 */
package com.dalralio.undergraduate.listener;

public interface SimpleCallback {
    void onDone();
}
