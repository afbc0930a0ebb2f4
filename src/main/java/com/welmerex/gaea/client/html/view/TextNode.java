/*
 * Holds one text run of a rendered page, with its text, link and style data, rectangle and
 * children, and draws it onto an HtmlCanvas. drawText picks the style to draw with, lets the
 * node's own style take values from the inherited one, then chooses a layer and hands text,
 * rectangle and style to the canvas.
 */
package com.welmerex.gaea.client.html.view;

import java.util.ArrayList;

import com.welmerex.gaea.client.common.HtmlCanvas;
import com.welmerex.gaea.client.common.HtmlRect;
import com.welmerex.gaea.client.common.TextSize;
import com.welmerex.gaea.client.common.TextStyle;

class TextNode {
	final HtmlRenderer host;

	public TextNode(HtmlRenderer renderer) {
		this.host = renderer;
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

	void drawText(HtmlCanvas canvas, HtmlRect rect,
			TextStyle inheritedStyle, int defaultLayer, int defaultTabIndex) {
		int layer;
		// Null or empty text draws nothing.
		if ((this.text != null) && (this.text.length() > 0)) {
			// merge the inherited style into this node's own style, if it has one
			TextStyle textStyle = inheritedStyle;
			if (this.style != null) {
				// This is the node's own style object, so every change below persists on the node
				// across draws.
				textStyle = this.style;
				if ((!textStyle.activeLocked) && (inheritedStyle.active))
					textStyle.active = true;
				// With own bits 0 the AND leaves them 0; with own bits 1 and inherited 6 the OR
				// gives 7; with own bits 8 the inherited bits are copied; any other value is kept.
				switch (textStyle.styleBits) {
				case 0:
					textStyle.styleBits &= ~inheritedStyle.styleBits;
					break;
				case 1:
					textStyle.styleBits |= inheritedStyle.styleBits;
					break;
				case 8:
					textStyle.styleBits = inheritedStyle.styleBits;
					break;
				default:
					break;
				}
				// The inherited color is taken only when colorInherited is set and the node's
				// color still equals the host's default.
				if ((this.style.colorInherited)
						&& (this.style.color == this.host.defaultColor)
						&& (inheritedStyle != null))
					textStyle.color = inheritedStyle.color;
			}

			// Visible nodes use tabIndex, or defaultTabIndex when it is 0; hidden nodes use zIndex
			// unless it is 0 or the host's default, so a zIndex of 3 against a default of 3 falls
			// back to defaultLayer.
			if (this.visible) {
				if (this.tabIndex != 0) {
					layer = this.tabIndex;
				} else {
					layer = defaultTabIndex;
				}
			} else {
				if ((this.zIndex != 0) && (this.zIndex != this.host.defaultZIndex)) {
					layer = this.zIndex;
				} else {
					layer = defaultLayer;
				}
			}

			canvas.drawString(this.text, layer, rect, 50,
					this.lineHeight, textStyle, -1);
		}
	}
}
