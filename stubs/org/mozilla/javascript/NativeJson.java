// Stand-in for the modified Rhino script engine's NativeJson: a script object made from JSON text.
package org.mozilla.javascript;

public class NativeJson
{
	private final String json;

	public NativeJson(String json)
	{
		this.json = json;
	}

	/** The JSON text of this object, as JSON.stringify gives it. */
	@Override
	public String toString()
	{
		return json;
	}
}
