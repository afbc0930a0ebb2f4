package com.welmerex.gaea.client.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/** Draws page content on the platform Canvas. */
public class HtmlCanvas
{
	private final Canvas canvas;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public HtmlCanvas(Canvas canvas)
	{
		this.canvas = canvas;
	}

	/**
	 * Draws text in the style's colour and bits, on the first line of rect. fontSize is in
	 * pixels; maxChars below 0 draws the whole text. One canvas draws in call order, so the
	 * layer (a tab index or z-index) needs no handling here.
	 */
	public void drawString(String text, int layer, HtmlRect rect, int fontSize, int lineHeight,
			TextStyle style, int maxChars)
	{
		// text must not be null; a maxChars of 0 draws an empty string.
		if (maxChars >= 0 && text.length() > maxChars)
		{
			text = text.substring(0, maxChars);
		}
		int bits = style == null ? 0 : style.styleBits;
		// Without a style, opaque black and no style bits.
		paint.setColor(style == null ? 0xFF000000 : style.color);
		paint.setTextSize(fontSize);
		paint.setTypeface(Typeface.defaultFromStyle((bits & TextStyle.BOLD) != 0
				? ((bits & TextStyle.ITALIC) != 0 ? Typeface.BOLD_ITALIC : Typeface.BOLD)
				: ((bits & TextStyle.ITALIC) != 0 ? Typeface.ITALIC : Typeface.NORMAL)));
		paint.setUnderlineText((bits & TextStyle.UNDERLINE) != 0);
		// drawText takes the baseline: (lineHeight + fontSize) / 2 below the top, e.g. 22 pixels
		// for lineHeight 28 and fontSize 16.
		canvas.drawText(text, rect.x, rect.y + (lineHeight + fontSize) / 2, paint);
	}
}
