// Stand-in for the card-recognition cloud service's client (CardCloudManager), which no registry
// serves and whose server can't be had: it answers from the image file that it is given.
package com.cloud;

import android.content.Context;
import android.graphics.BitmapFactory;

import org.json.JSONObject;

public class CardCloudManager
{
	private final String key;

	public CardCloudManager(Context context, String key)
	{
		this.key = key;
	}

	/** Recognizes a business card in the image; JSON with "code" ("0" when read) and "result". */
	public String recognizeBusinessCard(String language, String path)
	{
		return recognize(path, "business card (" + language + ")");
	}

	/** Recognizes an ID card in the image; JSON with a numeric "code" and "result". */
	public String recognizeIdCard(String path)
	{
		return recognize(path, "ID card");
	}

	/** The image's size and this manager's key, or code 1 when the file is not an image. */
	private String recognize(String path, String kind)
	{
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		boolean image = bounds.outWidth > 0 && bounds.outHeight > 0;
		String result = !image ? "not an image: " + path : kind + " image " + bounds.outWidth + "x"
				+ bounds.outHeight + (key == null || key.length() == 0 ? "" : ", key " + key);
		return "{\"code\":\"" + (image ? 0 : 1) + "\",\"result\":" + JSONObject.quote(result) + "}";
	}
}
