package com.welmerex.gaea.client.html.view;

import java.util.ArrayList;

import com.welmerex.gaea.client.common.HtmlCanvas;
import com.welmerex.gaea.client.common.HtmlRect;
import com.welmerex.gaea.client.common.TextSize;
import com.welmerex.gaea.client.common.TextStyle;

class TextNode {
	final HtmlRenderer host;

	public TextNode(HtmlRenderer paramRenderer) {
		this.host = paramRenderer;
		this.children = new ArrayList();
		this.size = new TextSize();
		this.rect = new HtmlRect();
		this.visible = false;
		this.lineHeight = 50;
	}

	public ArrayList children;
	public String linkUrl;
	public String title;
	public String label;
	public String tooltip;
	public String url;
	public TextNode parentNode;
	public String text;
	public String target;
	public TextStyle style;
	public int tabIndex;
	public int zIndex;
	public int groupId;
	public HtmlRect rect;
	public boolean visible;
	public TextSize size;
	public int lineHeight;

	void drawText(HtmlCanvas paramHtmlCanvas, HtmlRect paramHtmlRect,
			TextStyle paramTextStyle, int paramInt1, int paramInt2) {
		int i;
		if ((this.text != null) && (this.text.length() > 0)) {
			// merge the inherited style into this node's own style, if it has one
			TextStyle localTextStyle = paramTextStyle;
			if (this.style != null) {
				localTextStyle = this.style;
				if ((!localTextStyle.activeLocked) && (paramTextStyle.active))
					localTextStyle.active = true;
				switch (localTextStyle.styleBits) {
				case 0:
					localTextStyle.styleBits &= (paramTextStyle.styleBits ^ 0xFFFFFFFF);
					break;
				case 1:
					localTextStyle.styleBits |= paramTextStyle.styleBits;
					break;
				case 8:
					localTextStyle.styleBits = paramTextStyle.styleBits;
					break;
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				default:
					break;
				}
				if ((this.style.colorInherited)
						&& (this.style.color == this.host.defaultColor)
						&& (paramTextStyle != null))
					localTextStyle.color = paramTextStyle.color;
			}

			if (this.visible) {
				if (this.tabIndex != 0) {
					i = this.tabIndex;
				} else {
					i = paramInt2;
				}
			} else {
				if ((this.zIndex != 0) && (this.zIndex != this.host.defaultZIndex)) {
					i = this.zIndex;
				} else {
					i = paramInt1;
				}
			}

			paramHtmlCanvas.drawString(this.text, i, paramHtmlRect, 50,
					this.lineHeight, localTextStyle, -1);
		}
	}
}
