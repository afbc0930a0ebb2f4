/*
 * Page script's mark object, class MapMark: reads the latitude and longitude of its MarkInfo.
 */
package com.welmerex.gaea.client.html.js;

import com.welmerex.gaea.client.html.activity.MarkInfo;

import org.mozilla.javascript.ScriptableObject;

/** The script object of a map element's mark. */
public class JSMapMark extends ScriptableObject
{
	private MarkInfo markInfo;

	@Override
	public String getClassName()
	{
		return "MapMark";
	}

	public void setMarkInfo(MarkInfo markInfo)
	{
		this.markInfo = markInfo;
	}

	/**
	 * setMarkInfo must run first; with no MarkInfo these getters throw NullPointerException.
	 */
	public double jsGet_latitude()
	{
		return markInfo.latitude;
	}

	public double jsGet_longitude()
	{
		return markInfo.longitude;
	}
}
