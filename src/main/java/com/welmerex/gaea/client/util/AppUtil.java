package com.welmerex.gaea.client.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.welmerex.gaea.client.base.ActivityProvider;
import com.welmerex.gaea.client.common.AppConfig;
import com.welmerex.gaea.client.html.HtmlPage;
import com.welmerex.gaea.client.html.view.HtmlView;

import java.io.File;
import java.net.URI;
import java.net.URLEncoder;

/** Helpers that the page views share: paths, the main thread, resources and the image picker. */
public class AppUtil
{
	/** Runs work on the main thread. */
	public static final Handler handler = new Handler(Looper.getMainLooper());

	/** The last image choice started, until its result comes back. */
	static ImageChoice imageChoice;

	/** 0 for "_self", 1 for any other link target. */
	public static int getTargetName(String target)
	{
		// A null target counts as any other target and gives 1.
		return "_self".equals(target) ? 0 : 1;
	}

	/**
	 * The file path of a page address: "res:" is the app's folder, "sys:" the client's sys folder,
	 * "file://" and "/" are absolute, other schemes ("http:", "script:", "cache@") stay as they are,
	 * and a relative path resolves against the page's folder (pathMode 0) or the app's folder.
	 */
	public static String getFullPath(String appId, String path, String appPath, String pagePath, int pathMode)
	{
		// Null and "" come back unchanged.
		if (path == null || path.length() == 0)
		{
			return path;
		}
		if (appPath == null)
		{
			// Without an app path, the app's folder under the base path is used.
			appPath = AppConfig.getBasePath() + "apps/" + appId + "/";
		}
		if (path.startsWith("res:"))
		{
			// Example: "res:img/a.png" gives appPath + "img/a.png".
			return appPath + path.substring(4);
		}
		if (path.startsWith("sys:"))
		{
			return AppConfig.getBasePath() + "sys/" + path.substring(4);
		}
		if (path.startsWith("file://"))
		{
			return path.substring(7);
		}
		if (path.startsWith("/") || path.startsWith("cache@") || path.matches("^[a-zA-Z]+:.*"))
		{
			return path;
		}
		// Example: "a.png" with pathMode 0 gives pagePath + "a.png". With any other mode, or no
		// pagePath, it gives appPath + "a.png".
		return (pathMode == 0 && pagePath != null ? pagePath : appPath) + path;
	}

	/** A path of the current page resolved as getFullPath does. */
	public static String resolvePath(String path)
	{
		return HtmlPage.current.resolvePath(path);
	}

	/** An address of the current page: remote addresses stay, others resolve as paths. */
	public static String resolveUrl(String url)
	{
		// Only "://" marks a remote address.
		return url.contains("://") ? url : resolvePath(url);
	}

	public static String urlEncode(String text)
	{
		try
		{
			return URLEncoder.encode(text, "UTF-8");
		}
		catch (Exception e)
		{
			// A null text throws here and comes back as null.
			return text;
		}
	}

	/** The address with "." and ".." segments taken out. */
	public static String normalizeUrl(String url)
	{
		try
		{
			return new URI(url).normalize().toString();
		}
		catch (Exception e)
		{
			// An address that URI can't parse comes back unchanged.
			return url;
		}
	}

	/** The file name at the end of an address, without its query. */
	public static String getFileName(String url)
	{
		int end = url.indexOf('?');
		if (end < 0)
		{
			end = url.length();
		}
		// Example: "a/b/c.png?x=1" gives "c.png". An address with no "/" gives everything before
		// the query.
		return url.substring(url.lastIndexOf('/', end - 1) + 1, end);
	}

	/** The path of a file in one of the client's folders; the folder is made if it is missing. */
	public static String getFilePath(String folder, String fileName)
	{
		File dir = new File(AppConfig.getRootPath() + folder);
		// mkdirs also returns false when the folder already exists.
		dir.mkdirs();
		return dir.getPath() + "/" + fileName;
	}

	public static void showFileExistsTip(Context context, boolean longTime)
	{
		Toast.makeText(context, "文件已存在", longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/** A view of the page was shown or hidden: the page is drawn again. */
	public static void notifyVisibilityChanged(Context context)
	{
		// Only an activity has a window to redraw; other contexts do nothing. postInvalidate may
		// be called from any thread.
		if (context instanceof Activity)
		{
			((Activity) context).getWindow().getDecorView().postInvalidate();
		}
	}

	public static void resetOrientation()
	{
		ActivityProvider.getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	/** Turns the screen to "landscape" or "portrait"; anything else lets it turn freely. */
	public static void applyOrientation(String orientation)
	{
		ActivityProvider.getCurrentActivity().setRequestedOrientation("landscape".equals(orientation)
				? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : "portrait".equals(orientation)
				? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	/** The id of a resource named as "R.type.name". */
	public static int getResourceId(Context context, String name)
	{
		// Example: "R.drawable.icon" gives type "drawable" and name "icon". A name with fewer than
		// three parts throws; an unknown resource gives 0.
		String[] parts = name.split("\\.");
		return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
	}

	/**
	 * Opens the platform's image picker for up to nums - count images; GaeaAndroid hands the
	 * result, under requestCode, to finishImageChoice.
	 */
	public static void startImageChoice(Context context, int width, int compress, int nums, int requestCode,
			String folder, HtmlView view, int count)
	{
		// Only one choice is pending at a time; a new start replaces an unfinished one.
		imageChoice = new ImageChoice(width, compress, nums - count, folder, view);
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// Multiple selection is allowed only when more than one image is still wanted.
		intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, nums - count > 1);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	/** Copies the picked images into the choice's folder and calls the page's image choice callback. */
	public static void finishImageChoice(Context context, Intent data)
	{
		if (imageChoice != null)
		{
			imageChoice.finish(context, data);
			// The choice is cleared after finishing, so a repeated result does nothing.
			imageChoice = null;
		}
	}

	public static int parseInt(String value, int defaultValue)
	{
		try
		{
			// The value is trimmed first. A null or non-number value gives defaultValue.
			return Integer.parseInt(value.trim());
		}
		catch (Exception e)
		{
			return defaultValue;
		}
	}

	public static float parseFloat(String value, float defaultValue)
	{
		try
		{
			return Float.parseFloat(value.trim());
		}
		catch (Exception e)
		{
			return defaultValue;
		}
	}
}
