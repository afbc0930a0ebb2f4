/*
 * Script wrapper for an img element backed by either a GifImageView or an ImageTagView. setView
 * records which kind it is in isGif_, and every accessor branches on that flag. Changing src
 * clears the loaded state and refreshes the view. clicksrc only applies to non-GIF images.
 */
package com.welmerex.gaea.client.html.js;

import com.welmerex.gaea.client.html.element.HtmlAttributes;
import com.welmerex.gaea.client.html.view.GifImageView;
import com.welmerex.gaea.client.html.view.ImageTagView;
import com.welmerex.gaea.client.html.view.HtmlView;

public class JSImgValue extends JSCtrlValue {

	private ImageTagView img_;
	private GifImageView gifImg_;	
	private static final long serialVersionUID = 982956178894777659L;
	boolean isGif_ = false;
	
	@Override
	public String getClassName() {		
		return "JSImgValue";
	}
	
    public String jsGet_objName(){  
    	return "image";  
    }

	@Override
	public void setView(HtmlView view_) {
		super.setView(view_);
		// Any view that isn't a GifImageView is cast to ImageTagView, and the field for the other
		// kind keeps its earlier value.
		if (view_ instanceof GifImageView) {
			isGif_ = true;
			gifImg_ = (GifImageView) view_;
		} else {
			isGif_ = false;
			img_ = (ImageTagView) view_;	
		}	
	}
	
	@Override
	public Object jsGet_style() {
		return super.jsGet_style();
	}
	
	public String jsGet_src() {
		return isGif_ ? gifImg_.getSrc() : img_.getSrc();
	}

	public void jsSet_src(String src) {
		if (isGif_) {
			gifImg_.setSrc(src, false);
			gifImg_.refreshView();
		} else {
			if (img_.getAttributes() != null) {
				 // The download attribute is reread on every src change and defaults to "false";
				 // only a case-insensitive "true" enables downloading.
				 String param = img_.getAttributes().getAttribute(HtmlAttributes.DOWNLOAD, "false");
				 img_.downloadEnabled = "true".equalsIgnoreCase(param);
			}	
			// imageLoaded is cleared before the new source is set and the view refreshed.
			img_.imageLoaded = false;
			img_.setSrc(src, false);
			img_.refreshView();
		}		
	}
	
	public String jsGet_href() {
		return isGif_ ? gifImg_.href : img_.href;
	}
	
	public void jsSet_href(String href) {
		if (isGif_) {
			gifImg_.href = href;
		} else {
			img_.href = href;
		}	
	}
	
	public String jsGet_name() {
		return isGif_ ? gifImg_.getName() : img_.getName(); 
	}
	
	public String jsGet_target() {
		short target = isGif_ ? gifImg_.target :img_.target;
		// A stored 0 maps to _self and any other value to _blank.
		if (target == 0) {
			return "_self";
		} else {
			return "_blank";
		}
	}
	
	public void jsSet_target(String target) {
		// Only the exact string _self stores 0; anything else, including null, stores 1, which
		// reads back as _blank.
		int targetShort = "_self".equals(target) ? 0 : 1;
		if (isGif_) {
			gifImg_.target = (short) targetShort;
		} else {
			img_.target = (short) targetShort;
		}		
	}
	
	public String jsGet_id() {
		return isGif_ ? gifImg_.id : img_.id;
	}
	
	public String jsGet_className() {
		return isGif_ ? gifImg_.getCssClassName() : img_.getCssClassName();
	}
	
	public void jsSet_className(String className) {
		if (isGif_) {
			gifImg_.setCssClassName(className);
		} else {
			img_.setCssClassName(className);
		}
	}
	
	public String jsGet_clicksrc() {
		// GIF views have no click source, so null is returned for them.
		String clicksrc = null;
		if (!isGif_) {
			clicksrc = img_.getClickSrc();
		}
		return clicksrc; 
	}
	
	public void jsSet_clicksrc(String clicksrc) {
		// Ignored for GIF views; for others, the loaded flag is cleared before the click source
		// changes.
		if (!isGif_) {
			 img_.imageLoaded = false;
			 img_.setClickSrc(clicksrc);
		}
	}
	
}
