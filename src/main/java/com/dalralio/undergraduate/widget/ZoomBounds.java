package com.dalralio.undergraduate.widget;

/**
 * 这个类构造一个边界模型
 * 距离顶部上边界 距离底部下边界 距离左边左边界 距离右边右边界
 */
class ZoomBounds {
	/**
	 * All four are written only by updateBounds and are stale until it runs again.
	 */
	float left; // 绑定到matrixValues[2]
	float top; // 绑定到matrixValues[5]
	float right; // 绑定到left+imageWidth
	float bottom; // 绑定到top+imageHeight
	final ZoomImageView owner;

	ZoomBounds(ZoomImageView owner){
		this.owner = owner;
	}
}
