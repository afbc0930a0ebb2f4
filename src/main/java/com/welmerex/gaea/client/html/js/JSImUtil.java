/*
 * Exposes the instant-messaging engine to page scripts. Each jsFunction_ method checks how many
 * arguments it got, turns the first one into a JSON string with Context.jsonToString, and forwards
 * it, together with any callback function, to the matching static ExMobIMEngine call. A null
 * argument array or any other argument count is silently ignored; in that case clearGroupMessage
 * and clearMemberMessage return false. Every callback-taking method except login and refreshImData
 * keeps the callback it received in a matching public field, so a later call replaces the earlier
 * callback.
 */
package com.welmerex.gaea.client.html.js;

import com.welmerex.gaea.export.im.ExMobIMEngine;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeJson;
import org.mozilla.javascript.ScriptableObject;

public class JSImUtil extends ScriptableObject {

	/**
	 * Callback slots, one per engine request. Each is overwritten whenever its jsFunction_ method
	 * runs with the right argument count, and nothing in this class clears it afterwards.
	 */
	public Function createGroupCallBack = null;
	public Function getGroupMembersCallBack = null;
	public Function getGroupMemberCallBack = null;
	public Function searchGroupByIdCallBack = null;
	public Function searchGroupByNameCallBack = null;
	public Function getOwnGroupCallBack = null;
	public Function quitGroupCallBack = null;
	public Function joinGroupCallBack = null;
	public Function deleteGroupMemberCallBack = null;
	public Function forbidGroupMemberCallBack = null;
	public Function allowGroupMemberCallBack = null;
	public Function inviteGroupMemberCallBack = null;
	public Function modifyGroupCallBack = null;
	public Function deleteGroupCallBack = null;
	public Function setGroupRuleCallBack = null;
	public Function setPersonInfoCallBack = null;
	public Function getPersonInfoCallBack = null;
	public Function getGroupInfoCallBack = null;
	
	/**
	 * glob_ must be set for setSettingInfo, which reads the page window's app id from it.
	 */
	public JSImUtil(JSWindowValue glob_) {
		super();
		this.glob_=glob_;
	}
	/**
	 * Leaves glob_ unset, so setSettingInfo cannot reach an app id through this instance.
	 */
	public JSImUtil(){
	};
	
	/**
	 * args is accepted but not read, so this behaves like the one-argument constructor.
	 */
	public JSImUtil(JSWindowValue glob_, Object[] args) {
		super();
		this.glob_=glob_;
	};
	
	@Override
	public String getClassName() {
		
		return "JSImUtil";
	}
	
	/**
	 * 退出聊天
	 */
	public void jsFunction_logout(Object[] args) {
		// Reads no arguments and runs whatever args holds.
		ExMobIMEngine.logout();
	}
	
	/**
	 * 修改群属性
	 */
	public void jsFunction_modifyGroup(Object[] args) {
		// Expects exactly (json, callback). The callback comes from index 1 through
		// JSUtil.getParamFunction and is kept in modifyGroupCallBack before the engine call.
		if (args != null) {
			switch (args.length) {
			case 2:
				String param = Context.jsonToString(args[0]);
				this.modifyGroupCallBack = JSUtil.getParamFunction(args, 1);
				ExMobIMEngine.modifyGroup(param, modifyGroupCallBack);
				break;
			}
		}
	}
	
	/**
	 * 登陆
	 */
	public void jsFunction_login(Object[] args) {
		if (args != null) {
			switch (args.length) {
			case 2:
				String param = Context.jsonToString(args[0]);
				// The login callback goes straight to the engine without being stored in a field.
				ExMobIMEngine.login(param, JSUtil.getParamFunction(args,1));
				break;
			}
		}
	}
	
	/**
	 * 删除群成员
	 */
	public void jsFunction_deleteGroupMember(Object[] args) {
		if (args != null) {
			switch (args.length) {
			case 2:
				String param = Context.jsonToString(args[0]);
				// The callback is saved in its field first and that field is what the engine
				// receives, so the field and the engine hold the same function.
				this.deleteGroupMemberCallBack = JSUtil.getParamFunction(args, 1);
				ExMobIMEngine.deleteGroupMember(param, deleteGroupMemberCallBack);
				break;
			}
		}
	}
	
	/**
	 * 禁言群成员
	 */
	public void jsFunction_forbidGroupMember(Object[] args) {
		if (args != null) {
			switch (args.length) {
			case 2:
				String param = Context.jsonToString(args[0]);
				this.forbidGroupMemberCallBack = JSUtil.getParamFunction(args, 1);
				ExMobIMEngine.forbidGroupMember(param, forbidGroupMemberCallBack);
				break;
			}
		}
	}
	
