/*
 * Dispatches the stored event task through the EventManager singleton with code 1 and the current
 * context when run as a Runnable.
 */
package com.welmerex.gaea.client.html.view;

import com.welmerex.gaea.client.base.ActivityProvider;
import com.welmerex.gaea.client.core.event.EventManager;
import com.welmerex.gaea.client.core.event.EventTask;

class UpdateTask implements Runnable
{
	final MapUpdateView updateView;
	final EventTask task;
	
	UpdateTask(MapUpdateView updateView, EventTask task)
	{
		this.updateView = updateView;
		this.task = task;
	}

	@Override
	public void run()
	{
		EventManager.getInstance().dispatch(1, task, ActivityProvider.getContext());
	}
}
