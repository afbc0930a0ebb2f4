package com.welmerex.xpush.model;

/** A push message that a sync received for a voucher. */
public class PushMessage
{
	/**
	 * The voucher whose fetch returned it.
	 */
	public String voucher;
	/**
	 * One element of the server's JSON array, as a string.
	 */
	public String content;
	/** When the client received it, in milliseconds. */
	public long receiveTime;
}
