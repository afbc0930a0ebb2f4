package com.welmerex.gaea.client.html.view;

import android.text.TextUtils;
import android.widget.TextView;

import com.welmerex.gaea.client.html.element.HtmlElement;
import com.welmerex.gaea.export.im.ExMobIMEngine;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The view of a page's imchat or imnotify element: it shows the messages of the chat with its
 * receiverId, or the notifications of new messages, that ExMobIMEngine's store holds.
 */
public class NativeView extends HtmlView
{
	/**
	 * Properties the page sets on the view; "receiverId" picks which chat an imchat view reads
	 * from the store.
	 */
	private final Map<String, String> properties = new HashMap<String, String>();
	private boolean disabled;

	public NativeView(HtmlElement element)
	{
		super(element);
		view = new TextView(getPage().context);
	}

	public String getNativeValue()
	{
		return ((TextView) view).getText().toString();
	}

	public boolean isViewDisabled()
	{
		return disabled;
	}

	public void setDisabled(boolean disabled)
	{
		this.disabled = disabled;
	}

	/** The store's key of what the view shows: the chat's receiver, or null for the notifications. */
	private String key()
	{
		// Without a receiverId an imchat view reads the "" key. An imnotify view always reads the
		// notifications under null.
		return "imchat".equals(element.tag) ? properties.getOrDefault("receiverId", "") : null;
	}

	public void show()
	{
		// A key with no list yet shows empty text rather than failing.
		List<String> lines = ExMobIMEngine.store.get(key());
		((TextView) view).setText(lines == null ? "" : TextUtils.join("\n", lines));
	}

	/** A property; "clear" clears the messages that the view shows and tells whether it did. */
	public String getProperty(String name)
	{
		if ("clear".equals(name))
		{
			// The id is quoted as a JSON string because clearMemberMessage parses its argument as
			// JSON, and takes a bare value as the id itself.
			return String.valueOf(key() == null ? ExMobIMEngine.clearNotifyMessage()
					: ExMobIMEngine.clearMemberMessage(JSONObject.quote(key())));
		}
		return properties.get(name);
	}

	public void setProperty(String name, String value)
	{
		properties.put(name, value);
		// Every property set redraws the view, so a new receiverId switches the chat at once.
		show();
	}

	/** Runs the view's function args[0]: the chat's "send" sends args[1] to its receiver. */
	public String callFunction(String[] args) throws JSONException
	{
		// Only an imchat view has a function, and "send" is its only one.
		if (key() == null || !"send".equals(args[0]))
		{
			throw new IllegalArgumentException("no function " + args[0]);
		}
		// No callback is given; the answer still reaches the store through the engine.
		ExMobIMEngine.request("send", new JSONObject().put("receiverId", key()).put("content", args[1]).toString(),
				null);
		return "true";
	}
}
