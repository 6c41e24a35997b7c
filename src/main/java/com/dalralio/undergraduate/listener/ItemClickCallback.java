/*
 * Callback for a click on a view at a given list position.
 */
package com.dalralio.undergraduate.listener;

import android.view.View;

public interface ItemClickCallback {
    void onItemClick(View view, int position);
}
