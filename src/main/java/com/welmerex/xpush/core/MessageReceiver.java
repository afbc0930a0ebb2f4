package com.welmerex.xpush.core;

/** Takes in the messages of a sync. */
public class MessageReceiver
{
	public void reset()
	{
	}
}
