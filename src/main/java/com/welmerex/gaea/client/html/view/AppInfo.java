package com.welmerex.gaea.client.html.view;

import android.content.Context;
import android.content.SharedPreferences;

import com.welmerex.gaea.client.html.js.JScript;

import org.json.JSONArray;

/** An installed app: its id, the script of its shown page and its key/value storage. */
public class AppInfo
{
	/**
	 * Arrays live under this prefix, so "a" and its array never share a key; a plain key that
	 * starts with "array:" is the same entry as an array.
	 */
	private static final String ARRAY = "array:";

	public final String appId;
	public JScript jscript;
	private final SharedPreferences storage;

	public AppInfo(Context context, String appId)
	{
		this.appId = appId;
		// One preferences file per app id, so each app's keys stay apart.
		this.storage = context.getSharedPreferences("storage_" + appId, Context.MODE_PRIVATE);
	}

	public String get(String key)
	{
		return storage.getString(key, null);
	}

	/** The array stored under key, as JSON array text, or null. */
	public String getArray(String key)
	{
		return storage.getString(ARRAY + key, null);
	}

	public boolean set(String key, String value)
	{
		// commit writes at once and returns false when the write fails.
		return storage.edit().putString(key, value).commit();
	}

	public boolean setArray(String key, String[] values)
	{
		JSONArray array = new JSONArray();
		// values must not be null; an empty array is stored as [].
		for (String value : values)
		{
			array.put(value);
		}
		return storage.edit().putString(ARRAY + key, array.toString()).commit();
	}

	/** Removes the value; false when there was none. */
	public boolean remove(String key)
	{
		// A missing key gives false without making an edit.
		return storage.contains(key) && storage.edit().remove(key).commit();
	}

	public boolean removeArray(String key)
	{
		return remove(ARRAY + key);
	}
}
