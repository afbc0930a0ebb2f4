package com.welmerex.gaea.client.base;

import android.app.Activity;
import android.content.Context;

/** The activity that shows the current page; GaeaAndroid records itself here. */
public class ActivityProvider
{
	/**
	 * Null until an activity's onCreate sets it; getContext hands out the same object.
	 */
	public static Activity currentActivity;

	public static Activity getCurrentActivity()
	{
		return currentActivity;
	}

	public static Context getContext()
	{
		return currentActivity;
	}
}