	/**
	 * 清除所有群消息
	 */
	public boolean jsFunction_clearGroupMessage(Object[] args) {
		// Stays false unless exactly one argument is given, so a malformed call looks the same as
		// a failed clear.
		boolean flag = false;
		if (args != null) {
			switch (args.length) {
			case 1:
				flag = ExMobIMEngine.clearGroupMessage(Context.jsonToString(args[0]));
				break;
			}
		}
		return flag;
	}
	
	/**
	 * 清除某个群消息
	 */
	public boolean jsFunction_clearMemberMessage(Object[] args) {
		boolean flag = false;
		if (args != null) {
			switch (args.length) {
			case 1:
				// Same pattern as clearGroupMessage: one JSON argument, and false for any other
				// count.
				flag = ExMobIMEngine.clearMemberMessage(Context.jsonToString(args[0]));
			
				break;
			}
		}
		return flag;
	}
	
	/**
	 * 获取用户信息
	 */
	public Object jsFunction_getAccount(Object[] args) {
		// getAccount is called twice: once for the null check and again to build the NativeJson
		// from its string form. A null account returns null to the script.
		return ExMobIMEngine.getAccount() == null ? null : new NativeJson(ExMobIMEngine.getAccount().toString());
	}
	
	/**
	 * 开启聊天室
	 */
	public void jsFunction_startChatRoom(Object[] args) {
		if (args != null) {
			switch (args.length) {
			case 1:
				String param = Context.jsonToString(args[0]);
				ExMobIMEngine.startChatRoom(param);
				break;
			}
		}
	}
	
	/**
	 * 设置通知栏图标
	 */
	public void jsFunction_setSettingInfo(Object[] args) {
		if (args != null) {
			switch (args.length) {
			case 1:
				String param = Context.jsonToString(args[0]);
				// Besides the JSON settings, the engine receives the app id of the page window
				// reached through glob_.
				ExMobIMEngine.setSettingInfo(param, glob_.getPageWindow().appId);
				break;
			}
		}
	}
	
	/**
	 * 获取通知栏图标
	 */
	public Object jsFunction_getSettingInfo(Object[] args) {
		// Returns the engine's value unchanged, with no argument check.
		return ExMobIMEngine.getSettingInfo();
		
	}
	
	/**
	 * 允许群成员发言
	 */
	public void jsFunction_allowGroupMember(Object[] args) {
		if (args != null) {
			switch (args.length) {
			case 2:
				String param = Context.jsonToString(args[0]);
				this.allowGroupMemberCallBack = JSUtil.getParamFunction(args, 1);
				ExMobIMEngine.allowGroupMember(param, allowGroupMemberCallBack);
				break;
			}
		}
	}
	
	/**
	 * 清除所有消息通知
	 */
	public boolean jsFunction_clearNotifyMessage(Object[] args) {
		// Unlike the other clear methods, this ignores args entirely and always calls the engine.
		return ExMobIMEngine.clearNotifyMessage();
	}
	
	/**
	 * 刷新数据
	 */
	public void jsFunction_refreshImData(Object[] args) {
		if (args != null) {
			switch (args.length) {
			case 1:
				// The single argument is the callback itself, read from index 0, and it is not
				// stored in a field.
				ExMobIMEngine.refreshImData(JSUtil.getParamFunction(args, 0));
				break;
			}
		}
	}

	/**
	 * 创建群
	 */
	public void jsFunction_createGroup(Object[] args) {
		if (args != null) {
			switch (args.length) {
				case 2:
					String param = Context.jsonToString(args[0]);
					// The same (json, callback) shape is shared by all the group methods below,
					// except getOwnGroup.
					this.createGroupCallBack = JSUtil.getParamFunction(args, 1);
					ExMobIMEngine.createGroup(param, createGroupCallBack);
					break;
			}
		}
	}
	
	/**
	 * 获取群成员信息
	 */
	public void jsFunction_getGroupMembers(Object[] args) {
		if (args != null) {
			switch (args.length) {
				case 2:
					String param = Context.jsonToString(args[0]);
					this.getGroupMembersCallBack = JSUtil.getParamFunction(args, 1);
					ExMobIMEngine.getGroupMembers(param, getGroupMembersCallBack);
					break;
			}
		}
	}
	
	/**
	 * 获取群成员信息
	 */
	public void jsFunction_getGroupMember(Object[] args) {
		if (args != null) {
			switch (args.length) {
				case 2:
					String param = Context.jsonToString(args[0]);
					this.getGroupMemberCallBack = JSUtil.getParamFunction(args, 1);
					ExMobIMEngine.getGroupMember(param, getGroupMemberCallBack);
					break;
			}
		}
	}
	
