/*
 * Runs JSImUtil and the page's imchat and imnotify elements against a local ImServer, with two
 * accounts taking turns logging in. Each asynchronous function goes through call(), which invokes
 * the matching jsFunction_ method by reflection and idles the main looper until the callback has
 * answered on the main thread; the answer is parsed as JSON with code, msg and data. Setup must
 * point AppConfig's imUrl at the server before any call and log out a session that an earlier test
 * left in the engine.
 */
package com.welmerex.gaea.client.html.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welmerex.gaea.client.TestApp;
import com.welmerex.gaea.client.common.AppConfig;
import com.welmerex.gaea.client.html.HtmlPage;
import com.welmerex.gaea.export.im.ExMobIMEngine;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeJson;
import org.robolectric.RobolectricTestRunner;

import server.ImServer;

@RunWith(RobolectricTestRunner.class)
public class JSImUtilTest
{
	private ImServer server;
	private JSImUtil im;

	@Before
	public void start() throws Exception
	{
		TestApp.start("<imchat id=\"chat\"/><imnotify id=\"notify\"/>");
		// Port 0 lets the system choose a free port, read back with port().
		server = ImServer.start(0);
		AppConfig.getInstance().imUrl = "http://127.0.0.1:" + server.port() + "/";
		// logout is called on the class itself, so a login left by an earlier test is ended before
		// this one.
		ExMobIMEngine.logout();
		im = (JSImUtil) HtmlPage.current.global.newObject("JSImUtil", new Object[0]);
	}

	@After
	public void stop()
	{
		server.stop();
	}

	/** Calls im's function with the JSON (none when null) and waits for the answer that its callback gets. */
	private JSONObject call(String name, String json) throws Exception
	{
		String[] answer = new String[1];
		// Only an answer given on the main looper counts; one from another thread stays null, so
		// the wait runs out and parsing fails.
		Function callback = args -> answer[0] = Looper.getMainLooper().isCurrentThread() ? args[0].toString() : null;
		// A null json passes only the callback, for functions that take no options.
		Object[] args = json == null ? new Object[] {callback} : new Object[] {new NativeJson(json), callback};
		// The cast to Object keeps invoke from spreading the array into separate arguments.
		JSImUtil.class.getMethod("jsFunction_" + name, Object[].class).invoke(im, (Object) args);
		idleUntil(() -> answer[0] != null);
		return new JSONObject(answer[0]);
	}

