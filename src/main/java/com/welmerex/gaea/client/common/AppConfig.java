package com.welmerex.gaea.client.common;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.welmerex.gaea.client.util.AppUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * The client's settings, read from the shipped settings file (res/raw/settings.properties) and
 * from an optional settings.properties in the root folder that overrides it.
 */
public class AppConfig
{
	private static AppConfig instance;
	public static boolean initialized = false;
	/**
	 * Empty until load runs, so paths built before then are relative.
	 */
	private static String rootPath = "";

	/** The photo file that the camera was asked to write, until its result is handled. */
	public static Uri capturedPhotoUri;

	public String serverUrl;
	public String startApp;
	public String startPage;
	public boolean pushEnabled;
	public String pushUrl;
	public int pushIntervalSeconds;
	public boolean autoRestartPush;
	public String imUrl;
	public String hwCardKey;

	public static synchronized AppConfig getInstance()
	{
		if (instance == null)
		{
			instance = new AppConfig();
		}
		return instance;
	}

	public static AppConfig current()
	{
		return getInstance();
	}

	/**
	 * Reads the settings. An instance already read is kept unless reload is set; flags is passed
	 * by the push service and has no meaning here.
	 */
	public void load(Context context, int flags, boolean reload)
	{
		// Without reload, a second call returns at once and keeps the first values.
		if (initialized && !reload)
		{
			return;
		}
		rootPath = context.getFilesDir().getAbsolutePath() + "/";
		new File(rootPath + "data/tmp/").mkdirs();
		Properties props = new Properties();
		try
		{
			// Both files load into one Properties, so the local file's keys override the shipped
			// ones and keys it lacks keep the shipped values.
			InputStream in = context.getResources().openRawResource(context.getResources()
					.getIdentifier("settings", "raw", context.getPackageName()));
			props.load(in);
			in.close();
			File local = new File(rootPath + "settings.properties");
			if (local.exists())
			{
				in = new FileInputStream(local);
				props.load(in);
				in.close();
			}
		}
		catch (Exception e)
		{
			// A failed read keeps whatever was read before it; the fields below fall back to their
			// defaults for every key that is missing.
			Log.e("AppConfig", "settings not read: " + e);
		}
		serverUrl = props.getProperty("server.url", "");
		startApp = props.getProperty("start.app", "");
		startPage = props.getProperty("start.page", "index.xhtml");
		pushEnabled = Boolean.parseBoolean(props.getProperty("push.enabled", "false"));
		pushUrl = props.getProperty("push.url", "");
		pushIntervalSeconds = AppUtil.parseInt(props.getProperty("push.interval"), 0);
		autoRestartPush = Boolean.parseBoolean(props.getProperty("push.autorestart", "false"));
		imUrl = props.getProperty("im.url", "");
		hwCardKey = props.getProperty("hwcard.key", "");
		// Set even after a failed read, so a later load without reload keeps these values.
		initialized = true;
	}

	public String getServerUrl()
	{
		return serverUrl;
	}

	/** The client's own folder, ending with "/". */
	public static String getRootPath()
	{
		return rootPath;
	}

	/** The folder that holds apps/, ending with "/". */
	public static String getBasePath()
	{
		// The same folder as getRootPath.
		return rootPath;
	}
}
