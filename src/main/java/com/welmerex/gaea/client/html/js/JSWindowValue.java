package com.welmerex.gaea.client.html.js;

import com.welmerex.gaea.client.html.PageWindow;
import com.welmerex.gaea.client.html.view.HtmlView;
import com.welmerex.gaea.client.html.view.HwDecodeView;
import com.welmerex.gaea.client.html.view.ImageTagView;
import com.welmerex.gaea.client.html.view.MapPage;
import com.welmerex.gaea.client.html.view.NativeView;

import org.mozilla.javascript.ScriptableObject;

/** A page's script global: makes the host objects that the page's script asks for. */
public class JSWindowValue extends ScriptableObject
{
	private final PageWindow pageWindow;

	public JSWindowValue(PageWindow pageWindow)
	{
		this.pageWindow = pageWindow;
	}

	@Override
	public String getClassName()
	{
		return "Window";
	}

	public PageWindow getPageWindow()
	{
		return pageWindow;
	}

	public JSWindowValue getWindow()
	{
		return this;
	}

	/** new ClassName(args) in page script: a host object by its class name, or null. */
	public ScriptableObject newObject(String className, Object[] args)
	{
		// ImageChoice and JSImUtil also get the constructor's arguments; the others get only this
		// window. An unknown name gives null.
		switch (className)
		{
		case "ImageChoice":
			return new JSImageChoiceValue(this, args);
		case "JSImageUtil":
			return new JSImageUtil(this);
		case "JSImUtil":
			return new JSImUtil(this, args);
		case "JSHwCardUtil":
			return new JSHwCardUtil(this);
		default:
			return null;
		}
	}

	/** document.getElementById in page script: the script object of the element's view, or null. */
	public JSCtrlValue getElementById(String id)
	{
		// An unknown id gives a null view, which matches no branch below and returns null.
		HtmlView view = pageWindow.getDocument().findView(id);
		JSCtrlValue value;
		// Each call makes a new wrapper, so two lookups of one id give two different objects.
		if (view instanceof HwDecodeView)
		{
			value = new JSHwDecodeValue();
		}
		else if (view instanceof ImageTagView)
		{
			value = new JSImgValue();
		}
		else if (view instanceof MapPage)
		{
			value = new JSMapValue();
		}
		else if (view instanceof NativeView)
		{
			// Every NativeView whose tag is not imnotify gets the chat wrapper.
			value = "imnotify".equals(view.element.tag) ? new JSImNotifyValue() : new JSImChatValue();
		}
		else
		{
			return null;
		}
		// The wrapper gets this window before its view is bound.
		value.glob_ = this;
		value.setView(view);
		return value;
	}
}
