package com.welmerex.gaea.client.html.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.welmerex.gaea.client.html.element.HtmlAttributes;
import com.welmerex.gaea.client.html.element.HtmlElement;
import com.welmerex.gaea.client.util.AppUtil;
import com.welmerex.gaea.client.util.ImageUtil;

/** The view of a page's img element: shows its src picture, loaded through the shared image cache. */
public class ImageTagView extends HtmlView implements ImageOwner
{
	/** The pictures of every page's image views; each entry carries its page's uid. */
	static ImageCache cache;
	/**
	 * Handed to clearPageImages along with the page's uid.
	 */
	private static final byte[] CACHE_LOCK = new byte[0];
	final ImageHolder holder = new ImageHolder();
	public String id;
	public String href;
	public short target;
	public boolean downloadEnabled;
	public boolean imageLoaded;
	private String src;
	private String clickSrc;

	public ImageTagView(HtmlElement element)
	{
		super(element);
		id = getId();
		href = element.attributes.getAttribute(HtmlAttributes.HREF, null);
		// With no target attribute the target is "_self".
		target = (short) AppUtil.getTargetName(
				element.attributes.getAttribute(HtmlAttributes.TARGET, "_self"));
		src = element.attributes.getAttribute(HtmlAttributes.SRC, "");
		view = new ImageView(getPage().context)
		{
			// While pressed, the clicksrc picture, when set, shows in place of src.
			@Override
			public void setPressed(boolean pressed)
			{
				super.setPressed(pressed);
				// Each press loads the clicksrc picture again from its path; releasing restores
				// the src picture kept in holder.
				setImageDrawable(pressed && clickSrc != null
						? ImageUtil.loadDrawable(resolvePath(clickSrc), getPage().context) : holder.drawable);
			}
		};
		// A tap opens the href page path of the app in place of this page, as a map mark's link does.
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (href != null)
				{
					goDesClick(href);
				}
			}
		});
		refreshView();
	}

	public HtmlAttributes getAttributes()
	{
		return element.attributes;
	}

	public String getSrc()
	{
		return src;
	}

	public void setSrc(String src, boolean load)
	{
		// The new path shows only after the next refreshView.
		this.src = src;
	}

	public String getClickSrc()
	{
		return clickSrc;
	}

	public void setClickSrc(String clickSrc)
	{
		this.clickSrc = clickSrc;
	}

	/** Loads the src picture (from the cache when a view loaded it before) and shows it. */
	public void refreshView()
	{
		// The first image view creates the shared cache with its own page's context.
		if (cache == null)
		{
			cache = new ImageCache(getPage().context);
		}
		holder.path = resolvePath(src);
		CustomImageEntry entry = cache.get(holder.path);
		if (entry == null)
		{
			entry = new CustomImageEntry(this, holder.path, holder.path, getPage().uid);
			if (entry.getDrawable() != null)
			{
				cache.put(holder.path, entry);
			}
		}
		holder.drawable = entry.getDrawable();
		holder.loadSize();
		imageLoaded = holder.drawable != null;
		((ImageView) view).setImageDrawable(holder.drawable);
	}

	/** The height attribute, or else the picture's height. */
	@Override
	public int measure(int maxWidth, Context context)
	{
		int height = super.measure(maxWidth, context);
		// A height attribute that is absent or 0 gives the picture's own height.
		return height > 0 ? height : holder.height;
	}

	/** The page is closing: its pictures leave the cache. */
	@Override
	public void close()
	{
		// Every picture tagged with this page's uid leaves the cache, including those that other
		// views of the page put there.
		cache.clearPageImages(getPage().uid, CACHE_LOCK);
	}
}
