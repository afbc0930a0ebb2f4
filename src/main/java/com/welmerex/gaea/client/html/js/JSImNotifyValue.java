package com.welmerex.gaea.client.html.js;

import com.welmerex.gaea.client.html.view.HtmlView;
import com.welmerex.gaea.client.html.view.NativeView;
import com.welmerex.gaea.client.util.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.Context;

/**
 * Makes a NativeView usable from page scripts as a notification control. setView keeps the view,
 * and the property accessors and functions forward to it, either directly or through string
 * property names and argument lists. Any Throwable raised by the view is printed and swallowed, so
 * scripts see "" or false on failure.
 */
public class JSImNotifyValue extends JSCtrlValue{

	private static final long serialVersionUID = -8003170965209314961L;
	
	private NativeView nativeView = null;
	
	@Override
	public String getClassName()
	{
		return "JSImNotifyValue";
	}
	
	@Override
	public void setView(HtmlView p_View)
	{
		super.setView(p_View);
		// Fails with a ClassCastException unless the view is a NativeView; the accessors below
		// need this field set before scripts call them.
		nativeView = (NativeView) p_View;
	}
	
	public NativeView getView(){
		return nativeView;
	}
	
	public String jsGet_id()
	{
		return nativeView.getId();
	}
	
	public String jsGet_name()
	{
		return nativeView.getName();
	}

	public String jsGet_className()
	{
		return nativeView.getCssClassName();
	}
	
	public void jsSet_className(String p_Class)
	{
		nativeView.setCssClassName(p_Class);
	}
	
	public boolean jsGet_disabled()
	{
		return nativeView.isViewDisabled();
	}
	
	public void jsSet_disabled(boolean p_Disabled)
	{
		nativeView.setDisabled(p_Disabled);
	}
	
	public String jsGet_objName()
	{
		// Constant name, independent of the view.
		return "imnotify";
	}
	
	public String jsGet_value()
	{
		return nativeView.getNativeValue();
	}
	
	@Override
	public Object jsGet_style()
	{
		return super.jsGet_style();
	}
	
	/**
	 * Returns the view's value for the property named by objs[0], or "" if the lookup throws.
	 */
	public String jsFunction_get(Object[] objs){
		String id = JSUtil.getParamString(objs, 0);
		String result = "";
		try{
			result = this.nativeView.getProperty(id);
		}catch (Throwable e) {
			e.printStackTrace();
		}
		return result;
		
	}
	
	public void jsFunction_set(Object[] objs){
		String id = JSUtil.getParamString(objs, 0);
		String value = JSUtil.getParamString(objs, 1);
		try{
			this.nativeView.setProperty(id, value);
		}catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Does nothing unless exactly one argument is passed; that argument is serialised to JSON and
	 * must parse as an object.
	 */
	public void jsFunction_setConfig(Object[] objs) {
		if(objs==null){
			return;
		}
		switch (objs.length) {
		case 1:
			String configString = Context.jsonToString(objs[0]);
			if(configString!=null && configString.length()>0){
				JSONObject config = null;
				try {
					config = new JSONObject(configString);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(config!=null){
					// Any key that is absent stays "" and is still pushed to the view, clearing
					// the earlier value there.
					String receiverId = "";
					try {
						receiverId = config.getString("receiverId");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String receiverIconUrl = "";
					try {
						receiverIconUrl = config.getString("receiverIconUrl");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String iconUrl ="";
					try {
						iconUrl = config.getString("iconUrl");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					// The three writes are guarded separately, so one throwing still lets the
					// others run, in the order receiverId, receiverIconUrl, iconUrl.
					try{
						if(nativeView!=null){
							nativeView.setProperty("receiverId", receiverId);
						}
					}catch(Throwable e){
						e.printStackTrace();
					}
					
					try{
						if(nativeView!=null){
							nativeView.setProperty("receiverIconUrl", receiverIconUrl);
						}
					}catch(Throwable e){
						e.printStackTrace();
					}
					
					try{
						if(nativeView!=null){
							nativeView.setProperty("iconUrl", iconUrl);
						}
					}catch(Throwable e){
						e.printStackTrace();
					}
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Ignores its arguments and returns the "clear" property parsed by CommonUtil.parseBoolean,
	 * with false as the fallback and as the result when the view throws.
	 */
	public boolean jsFunction_clear(Object[] objs){
		boolean result = false;
		String id ="clear";
		try{
			result = CommonUtil.parseBoolean(this.nativeView.getProperty(id),false);
		}catch (Throwable e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Converts each argument to a string in order and passes the array to the view; a null objs
	 * becomes an empty array, and "" is returned if the call throws.
	 */
	public String jsFunction_call(Object[] objs){
		String[] funcStrs = null;
		if(objs == null){
			objs = new Object[0];
		}
		funcStrs = new String[objs.length];
		for (int i = 0; i < objs.length; i++) {
			String paramStr = JSUtil.getParamString(objs, i);
			funcStrs[i] = paramStr;
		}
		String result = "";
		try{
			result = this.nativeView.callFunction(funcStrs);
		}catch (Throwable e) {
			e.printStackTrace();
		}
		return result;
	}
	
}
