package com.welmerex.xpush.core;

/** Fetches each stored voucher's new messages from the push server. */
public class SyncManager
{
	public static boolean syncEnabled = true;

	public void startSync()
	{
	}
}
