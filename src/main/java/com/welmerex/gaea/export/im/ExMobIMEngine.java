package com.welmerex.gaea.export.im;

import org.mozilla.javascript.Function;

/** The client of the IM server. */
public class ExMobIMEngine
{
	public static void modifyGroup(String json, Function callback)
	{
	}

	public static void login(String json, Function callback)
	{
	}

	public static void deleteGroupMember(String json, Function callback)
	{
	}

	public static void forbidGroupMember(String json, Function callback)
	{
	}

	public static void allowGroupMember(String json, Function callback)
	{
	}

	public static void createGroup(String json, Function callback)
	{
	}

	public static void getGroupMembers(String json, Function callback)
	{
	}

	public static void getGroupMember(String json, Function callback)
	{
	}

	public static void getGroupInfo(String json, Function callback)
	{
	}

	public static void searchGroupById(String json, Function callback)
	{
	}

	public static void searchGroupByName(String json, Function callback)
	{
	}

	public static void deleteGroup(String json, Function callback)
	{
	}

	public static void quitGroup(String json, Function callback)
	{
	}

	public static void joinGroup(String json, Function callback)
	{
	}

	public static void inviteGroupMember(String json, Function callback)
	{
	}

	public static void setGroupRule(String json, Function callback)
	{
	}

	public static void setPersonInfo(String json, Function callback)
	{
	}

	public static void refreshImData(Function callback)
	{
	}

	public static void getOwnGroup(Function callback)
	{
	}

	public static void getPersonInfo(Function callback)
	{
	}

	public static void logout()
	{
	}

	public static boolean clearGroupMessage(String json)
	{
		return false;
	}

	public static boolean clearMemberMessage(String json)
	{
		return false;
	}

	public static boolean clearNotifyMessage()
	{
		return false;
	}

	public static Object getAccount()
	{
		return null;
	}

	public static void startChatRoom(String json)
	{
	}

	public static void setSettingInfo(String json, String appId)
	{
	}

	public static Object getSettingInfo()
	{
		return null;
	}
}
