package com.welmerex.gaea.client.html.js;

import java.util.HashMap;
import java.util.Map;

import org.mozilla.javascript.Function;

/** A page's script scope: its named functions, which host code calls by name. */
public class JScript
{
	private final Map<String, Function> functions = new HashMap<String, Function>();

	/** Declares a named function in this scope, as the page's script does. */
	public void define(String name, Function function)
	{
		// A second definition under the same name replaces the first.
		functions.put(name, function);
	}

	/** Calls the named function with the arguments; a name that the scope lacks throws. */
	public Object callJSFunction(String name, Object... args)
	{
		// Only functions given to define are found, and names are case-sensitive.
		Function function = functions.get(name);
		if (function == null)
		{
			throw new IllegalArgumentException("no script function " + name);
		}
		return function.call(args);
	}
}
