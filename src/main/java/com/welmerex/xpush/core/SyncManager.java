package com.welmerex.xpush.core;

import android.content.Intent;

import com.welmerex.gaea.client.common.AppConfig;
import com.welmerex.gaea.client.util.AppUtil;
import com.welmerex.xloc.log.LogUtil;
import com.welmerex.xpush.BackgroundService;
import com.welmerex.xpush.model.PushMessage;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;

/**
 * The push sync: fetches each stored voucher's new messages from the push server (push.url),
 * stores them and keeps them pending. GlobalState also holds it as pushSettings and messageReceiver.
 */
public class SyncManager implements Runnable
{
	/** Set by BackgroundInitThread once the push service has started with push enabled. */
	public static boolean syncEnabled = false;

	/** The thread of the sync that may still take in messages. */
	private volatile Thread thread;

	/**
	 * Reads the current config on each call. This is separate from syncEnabled.
	 */
	public boolean isEnabled()
	{
		return AppConfig.current().pushEnabled;
	}

	/** Stops the running sync before its next voucher. */
	public void reset()
	{
		// run compares this field to its own thread before each voucher. The voucher in progress
		// still stores its messages.
		thread = null;
	}

	/** Syncs off the calling thread. */
	public void startSync()
	{
		// Replacing the field makes an earlier run stop at its next voucher.
		thread = new Thread(this);
		thread.start();
	}

	@Override
	public void run()
	{
		Intent intent = new Intent(GlobalState.context, BackgroundService.class);
		// A copy carries the acquire extra, so the intent reused for the release never holds it.
		// Exceptions are caught below, so every acquire reaches a release.
		GlobalState.context.startService(new Intent(intent).putExtra("acquireWakeLock", (CharSequence) "acquireWakeLock"));
		try
		{
			for (String voucher : GlobalState.voucherStore.getVouchers())
			{
				if (thread != Thread.currentThread())
				{
					break;
				}
				HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.current().pushUrl
						+ "?voucher=" + AppUtil.urlEncode(voucher)).openConnection();
				// Each connect or read wait gives up after 20 s.
				connection.setConnectTimeout(20000);
				connection.setReadTimeout(20000);
				// "\A" makes next() return the whole body. An empty body throws, which ends the
				// sync of all remaining vouchers.
				JSONArray messages = new JSONArray(new Scanner(connection.getInputStream(), "UTF-8")
						.useDelimiter("\\A").next());
				for (int i = 0; i < messages.length(); i++)
				{
					PushMessage message = new PushMessage();
					message.voucher = voucher;
					message.content = messages.getString(i);
					message.receiveTime = System.currentTimeMillis();
					// Stored before it is made pending: a failing store keeps it out of the
					// pending list.
					GlobalState.dbHelper.addMessage(message);
					GlobalState.pendingMessages.add(message);
				}
			}
		}
		catch (Exception e)
		{
			// One failing voucher ends the sync, and no later voucher is fetched.
			LogUtil.log("xpush============> sync failed: " + e);
		}
		intent.putExtra("relesseWakeLock", true);
		// Pending messages keep the wake locks: the release comes again once they are past five minutes.
		if (!GlobalState.pendingMessages.isEmpty())
		{
			// 300001 ms is five minutes and one millisecond.
			AppUtil.handler.postDelayed(() -> GlobalState.context.startService(intent), 300001L);
		}
		GlobalState.context.startService(intent);
	}
}
