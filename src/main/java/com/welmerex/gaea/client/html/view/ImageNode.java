/*
 * A ViewItem carrying an image element's attributes: source, size, alt and title text, link
 * target, layer and style. index defaults to -1.
 */
package com.welmerex.gaea.client.html.view;

import com.welmerex.gaea.client.common.TextStyle;

public class ImageNode extends ViewItem {
	final HtmlRenderer host;

	public ImageNode(HtmlRenderer renderer) {
		super(renderer);
		this.host = renderer;
	}

	public String alt;
	public TextStyle style;
	public String name;
	public int height;
	public int width;
	public String src;
	public String title;
	public int index = -1;
	public String target;
	public String href;
	public int layer;
}
