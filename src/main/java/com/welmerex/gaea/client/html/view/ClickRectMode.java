package com.welmerex.gaea.client.html.view;

/**
 * Selects which rectangle of an item, if any, accepts clicks.
 */
public enum ClickRectMode {

	//右侧文本区域
	RIGHTTEXTRECT,
	//本条item所在rect
	VIEWRC,
	//没有点击事件
	NOCLICK
}
