/*
 * Exposes an HwDecodeView to page scripts: Rhino maps the jsGet_/jsSet_ members to properties and
 * jsFunction_onclick to a method, and each one passes straight through to the view.
 */
package com.welmerex.gaea.client.html.js;

import com.welmerex.gaea.client.html.view.HtmlView;
import com.welmerex.gaea.client.html.view.HwDecodeView;

public class JSHwDecodeValue extends JSCtrlValue{
	private static final long serialVersionUID = -6785932596829179719L;

	private HwDecodeView decodeView = null;
	
	@Override
	public String getClassName()
	{
		return "HwDecodeValue";
	}
	
	@Override
	public void setView(HtmlView p_View)
	{
		super.setView(p_View);
		// Every accessor below reads this field, so setView must run before scripts use the
		// object, and the view must be an HwDecodeView or the cast throws.
		decodeView = (HwDecodeView) p_View;
	}
	
	public String jsGet_id() {
		return decodeView.getId();
	}
	
	public String jsGet_name() {
		return decodeView.getName();
	}

	public String jsGet_className() {
		return decodeView.getCssClassName();
	}
	
	public void jsSet_className(String p_Class) {
		decodeView.setCssClassName(p_Class);
	}

	public boolean jsGet_disabled() {
		return decodeView.isDisabled();
	}
	
	public void jsSet_disabled(boolean p_Disabled) {
		decodeView.setDisabled(p_Disabled);
	}
	
	public boolean jsGet_readonly() {
		return decodeView.isReadonly();
	}
	
	public void jsSet_readonly(boolean p_Readonly) {
		decodeView.setReadonly(p_Readonly);
	}
	
	@Override
	public Object jsGet_style() {
		return super.jsGet_style();
	}
	
	public boolean jsGet_neededit() {
		return decodeView.isNeedEdit();
	}
	
	public void jsSet_neededit(boolean p_NeedEdit) {
		decodeView.setNeedEdit(p_NeedEdit);
	}
	
	public String jsGet_objName()
	{
		return decodeView.getObjName();
	}
	
	
	public String jsGet_value() {
		return decodeView.getValue();
	}
	
	public void jsSet_value(String p_Value) {
		// A null value from a script is ignored and the view keeps its current value.
		if(p_Value!=null ){
			decodeView.setValue(p_Value);
		}
	}

	/**
	 * Triggers the view's own click handling, as if the user had tapped it.
	 */
	public void jsFunction_onclick() {
		decodeView.performClick();
	}
}
