package com.welmerex.gaea.client.common;

import android.content.Context;

/** Strings of the client's resources, looked up by name. */
public class StringResources
{
	public static String getString(String name, Context context)
	{
		// A name with no string resource gives id 0, and getString then throws.
		return context.getString(context.getResources().getIdentifier(name, "string",
				context.getPackageName()));
	}
}
