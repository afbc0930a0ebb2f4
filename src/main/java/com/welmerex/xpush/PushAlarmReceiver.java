package com.welmerex.xpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Starts the push services on their alarms: BGForPushService on repeating, BackgroundService on startBackgroundService. */
public class PushAlarmReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		boolean repeating = intent.getAction().endsWith(".com.welmerex.xpush.repeating");
		context.startService(new Intent(context, repeating ? BGForPushService.class : BackgroundService.class));
	}
}
