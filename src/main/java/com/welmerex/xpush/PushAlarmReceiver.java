package com.welmerex.xpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welmerex.xpush.core.GlobalState;

/** Starts the push services on their alarms: BGForPushService on repeating once GlobalState is filled, else BackgroundService. */
public class PushAlarmReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Only actions ending in ".com.welmerex.xpush.repeating" count as repeating.
		boolean repeating = intent.getAction().endsWith(".com.welmerex.xpush.repeating");
		// Until GlobalState.pushSettings is set, even a repeating alarm starts BackgroundService.
		context.startService(new Intent(context, repeating && GlobalState.pushSettings != null ? BGForPushService.class : BackgroundService.class));
	}
}
