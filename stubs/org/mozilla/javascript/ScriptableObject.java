// Stand-in for the modified Rhino script engine's ScriptableObject: the base of the client's script
// objects. The modified engine gives each host object the page's global (glob_); no registry serves it.
package org.mozilla.javascript;

import com.welmerex.gaea.client.html.js.JSWindowValue;

public abstract class ScriptableObject
{
	/** The page's script global that made this object. */
	public JSWindowValue glob_;

	public abstract String getClassName();
}
