package com.welmerex.xpush.core;

import android.content.Context;

import com.welmerex.gaea.client.common.AppConfig;

/** The push settings of the client's settings file. */
public class PushSettings
{
	PushSettings(Context context)
	{
		AppConfig.getInstance().load(context, 0, false);
	}

	public boolean isEnabled()
	{
		return AppConfig.current().pushEnabled;
	}
}
