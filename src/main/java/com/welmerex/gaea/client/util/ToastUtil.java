/*
 * Shows a short toast on the context ActivityProvider gives.
 */
package com.welmerex.gaea.client.util;

import android.content.Context;
import android.widget.Toast;

import com.welmerex.gaea.client.base.ActivityProvider;

/** Short messages on the current activity. */
public class ToastUtil
{
	public static void show(String message)
	{
		Context context = ActivityProvider.getContext();
		// Without a context the message is dropped silently.
		if (context != null)
		{
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}
}
