package com.welmerex.xpush;

import android.content.Intent;

import com.welmerex.xpush.core.SyncManager;

/** Starts the first sync of a push service that has just started with push enabled. */
class BackgroundInitThread extends Thread
{
	private final BackgroundService service;

	BackgroundInitThread(BackgroundService service)
	{
		this.service = service;
	}

	@Override
	public void run()
	{
		// Set before BGForPushService starts, so sync is on by the time that service runs.
		SyncManager.syncEnabled = true;
		service.startService(new Intent(service, BGForPushService.class));
	}
}
