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

	private String recognize(String path, String kind)
	{
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		try
		{
			JSONObject answer = new JSONObject();
			if (bounds.outWidth <= 0 || bounds.outHeight <= 0)
			{
				answer.put("code", "1");
				answer.put("result", "not an image: " + path);
			}
			else
			{
				answer.put("code", "0");
				answer.put("result", kind + " image " + bounds.outWidth + "x" + bounds.outHeight
						+ (key == null || key.length() == 0 ? "" : ", key " + key));
			}
			return answer.toString();
		}
		catch (Exception e)
		{
			return "{\"code\":\"2\",\"result\":\"" + e + "\"}";
		}
	}
}
