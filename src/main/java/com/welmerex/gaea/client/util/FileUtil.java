package com.welmerex.gaea.client.util;

import android.util.Log;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Reads and writes text files as UTF-8. */
public class FileUtil
{
	/** Replaces the file's text; a failure is logged. */
	public static void writeText(String path, String text)
	{
		try
		{
			// The file is created or truncated. A missing folder fails and is only logged.
			Files.write(new File(path).toPath(), text.getBytes(StandardCharsets.UTF_8));
		}
		catch (Exception e)
		{
			Log.e("FileUtil", path + ": " + e);
		}
	}

	/** The file's text, or null when it can't be read. */
	public static String readText(String path)
	{
		try
		{
			// An empty file gives "", while a missing or unreadable one gives null.
			return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
