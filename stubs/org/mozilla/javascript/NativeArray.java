// Stand-in for the Rhino script engine's NativeArray: a script array, readable as a List.
package org.mozilla.javascript;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Rhino's NativeArray throws UnsupportedOperationException on List changes; this stub can be
 * changed like any ArrayList.
 */
public class NativeArray extends ArrayList<Object>
{
	private static final long serialVersionUID = 1L;

	public NativeArray(Object[] items)
	{
		super(Arrays.asList(items));
	}
}
