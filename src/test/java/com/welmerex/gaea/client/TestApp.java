package com.welmerex.gaea.client;

import com.welmerex.gaea.client.base.GaeaAndroid;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Writes files of the configured start app ("example") and starts GaeaAndroid on them. */
public class TestApp
{
	/** A file of the client's root folder (AppConfig.getRootPath()), with its folders made. */
	public static File rootFile(String path)
	{
		// Robolectric's files folder stands in as the root folder.
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), path);
		// Creating folders that already exist does nothing, so repeated writes are fine.
		file.getParentFile().mkdirs();
		return file;
	}

	public static File write(String path, String text) throws IOException
	{
		File file = rootFile(path);
		// An existing file is overwritten.
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/** Starts GaeaAndroid on a start page whose body is given. */
	public static GaeaAndroid start(String body) throws IOException
	{
		// Each start rewrites the start page, so the last body given is the one shown.
		write("apps/example/index.xhtml", "<html><body>" + body + "</body></html>");
		return Robolectric.buildActivity(GaeaAndroid.class).setup().get();
	}
}
