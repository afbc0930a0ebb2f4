package com.welmerex.xpush.startup.check;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welmerex.xpush.core.GlobalState;

/** Whether the push service can start now: it needs a network connection. */
public class StartupCheck
{
	public boolean canStart()
	{
		// getSystemService can return null, which counts as no network.
		ConnectivityManager manager = (ConnectivityManager) GlobalState.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
		// A network that exists but is not connected counts as none.
		return network != null && network.isConnected();
	}
}
