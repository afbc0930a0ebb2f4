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
	public static DbHelper voucherStore;
	/** One SyncManager: the push settings, the sync, and its receiving of messages. */
	public static SyncManager pushSettings;
	public static SyncManager messageReceiver;
	public static SyncManager syncManager;
	/** Messages received and not yet handled, oldest first. */
	public static final List<PushMessage> pendingMessages = new CopyOnWriteArrayList<PushMessage>();

	public static void init()
	{
		// Vouchers are read from the same DbHelper that stores messages, so dbHelper must be set
		// before init. Otherwise the sync fails at its first voucher.
		voucherStore = dbHelper;
		// One instance under three names, so reset through any name stops a sync started through
		// another.
		pushSettings = messageReceiver = syncManager = new SyncManager();
		// A start that fails its check must not restart itself on destroy: sync is off until
		// BackgroundInitThread turns it on.
		SyncManager.syncEnabled = false;
	}
}
