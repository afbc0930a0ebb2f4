package com.welmerex.gaea.client.html.js;

import org.mozilla.javascript.Function;

/** Reads the arguments that script passes to a host function. */
public class JSUtil
{
	/** The argument at index when it is a function, else null. */
	public static Function getParamFunction(Object[] args, int index)
	{
		// index must not be negative; an index past the end gives null.
		if (args != null && index < args.length && args[index] instanceof Function)
		{
			return (Function) args[index];
		}
		return null;
	}

	/** The argument at index as text, or null when it is missing. */
	public static String getParamString(Object[] args, int index)
	{
		if (args != null && index < args.length && args[index] != null)
		{
			// Any non-null value becomes text through toString, so a number 5.0 gives "5.0".
			return args[index].toString();
		}
		return null;
	}
}