	/** Runs the main looper's work, which network threads post, until done (3 s at most). */
	private static void idleUntil(BooleanSupplier done) throws InterruptedException
	{
		// At most 300 rounds of 10 ms; a timeout returns quietly and leaves the caller to fail.
		for (int i = 0; !done.getAsBoolean() && i < 300; i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private JSONObject login(String id) throws Exception
	{
		// Logging out first lets login switch accounts; the password is "p" plus the id, e.g. "pa"
		// for a.
		im.jsFunction_logout(null);
		return call("login", "{\"userId\":\"" + id + "\",\"password\":\"p" + id + "\"}");
	}

	@Test
	public void twoAccountsWorkOnAGroupThroughTheServer() throws Exception
	{
		assertNull(im.jsFunction_getAccount(null));
		assertEquals(0, login("b").getInt("code"));
		assertEquals("Bo", call("setPersonInfo", "{\"name\":\"Bo\"}").getJSONObject("data").getString("name"));
		login("a");
		assertEquals("a", new JSONObject(im.jsFunction_getAccount(null).toString()).getString("userId"));
		// Account a creates the group and so owns it, which is why b's delete below is refused.
		String id = call("createGroup", "{\"groupName\":\"蓝队\"}").getJSONObject("data").getString("groupId");
		String group = "{\"groupId\":\"" + id + "\"";
		login("b");
		assertEquals("Bo", call("getPersonInfo", null).getJSONObject("data").getString("name"));
		assertTrue(call("joinGroup", group + "}").getJSONObject("data").getJSONObject("members").has("b"));
		assertEquals("not the owner", call("deleteGroup", group + "}").getString("msg"));
		login("a");
		call("forbidGroupMember", group + ",\"memberId\":\"b\"}");
		// Muting is read back from the server as member b's muted flag.
		assertTrue(call("getGroupMember", group + ",\"memberId\":\"b\"}").getJSONObject("data").getBoolean("muted"));
		// Deleting a member answers with the group, whose members no longer include b.
		assertFalse(call("deleteGroupMember", group + ",\"memberId\":\"b\"}").getJSONObject("data")
				.getJSONObject("members").has("b"));
		assertEquals("蓝队", call("searchGroupById", group + "}").getJSONArray("data").getJSONObject(0)
				.getString("groupName"));
		// Search by name matches part of it: "蓝" finds "蓝队".
		assertEquals(id, call("searchGroupByName", "{\"groupName\":\"蓝\"}").getJSONArray("data").getJSONObject(0)
				.getString("groupId"));
	}

	@Test
	public void aMessageFromTheChatViewReachesTheOtherAccountsStoreAndViews() throws Exception
	{
		JSImChatValue chat = (JSImChatValue) HtmlPage.current.global.getElementById("chat");
		JSImNotifyValue notify = (JSImNotifyValue) HtmlPage.current.global.getElementById("notify");
		login("a");
		String group = call("createGroup", "{\"groupName\":\"team\"}").getJSONObject("data").getString("groupId");
		login("b");
		call("joinGroup", "{\"groupId\":\"" + group + "\"}");
		// Opens the chat view on the group; its value then shows received lines as "sender: text".
		im.jsFunction_startChatRoom(new Object[] {new NativeJson("{\"receiverId\":\"" + group + "\"}")});
		chat.jsFunction_call(new Object[] {"send", "hi all"});
		// Sending is asynchronous; the value stays empty until the server round trip posts back to
		// the main looper.
		idleUntil(() -> !chat.jsGet_value().isEmpty());
		assertEquals("b: hi all", chat.jsGet_value());
		// setConfig sets several keys at once, and get reads one back.
		chat.jsFunction_setConfig(new Object[] {new NativeJson("{\"receiverId\":\"a\",\"receiverIconUrl\":\"\","
				+ "\"iconUrl\":\"res:b.png\"}")});
		assertEquals("res:b.png", chat.jsFunction_get(new Object[] {"iconUrl"}));
		assertEquals("true", chat.jsFunction_call(new Object[] {"send", "hello"}));
		idleUntil(() -> !chat.jsGet_value().isEmpty());
		assertEquals("b: hello", chat.jsGet_value());
		login("a");
		// Logging in as a empties the chat view that showed b's session.
		assertEquals("", chat.jsGet_value());
		// a's fetched data holds both messages: the group one and the one sent to a.
		assertEquals(2, call("refreshImData", null).getJSONObject("data").getJSONArray("messages").length());
		chat.jsFunction_set(new Object[] {"receiverId", "b"});
		assertEquals("b: hello", chat.jsGet_value());
		// The notify view lists every received message, one per line, in arrival order.
		assertEquals("b: hi all\nb: hello", notify.jsGet_value());
		// clear returns true when something was cleared and false when already empty.
		assertTrue(notify.jsFunction_clear(null));
		assertEquals("", notify.jsGet_value());
		assertFalse(notify.jsFunction_clear(null));
		assertTrue(chat.jsFunction_clear(null));
		assertEquals("", chat.jsGet_value());
		assertTrue(im.jsFunction_clearGroupMessage(new Object[] {new NativeJson("{\"groupId\":\"" + group + "\"}")}));
		im.jsFunction_setSettingInfo(new Object[] {new NativeJson("{\"icon\":\"res:n.png\"}")});
		assertEquals("{\"icon\":\"res:n.png\"}", im.jsFunction_getSettingInfo(null).toString());
	}

	@Test
	public void refusedEarlyLateAndUnansweredCallsGetAnErrorAnswer() throws Exception
	{
		// Before login the call fails locally, and the exception's text becomes msg.
		assertEquals("java.lang.IllegalStateException: not logged in", call("getOwnGroup", null).getString("msg"));
		login("a");
		// An unknown group gives the server's 404 as code.
		assertEquals(404, call("joinGroup", "{\"groupId\":\"g9\"}").getInt("code"));
		im.jsFunction_logout(null);
		assertNull(im.jsFunction_getAccount(null));
		// After logout a call that needs an account answers code -1.
		assertEquals(-1, call("getPersonInfo", null).getInt("code"));
		server.stop();
		// With the server stopped, login answers -1 and leaves no account.
		assertEquals(-1, login("a").getInt("code"));
		assertNull(im.jsFunction_getAccount(null));
	}
}
