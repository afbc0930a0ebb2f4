/*
 * One shared dispatcher that passes an event's type and context straight to its task, on the
 * caller's thread.
 */
package com.welmerex.gaea.client.core.event;

import android.content.Context;

/** Hands events to their tasks. */
public class EventManager
{
	private static final EventManager instance = new EventManager();

	public static EventManager getInstance()
	{
		return instance;
	}

	public void dispatch(int type, EventTask task, Context context)
	{
		// A null task makes dispatch do nothing.
		if (task != null)
		{
			task.onEvent(type, context);
		}
	}
}
