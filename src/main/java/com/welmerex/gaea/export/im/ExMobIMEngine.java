package com.welmerex.gaea.export.im;

import android.util.Log;

import com.welmerex.gaea.client.common.AppConfig;
import com.welmerex.gaea.client.html.HtmlPage;
import com.welmerex.gaea.client.html.view.HtmlView;
import com.welmerex.gaea.client.html.view.NativeView;
import com.welmerex.gaea.client.util.AppUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeJson;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * The client of the IM server at the settings' im.url. Each call sends its JSON to the server off the
 * main thread and calls back on the main thread with the server's answer ({"code":0,"data":...}), or
 * with an error answer ({"code":..,"msg":..}) when the server refuses, nobody is logged in or the
 * server does not answer. The logged-in account's groups and messages are kept in memory.
 */
public class ExMobIMEngine
{
	/** The message lines by group or member id; under null the notifications of messages from others. */
	public static final Map<String, List<String>> store = new HashMap<String, List<String>>();
	/**
	 * Notification settings by app id, kept as the JSON text given.
	 */
	private static final Map<String, String> settings = new HashMap<String, String>();
	/**
	 * The login answer's data, without its token.
	 */
	private static JSONObject account;
	/**
	 * Sent as the "token" header; null while logged out.
	 */
	private static String token;

	public static void modifyGroup(String json, Function callback)
	{
		request("modifyGroup", json, callback);
	}

	public static void login(String json, Function callback)
	{
		request("login", json, callback);
	}

	public static void deleteGroupMember(String json, Function callback)
	{
		request("deleteGroupMember", json, callback);
	}

	public static void forbidGroupMember(String json, Function callback)
	{
		request("forbidGroupMember", json, callback);
	}

	public static void allowGroupMember(String json, Function callback)
	{
		request("allowGroupMember", json, callback);
	}

	public static void createGroup(String json, Function callback)
	{
		request("createGroup", json, callback);
	}

	public static void getGroupMembers(String json, Function callback)
	{
		request("getGroupMembers", json, callback);
	}

	public static void getGroupMember(String json, Function callback)
	{
		request("getGroupMember", json, callback);
	}

	public static void getGroupInfo(String json, Function callback)
	{
		request("getGroupInfo", json, callback);
	}

	public static void searchGroupById(String json, Function callback)
	{
		request("searchGroupById", json, callback);
	}

	public static void searchGroupByName(String json, Function callback)
	{
		request("searchGroupByName", json, callback);
	}

	public static void deleteGroup(String json, Function callback)
	{
		request("deleteGroup", json, callback);
	}

	public static void quitGroup(String json, Function callback)
	{
		request("quitGroup", json, callback);
	}

	public static void joinGroup(String json, Function callback)
	{
		request("joinGroup", json, callback);
	}

	public static void inviteGroupMember(String json, Function callback)
	{
		request("inviteGroupMember", json, callback);
	}

	public static void setGroupRule(String json, Function callback)
	{
		request("setGroupRule", json, callback);
	}

	public static void setPersonInfo(String json, Function callback)
	{
		request("setPersonInfo", json, callback);
	}

	/** Fetches the messages that wait for the account and its groups into the store. */
	public static void refreshImData(Function callback)
	{
		request("fetch", "{}", callback);
	}

	public static void getOwnGroup(Function callback)
	{
		request("getOwnGroup", "{}", callback);
	}

	public static void getPersonInfo(Function callback)
	{
		request("getPersonInfo", "{}", callback);
	}

	/** Ends the server's session and forgets the account and what the store holds. */
	public static void logout()
	{
		// request reads the token before it is cleared below, so logout still goes out with the
		// old token.
		request("logout", "{}", null);
		account = null;
		token = null;
		store.clear();
		// This redraws the views, which now show empty text.
		show();
	}

	public static boolean clearGroupMessage(String json)
	{
		// The json may be an object holding groupId, or a bare JSON value that is the id itself.
		return clear(id(json, "groupId"));
	}

	public static boolean clearMemberMessage(String json)
	{
		return clear(id(json, "memberId"));
	}

	public static boolean clearNotifyMessage()
	{
		return clear(null);
	}

	public static Object getAccount()
	{
		return account;
	}

	/** Shows the chat with the receiver that the JSON names in the page's imchat view. */
	public static void startChatRoom(String json)
	{
		// Every imchat view on the current page switches to the receiver.
		for (HtmlView view : HtmlPage.current.views)
		{
			if ("imchat".equals(view.element.tag))
			{
				((NativeView) view).setProperty("receiverId", id(json, "receiverId"));
			}
		}
	}

	public static void setSettingInfo(String json, String appId)
	{
		// This replaces earlier settings of the same app.
		settings.put(appId, json);
	}

	/** The notification settings of the current page's app, or null. */
	public static Object getSettingInfo()
	{
		String json = settings.get(HtmlPage.current.window.appId);
		return json == null ? null : new NativeJson(json);
	}

