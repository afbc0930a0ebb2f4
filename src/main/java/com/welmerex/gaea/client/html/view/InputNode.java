/*
 * A ViewItem holding an input element's settings, such as name, value, label, hint, format, row
 * and column, style and flags; selectedIndex defaults to -1.
 */
package com.welmerex.gaea.client.html.view;

import com.welmerex.gaea.client.common.TextStyle;

class InputNode extends ViewItem {
	final HtmlRenderer host;

	public int row;
	public int column;
	public String format;
	public String unit;
	public String hint;
	public String name;
	public String value;
	public String color;
	public String label;
	public TextStyle style;
	public int selectedIndex = -1;
	public int flags;

	public InputNode(HtmlRenderer renderer) {
		super(renderer);
		this.host = renderer;
	}
}
