package com.welmerex.xpush;

import android.content.Intent;

/** Starts the first sync of a push service that has just started. */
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
		service.startService(new Intent(service, BGForPushService.class));
	}
}
