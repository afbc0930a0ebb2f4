package com.welmerex.xloc.common;

import android.content.Context;

/** The environment of the client's background libraries: the application's context. */
public class AppEnv
{
	public static Context context;

	public static void init(Context context)
	{
		AppEnv.context = context.getApplicationContext();
	}
}
