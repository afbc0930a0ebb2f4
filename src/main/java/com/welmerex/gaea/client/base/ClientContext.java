package com.welmerex.gaea.client.base;

import android.content.Context;

/** The context of this process: the current activity in the app's process, the service in ":push". */
public class ClientContext
{
	private static Context currentContext;

	/**
	 * The last call wins; getCurrentContext returns null until init has run.
	 */
	public static void init(Context context)
	{
		currentContext = context;
	}

	public static Context getCurrentContext()
	{
		return currentContext;
	}
}