	/**
	 * 获取群信息
	 */
	public void jsFunction_getGroupInfo(Object[] args) {
		if (args != null) {
			switch (args.length) {
				case 2:
					String param = Context.jsonToString(args[0]);
					this.getGroupInfoCallBack = JSUtil.getParamFunction(args, 1);
					ExMobIMEngine.getGroupInfo(param, getGroupInfoCallBack);
					break;
			}
		}
	}
	
	/**
	 * 根据id搜索群
	 */
	public void jsFunction_searchGroupById(Object[] args) {
		if (args != null) {
			switch (args.length) {
				case 2:
					String param = Context.jsonToString(args[0]);
					this.searchGroupByIdCallBack = JSUtil.getParamFunction(args, 1);
					ExMobIMEngine.searchGroupById(param, searchGroupByIdCallBack);
					break;
			}
		}
	}
	
	/**
	 * 根据群名称搜索群
	 */
	public void jsFunction_searchGroupByName(Object[] args) {
		if (args != null) {
			switch (args.length) {
				case 2:
					String param = Context.jsonToString(args[0]);
					this.searchGroupByNameCallBack = JSUtil.getParamFunction(args, 1);
					ExMobIMEngine.searchGroupByName(param, searchGroupByNameCallBack);
					break;
			}
		}
	}
	
	/**
	 * 获取本人创建的群
	 */
	public void jsFunction_getOwnGroup(Object[] args) {
		if (args != null) {
			switch (args.length) {
				case 1:
					// Only a callback is expected here, at index 0, with no JSON parameter.
					this.getOwnGroupCallBack = JSUtil.getParamFunction(args, 0);
					ExMobIMEngine.getOwnGroup(getOwnGroupCallBack);
					break;
			}
		}
	}
	
	/**
	 * 删除群
	 */
	public void jsFunction_deleteGroup(Object[] args) {
		if (args != null) {
			switch (args.length) {
				case 2:
					String param = Context.jsonToString(args[0]);
					this.deleteGroupCallBack = JSUtil.getParamFunction(args, 1);
					ExMobIMEngine.deleteGroup(param, deleteGroupCallBack);
					break;
			}
		}
	}
	
	/**
	 * 退出群
	 */
	public void jsFunction_quitGroup(Object[] args) {
		if (args != null) {
			switch (args.length) {
				case 2:
					String param = Context.jsonToString(args[0]);
					this.quitGroupCallBack = JSUtil.getParamFunction(args, 1);
					ExMobIMEngine.quitGroup(param, quitGroupCallBack);
					break;
			}
		}
	}
	
	/**
	 * 加入群
	 */
	public void jsFunction_joinGroup(Object[] args) {
		if (args != null) {
			switch (args.length) {
				case 2:
					String param = Context.jsonToString(args[0]);
					this.joinGroupCallBack = JSUtil.getParamFunction(args, 1);
					ExMobIMEngine.joinGroup(param, joinGroupCallBack);
					break;
			}
		}
	}
	
	/**
	 * 邀请群成员
	 */
	public void jsFunction_inviteGroupMember(Object[] args) {
		if (args != null) {
			switch (args.length) {
				case 2:
					String param = Context.jsonToString(args[0]);
					this.inviteGroupMemberCallBack = JSUtil.getParamFunction(args, 1);
					ExMobIMEngine.inviteGroupMember(param, inviteGroupMemberCallBack);
					break;
			}
		}
	}
	
	/**
	 * 设置群规则
	 */
	public void jsFunction_setGroupRule(Object[] args) {
		if (args != null) {
			switch (args.length) {
				case 2:
					String param = Context.jsonToString(args[0]);
					this.setGroupRuleCallBack = JSUtil.getParamFunction(args, 1);
					ExMobIMEngine.setGroupRule(param, setGroupRuleCallBack);
					break;
			}
		}
	}
	
	/**
	 * 设置客户单信息
	 */
	public void jsFunction_setPersonInfo(Object[] args) {
		if (args != null) {
			switch (args.length) {
				case 2:
					String param = Context.jsonToString(args[0]);
					this.setPersonInfoCallBack = JSUtil.getParamFunction(args, 1);
					ExMobIMEngine.setPersonInfo(param, setPersonInfoCallBack);
					break;
			}
		}
	}
	
	/**
	 * 获取客户单信息
	 */
	public void jsFunction_getPersonInfo(Object[] args) {
		if (args != null) {
			switch (args.length) {
				case 1:
					// Like getOwnGroup, this takes just a callback at index 0.
					this.getPersonInfoCallBack = JSUtil.getParamFunction(args, 0);
					ExMobIMEngine.getPersonInfo(getPersonInfoCallBack);
					break;
			}
		}
	}
	
}
