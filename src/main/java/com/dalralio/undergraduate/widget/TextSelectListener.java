package com.dalralio.undergraduate.widget;

/**
 * 选中接口
 */
public interface TextSelectListener {
    /**
     * 选中时回调的方法.
     * 
     * @param s
     *            回调的参数 选中的字符串
     */
	void onTextSelected(String s);
}
