package com.welmerex.gaea.client.html.activity;

/** A mark on a map element: its place, its popup text and icon, and the link it opens. */
public class MarkInfo
{
	public String title;
	public String description;
	public String icon;
	public String link;
	/**
	 * Degrees, handed to script unchanged by JSMapMark.
	 */
	public double latitude;
	public double longitude;
}
