/*
 * A ViewItem that also keeps its HtmlRenderer in the host field.
 */
package com.welmerex.gaea.client.html.view;

class ContextItem extends ViewItem {
	final HtmlRenderer host;

	public ContextItem(HtmlRenderer renderer) {
		super(renderer);
		this.host = renderer;
	}
}
