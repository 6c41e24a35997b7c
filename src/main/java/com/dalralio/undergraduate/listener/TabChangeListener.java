/*
 * Receives a tab index when a tab is selected, reselected or unselected.
 */
package com.dalralio.undergraduate.listener;

public interface TabChangeListener {
    void onTabSelected(int tabIndex);

    void onTabReselected(int tabIndex);

    void onTabUnselected(int tabIndex);
}
