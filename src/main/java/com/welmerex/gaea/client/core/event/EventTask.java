package com.welmerex.gaea.client.core.event;

import android.content.Context;

/** Work that EventManager hands an event of a given type to. */
public interface EventTask
{
	/**
	 * type and context are the values passed to EventManager.dispatch.
	 */
	void onEvent(int type, Context context);
}
