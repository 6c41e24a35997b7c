/*
 * Callback that receives the date a user picked.
 */
package com.dalralio.undergraduate.listener;

import java.util.Date;

public interface DateSelectListener {

    void onDateSelected(Date date);
}
