/*
 * Stores an element's attribute values under numeric ids instead of names. The static table turns
 * a name into its id, ignoring case; PageLoader.parse keeps only attributes whose id it finds, and
 * pages, views and script objects read values back by id with a default.
 */
package com.welmerex.gaea.client.html.element;

import java.util.HashMap;
import java.util.Map;

/** An element's attributes, kept by numeric id; one table maps attribute names to ids. */
public class HtmlAttributes
{
	public static final int ID = 1;
	public static final int NAME = 2;
	public static final int CLASS = 3;
	public static final int STYLE = 4;
	public static final int SRC = 5;
	public static final int HREF = 6;
	public static final int TARGET = 7;
	public static final int HEIGHT = 8;
	public static final int ORIENTATION = 9;
	public static final int SHOW_PROGRESS = 10;
	public static final int ONCLICK = 11;
	public static final int CACHE_PATH = 216;
	public static final int DATA_URL = 234;
	public static final int DOWNLOAD = 640;

	/**
	 * Keys are all lowercase, which idOf relies on when it lowercases the name it looks up.
	 */
	private static final Map<String, Integer> IDS = new HashMap<String, Integer>();

	static
	{
		IDS.put("id", ID);
		IDS.put("name", NAME);
		IDS.put("class", CLASS);
		IDS.put("style", STYLE);
		IDS.put("src", SRC);
		IDS.put("href", HREF);
		IDS.put("target", TARGET);
		IDS.put("height", HEIGHT);
		IDS.put("orientation", ORIENTATION);
		IDS.put("showprogress", SHOW_PROGRESS);
		IDS.put("onclick", ONCLICK);
		IDS.put("cachepath", CACHE_PATH);
		IDS.put("dataurl", DATA_URL);
		IDS.put("download", DOWNLOAD);
		// These names have no constant here, so code reads them by the bare number, such as 307
		// for latitude.
		IDS.put("onpoiclick", 302);
		IDS.put("ondblclick", 303);
		IDS.put("onlongclick", 304);
		IDS.put("ondragend", 305);
		IDS.put("ongeocode", 306);
		IDS.put("latitude", 307);
		IDS.put("longitude", 308);
		IDS.put("title", 309);
		IDS.put("description", 310);
		IDS.put("icon", 311);
		IDS.put("link", 312);
	}

	/**
	 * Values keyed by attribute id; one entry per id.
	 */
	private final Map<Integer, String> values = new HashMap<Integer, String>();

	/** The id of an attribute name, or -1 when the table has none. */
	public static int idOf(String name)
	{
		// "onClick" and "ONCLICK" both become "onclick", so each gets id 11.
		Integer id = IDS.get(name.toLowerCase());
		return id == null ? -1 : id;
	}

	public String getAttribute(int id, String defaultValue)
	{
		String value = values.get(id);
		// A missing id, or one set to null, gives defaultValue.
		return value == null ? defaultValue : value;
	}

	public void setAttribute(int id, String value)
	{
		// Setting an id again replaces its value, so a repeated attribute keeps the last one.
		values.put(id, value);
	}
}
