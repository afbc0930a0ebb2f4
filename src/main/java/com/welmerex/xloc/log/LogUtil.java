/*
 * Writes info-level messages to the platform log under the tag "gaea".
 */
package com.welmerex.xloc.log;

import android.util.Log;

/** The client's log. */
public class LogUtil
{
	public static void log(String message)
	{
		Log.i("gaea", message);
	}
}
