package com.welmerex.gaea.client.core.net;

import java.util.HashMap;
import java.util.Map;

/** A file download asked for by a page: the address is in params "url". */
public class DownloadRequest
{
	/**
	 * appId and type are fixed when the request is made; the other fields are filled in
	 * afterwards.
	 */
	public final String appId;
	public final int type;
	public String[] cookies;
	public String fileName;
	public Map<String, String> params = new HashMap<String, String>();
	/** The address is fetched as given, not through the page server. */
	public boolean direct;
	public int status;

	public DownloadRequest(String appId, int type)
	{
		this.appId = appId;
		this.type = type;
	}
}
