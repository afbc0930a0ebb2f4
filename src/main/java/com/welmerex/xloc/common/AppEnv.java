package com.welmerex.xloc.common;

import android.content.Context;

import com.welmerex.gaea.client.common.AppConfig;

/** The environment of the client's background libraries: the client's settings, read once per process. */
public class AppEnv
{
	public static void init(Context context)
	{
		// Loads the client's settings into AppConfig's instance from this context.
		AppConfig.getInstance().load(context, 0, false);
	}
}
