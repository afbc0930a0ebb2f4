/*
 * Holds the string handed back to a blocked JavaScript call, empty by default.
 */
package com.welmerex.gaea.client.html.view;

class CallResult {
	public String retValue = "";

	public CallResult() {
	}
}
