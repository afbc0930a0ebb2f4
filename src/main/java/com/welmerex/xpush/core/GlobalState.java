package com.welmerex.xpush.core;

import android.content.Context;

import com.welmerex.xpush.model.PushMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The push process's shared state, filled by BackgroundService.init. */
public class GlobalState
{
	public static Context context;
	public static DbHelper dbHelper;
	public static PushSettings pushSettings;
	public static MessageReceiver messageReceiver;
	public static SyncManager syncManager;
	public static DbHelper voucherStore;
	/** Messages received and not yet handled, oldest first. */
	public static final List<PushMessage> pendingMessages = new CopyOnWriteArrayList<PushMessage>();

	public static void init()
	{
		pushSettings = new PushSettings(context);
		voucherStore = dbHelper;
		messageReceiver = new MessageReceiver();
		syncManager = new SyncManager();
	}
}
