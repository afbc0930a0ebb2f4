package com.welmerex.xpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Starts the push services on their alarms: BackgroundService on startBackgroundService, BGForPushService on repeating. */
public class PushAlarmReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (action == null)
		{
			return;
		}
		if (action.endsWith(".com.welmerex.xpush.startBackgroundService"))
		{
			context.startService(new Intent(context, BackgroundService.class));
		}
		else if (action.endsWith(".com.welmerex.xpush.repeating"))
		{
			context.startService(new Intent(context, BGForPushService.class));
		}
	}
}
