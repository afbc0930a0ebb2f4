package com.welmerex.gaea.client.core.event;

/** The redraw that a view's draw call belongs to. */
public class RenderEvent
{
}
