package com.welmerex.gaea.client.common;

/** The measured size of a text node. */
public class TextSize
{
}
