// Stand-in for the modified Rhino script engine's Context, with the engine's added jsonToString.
package org.mozilla.javascript;

import org.json.JSONObject;

public class Context
{
	/** JSON text of a script value, as JSON.stringify gives it; null for undefined. */
	public static String jsonToString(Object value)
	{
		if (value == null)
		{
			return null;
		}
		if (value instanceof NativeJson || value instanceof Number || value instanceof Boolean)
		{
			return value.toString();
		}
		return JSONObject.quote(value.toString());
	}
}