	/**
	 * Sends the JSON object to the server's action; the store takes in the answer and the callback
	 * gets it, both on the main thread.
	 */
	public static void request(final String action, final String json, final Function callback)
	{
		// The action is appended as is, so imUrl must end with its separator: an imUrl ending in
		// "/" gives "<imUrl>login".
		final String url = AppConfig.getInstance().imUrl + action;
		// The token is read on the caller's thread, so a later login or logout doesn't change this
		// request's header.
		final String auth = token;
		new Thread(() -> {
			String answer;
			try
			{
				// Without a token only login is sent; any other action gets a code -1 answer
				// without touching the network.
				if (auth == null && !"login".equals(action))
				{
					throw new IllegalStateException("not logged in");
				}
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				// Connecting and reading each get 5 seconds before the call fails with code -1.
				connection.setConnectTimeout(5000);
				connection.setReadTimeout(5000);
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json");
				if (auth != null)
				{
					connection.setRequestProperty("token", auth);
				}
				OutputStream out = connection.getOutputStream();
				out.write(json.getBytes("UTF-8"));
				out.close();
				// Status 400 and above reads the error stream, so the server's error JSON still
				// reaches the callback.
				InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream()
						: connection.getErrorStream();
				// "\\A" reads the whole body as one token. An empty body throws and becomes a code
				// -1 answer.
				answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
				in.close();
			}
			catch (Exception e)
			{
				// The exception text is quoted, so the error answer is always valid JSON.
				answer = "{\"code\":-1,\"msg\":" + JSONObject.quote(String.valueOf(e)) + "}";
			}
			final String text = answer;
			// keep and the callback run on the main thread, because show updates TextViews.
			AppUtil.handler.post(() -> {
				// keep runs before the callback, so the callback sees the updated store and views.
				keep(action, text);
				if (callback != null)
				{
					callback.call(new Object[] {new NativeJson(text)});
				}
			});
		}).start();
	}

	/** Takes in a successful answer: the account at login, the groups and messages that it carries. */
	private static void keep(String action, String answer)
	{
		try
		{
			JSONObject data = new JSONObject(answer).optJSONObject("data");
			if (data == null)
			{
				// Answers without a data object, such as errors, leave the store unchanged.
				return;
			}
			if ("login".equals(action))
			{
				// The token is removed, so the account object never holds it.
				token = (String) data.remove("token");
				account = data;
			}
			JSONArray groups = data.optJSONArray("groups");
			for (int i = 0; groups != null && i < groups.length(); i++)
			{
				// Each group gets a list, even an empty one, so its key exists before any message.
				lines(groups.getJSONObject(i).getString("groupId"));
			}
			JSONArray messages = data.optJSONArray("messages");
			String me = account.getString("userId");
			for (int i = 0; messages != null && i < messages.length(); i++)
			{
				JSONObject message = messages.getJSONObject(i);
				String from = message.getString("from");
				String line = from + ": " + message.getString("content");
				// The key is groupId when the message has one. Otherwise it is the other party:
				// "to" for the account's own messages, "from" for others'. Example: me "u1", from
				// "u2" gives key "u2".
				lines(message.optString("groupId", from.equals(me) ? message.getString("to") : from)).add(line);
				if (!from.equals(me))
				{
					// Only messages from others go to the notifications.
					lines(null).add(line);
				}
			}
			show();
		}
		catch (Exception e)
		{
			// A malformed answer is only logged; lines added before the failure stay.
			Log.e("im", action + ": " + e);
		}
	}

	private static List<String> lines(String key)
	{
		List<String> lines = store.get(key);
		if (lines == null)
		{
			// HashMap allows the null key, which holds the notifications.
			store.put(key, lines = new ArrayList<String>());
		}
		return lines;
	}

	private static boolean clear(String key)
	{
		List<String> lines = store.get(key);
		// A missing or empty list counts as not cleared, and nothing is redrawn.
		boolean cleared = lines != null && !lines.isEmpty();
		if (cleared)
		{
			lines.clear();
			show();
		}
		return cleared;
	}

	/** Shows what the store holds in the page's imchat and imnotify views. */
	private static void show()
	{
		// Without a current page nothing is shown.
		for (HtmlView view : HtmlPage.current == null ? new ArrayList<HtmlView>() : HtmlPage.current.views)
		{
			if (view instanceof NativeView)
			{
				((NativeView) view).show();
			}
		}
	}

	/** The id under key in a JSON object, or the JSON value itself ("" when there is none). */
	private static String id(String json, String key)
	{
		try
		{
			Object value = new JSONTokener(json).nextValue();
			// Example: "\"u2\"" and {"memberId":"u2"} both give "u2". A missing key gives "".
			return value instanceof JSONObject ? ((JSONObject) value).optString(key) : value.toString();
		}
		catch (Exception e)
		{
			// Unparsable JSON gives "", which is then used as a store key.
			return "";
		}
	}
}
