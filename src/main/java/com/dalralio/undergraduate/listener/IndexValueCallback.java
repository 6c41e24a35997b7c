/*
 * Callback that hands back an index together with its string value.
 */
package com.dalralio.undergraduate.listener;

public interface IndexValueCallback {
    void onIndexValue(int index, String value);
}
