/*
 * Image resizing for page scripts. Each method parses its first argument as a JSON object and
 * reads the source and target paths plus one sizing option. It resolves both paths against the
 * current page through AppUtil.getFullPath and then delegates to ImageScaleUtil. A missing key
 * keeps its default, and a null JSON string or unparsable JSON returns false before anything is
 * resized.
 */
package com.welmerex.gaea.client.html.js;

import com.welmerex.gaea.client.base.ActivityProvider;
import com.welmerex.gaea.client.html.PageWindow;
import com.welmerex.gaea.client.util.AppUtil;
import com.welmerex.gaea.client.util.ImageScaleUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;

public class JSImageUtil extends ScriptableObject {

	private static final long serialVersionUID = 112312321315L;
	
	public JSImageUtil() {};
	
	public JSImageUtil(JSWindowValue glob_) {
		super();
		this.glob_=glob_;
	}
	
	@Override
	public String getClassName() {
		return "JSImageUtil";
	}
		
	  public boolean jsFunction_scale(Object[] args)
	  {
	    // args[0] is read without a length check, so callers must pass at least one argument.
	    String str = Context.jsonToString(args[0]);
	    if (str == null) {
	      return false;
	    }
	    JSONObject jObject = null;
	    
	    String sourcePath = "";
	    String scalePath = "";
	    String scaleWidth = "";
	    String quality = "100";
	    try {
	      jObject = new JSONObject(str);
	    }
	    catch (JSONException e) {
	      e.printStackTrace();
	      return false;
	    }
	    // Each key is read in its own try block, so a missing key only leaves that one default in
	    // place.
	    try {
	      sourcePath = jObject.getString("source");
	    } catch (JSONException ignored) {
	    }
	    try {
	      scalePath = jObject.getString("target");
	    } catch (JSONException ignored) {
	    }
	    try {
	      scaleWidth = jObject.getString("width");
	    } catch (JSONException ignored) {
	    }
	    try {
	      quality = jObject.getString("compress");
	    } catch (JSONException ignored) {
	    }
	    // Both paths are resolved with the page's app id, app path, page path and path mode, so
	    // relative names follow the calling page.
	    PageWindow page = this.glob_.getWindow().getPageWindow();
	    String from = AppUtil.getFullPath(page.appId, sourcePath, page.appPath, page.pagePath, page.pathMode);
	    String to = AppUtil.getFullPath(page.appId, scalePath, page.appPath, page.pagePath, page.pathMode);
	    // quality falls back to 100 and width to 0 through the fallback argument of
	    // AppUtil.parseInt; for example, width "abc" gives 0.
	    int compress = AppUtil.parseInt(quality, 100);

	    int width = AppUtil.parseInt(scaleWidth, 0);
	    

	    android.content.Context context = ActivityProvider.getContext();
	    // Height is passed as 0, so only the width is specified by the caller.
	    return ImageScaleUtil.scale(from, to, width, 0, compress, context);
	  }
	  
	  public boolean jsFunction_scaleByFileSize(Object[] args) {
		    String str = Context.jsonToString( args[0]);
		    if (str == null) {
		      return false;
		    }
		    JSONObject jObject = null;
		    
		    String source = "";
		    String target = "";
		    String size = "100";
		    try {
		      jObject = new JSONObject(str);
		    }
		    catch (JSONException e) {
		      e.printStackTrace();
		      return false;
		    }
		    try {
		      source = jObject.getString("source");
		    } catch (JSONException ignored) {
		    }
		    try {
		      target = jObject.getString("target");
		    } catch (JSONException ignored) {
		    }
		    try {
		      // size starts at "100", so omitting it gives parseInt a value of 100.
		      size = jObject.getString("size");
		    } catch (JSONException ignored) {
		    }
		    PageWindow page = this.glob_.getWindow().getPageWindow();
		    String from = AppUtil.getFullPath(page.appId, source, page.appPath, page.pagePath, page.pathMode);
		    String to = AppUtil.getFullPath(page.appId, target, page.appPath, page.pagePath, page.pathMode);
		    int newSize = AppUtil.parseInt(size, 100);
		    return ImageScaleUtil.scaleByFileSize(from, to, newSize);
		  }

		  public boolean jsFunction_scaleByRate(Object[] args) {
		    String str = Context.jsonToString( args[0]);
		    if (str == null) {
		      return false;
		    }
		    JSONObject jObject = null;
		    
		    String source = "";
		    String target = "";
		    // rate defaults to "0.5"; for example, "0.25" becomes 0.25f, and an unparsable value
		    // falls back to 0.5f.
		    String rate = "0.5";
		    try {
		      jObject = new JSONObject(str);
		    }
		    catch (JSONException e) {
		      e.printStackTrace();
		      return false;
		    }
		    try {
		      source = jObject.getString("source");
		    } catch (JSONException ignored) {
		    }
		    try {
		      target = jObject.getString("target");
		    } catch (JSONException ignored) {
		    }
		    try {
		      rate = jObject.getString("rate");
		    } catch (JSONException ignored) {
		    }
		    PageWindow page = this.glob_.getWindow().getPageWindow();
		    String from = AppUtil.getFullPath(page.appId, source, page.appPath, page.pagePath, page.pathMode);
		    String to = AppUtil.getFullPath(page.appId, target, page.appPath, page.pagePath, page.pathMode);
		    
		    float newRate = AppUtil.parseFloat(rate,0.5f);
		    
		    // Quality is fixed at 100 here, since no compress key is read for this method.
		    return ImageScaleUtil.scaleByRate(from, to, newRate, 100);
		  }

}
