package com.welmerex.gaea.client.util;

import android.os.Handler;

/** Shared helpers of the script objects. */
public class CommonUtil
{
	/** The main thread's handler, the same as AppUtil.handler. */
	public static final Handler mainHandler = AppUtil.handler;

	/** "true" or "false" in any case; anything else gives defaultValue. */
	public static boolean parseBoolean(String value, boolean defaultValue)
	{
		// Example: "TRUE" gives true. Null gives defaultValue.
		if ("true".equalsIgnoreCase(value))
		{
			return true;
		}
		if ("false".equalsIgnoreCase(value))
		{
			return false;
		}
		return defaultValue;
	}
}
