// Stands in for the IM server that the client's ExMobIMEngine talks to (settings key im.url): a small
// working replacement over HTTP on 127.0.0.1 that keeps accounts, persons, groups and messages in memory.
// Each request is POST /<action> with a JSON body; a session's token header names
// the account. Answers are {"code":0,"data":...}, or {"code":<HTTP status>,"msg":...} when refused.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public class ImServer
{
	private final HttpServer http;
	private final Map<String, String> passwords = new HashMap<String, String>();
	private final Map<String, JSONObject> persons = new HashMap<String, JSONObject>();
	private final Map<String, String> tokens = new HashMap<String, String>();
	/** Groups by id: groupId, groupName, owner, rule, and members (each member's id to whether it is muted). */
	private final Map<String, JSONObject> groups = new LinkedHashMap<String, JSONObject>();
	/** The messages that wait for each account until it fetches them. */
	private final Map<String, JSONArray> inboxes = new HashMap<String, JSONArray>();
	private int lastGroup;

	private ImServer(int port) throws IOException
	{
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts a server on the port (0: a free one). */
	public static ImServer start(int port) throws IOException
	{
		return new ImServer(port);
	}

	public int port()
	{
		return http.getAddress().getPort();
	}

	public void stop()
	{
		http.stop(0);
	}

	public static void main(String[] args) throws IOException
	{
		System.out.println("IM server on 127.0.0.1:" + start(Integer.parseInt(args[0])).port());
	}

	private synchronized void handle(HttpExchange exchange) throws IOException
	{
		int status = 200;
		String text;
		try
		{
			String path = exchange.getRequestURI().getPath();
			String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			Object data = answer(path.substring(path.lastIndexOf('/') + 1), new JSONObject(body),
					exchange.getRequestHeaders().getFirst("token"));
			text = new JSONObject().put("code", 0).put("data", data).toString();
		}
		catch (Exception e)
		{
			status = e instanceof Refused ? ((Refused) e).status : 400;
			text = "{\"code\":" + status + ",\"msg\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
		}
		byte[] bytes = text.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	/** Does the work of one request by the account whose session token is given. */
	private Object answer(String action, JSONObject p, String token) throws JSONException
	{
		String me = token == null ? null : tokens.get(token);
		if ("login".equals(action))
		{
			String id = p.getString("userId");
			String password = p.getString("password");
			need(password.equals(passwords.getOrDefault(id, password)), 403, "wrong password");
			if (passwords.put(id, password) == null)
			{
				persons.put(id, new JSONObject().put("userId", id).put("name", id));
			}
			tokens.put(token = UUID.randomUUID().toString(), id);
			return new JSONObject(persons.get(id).toString()).put("token", token);
		}
		need(me != null, 401, "not logged in");
		JSONObject group;
		String member;
		switch (action)
		{
		case "logout":
			return new JSONObject().put("userId", tokens.remove(token));
		case "setPersonInfo":
			return merge(persons.get(me), p, "userId", "password");
		case "getPersonInfo":
			return persons.get(me);
		case "createGroup":
			need(p.optString("groupName").length() > 0, 400, "no group name");
			String id = "g" + ++lastGroup;
			groups.put(id, group = merge(new JSONObject().put("rule", ""), p).put("groupId", id).put("owner", me)
					.put("members", new JSONObject().put(me, false)));
			return group;
		case "getGroupInfo":
			return group(p, me, 0);
		case "getGroupMembers":
			JSONArray list = new JSONArray();
			for (Iterator<String> ids = group(p, me, 1).getJSONObject("members").keys(); ids.hasNext();)
			{
				list.put(persons.get(ids.next()));
			}
			return list;
		case "getGroupMember":
			group = group(p, me, 1);
			member = member(group, p);
			return new JSONObject(persons.get(member).toString()).put("muted", group.getJSONObject("members").get(member));
		case "searchGroupById":
			return find(g -> g.optString("groupId").equals(p.optString("groupId")));
		case "searchGroupByName":
			return find(g -> g.optString("groupName").contains(p.optString("groupName")));
		case "getOwnGroup":
			return find(g -> me.equals(g.optString("owner")));
		case "joinGroup":
			group = group(p, me, 0);
			group.getJSONObject("members").put(me, group.getJSONObject("members").optBoolean(me));
			return group;
		case "quitGroup":
			group = group(p, me, 1);
			need(!me.equals(group.getString("owner")), 403, "the owner deletes the group instead");
			group.getJSONObject("members").remove(me);
			return group;
		case "inviteGroupMember":
			group = group(p, me, 1);
			member = p.getString("memberId");
			need(persons.containsKey(member), 404, "no such person");
			group.getJSONObject("members").put(member, group.getJSONObject("members").optBoolean(member));
			return group;
		case "deleteGroupMember":
			group = group(p, me, 2);
			group.getJSONObject("members").remove(member(group, p));
			return group;
		case "forbidGroupMember":
		case "allowGroupMember":
			group = group(p, me, 2);
			group.getJSONObject("members").put(member(group, p), action.startsWith("forbid"));
			return group;
		case "modifyGroup":
			return merge(group(p, me, 2), p, "groupId", "owner", "members");
		case "setGroupRule":
			return group(p, me, 2).put("rule", p.getString("rule"));
		case "deleteGroup":
			return groups.remove(group(p, me, 2).getString("groupId"));
		case "send":
			String to = p.getString("receiverId");
			JSONObject message = new JSONObject().put("from", me).put("to", to).put("content", p.getString("content"))
					.put("time", System.currentTimeMillis());
			JSONObject receivers = new JSONObject().put(to, false);
			if (groups.containsKey(to))
			{
				receivers = group(p.put("groupId", to), me, 1).getJSONObject("members");
				need(!receivers.getBoolean(me), 403, "muted");
				message.put("groupId", to);
			}
			need(persons.containsKey(to) || groups.containsKey(to), 404, "no such person");
			for (Iterator<String> ids = receivers.keys(); ids.hasNext();)
			{
				String receiver = ids.next();
				if (!receiver.equals(me))
				{
					inboxes.computeIfAbsent(receiver, k -> new JSONArray()).put(message);
				}
			}
			return new JSONObject().put("messages", new JSONArray().put(message));
		case "fetch":
			JSONObject data = new JSONObject().put("messages", inboxes.getOrDefault(me, new JSONArray()))
					.put("groups", find(g -> g.optJSONObject("members").has(me)));
			inboxes.remove(me);
			return data;
		default:
			throw new Refused(404, "no such request: " + action);
		}
	}

	/** The group that p names, which the caller must be a member (level 1) or the owner (level 2) of. */
	private JSONObject group(JSONObject p, String me, int level) throws JSONException
	{
		JSONObject group = groups.get(p.optString("groupId"));
		need(group != null, 404, "no such group");
		need(level < 1 || group.getJSONObject("members").has(me), 403, "not a member");
		need(level < 2 || me.equals(group.getString("owner")), 403, "not the owner");
		return group;
	}

	/** The member of the group that p names. */
	private static String member(JSONObject group, JSONObject p) throws JSONException
	{
		String member = p.getString("memberId");
		need(group.getJSONObject("members").has(member), 404, "no such member");
		return member;
	}

	private JSONArray find(Predicate<JSONObject> test)
	{
		JSONArray found = new JSONArray();
		for (JSONObject group : groups.values())
		{
			if (test.test(group))
			{
				found.put(group);
			}
		}
		return found;
	}

	/** Copies p's values into target, all but the kept keys. */
	private static JSONObject merge(JSONObject target, JSONObject p, String... kept) throws JSONException
	{
		for (Iterator<String> keys = p.keys(); keys.hasNext();)
		{
			String key = keys.next();
			if (!Arrays.asList(kept).contains(key))
			{
				target.put(key, p.get(key));
			}
		}
		return target;
	}

	private static void need(boolean ok, int status, String why)
	{
		if (!ok)
		{
			throw new Refused(status, why);
		}
	}

	private static class Refused extends RuntimeException
	{
		final int status;

		Refused(int status, String message)
		{
			super(message);
			this.status = status;
		}
	}
}
