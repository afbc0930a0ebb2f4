package com.welmerex.gaea.client.common;

/** How text is drawn: colour and style bits (1 bold, 2 italic, 4 underline). */
public class TextStyle
{
	public static final int BOLD = 1;
	public static final int ITALIC = 2;
	public static final int UNDERLINE = 4;

	public int color = 0xFF000000;
	/**
	 * An OR of BOLD, ITALIC and UNDERLINE; HtmlCanvas reads only these bits.
	 */
	public int styleBits;
	public boolean active;
	public boolean activeLocked;
	public boolean colorInherited;
}
