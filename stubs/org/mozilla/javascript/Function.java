// Stand-in for the modified Rhino script engine's Function: a script function that host code calls
// with all its arguments in one array. This stand-in runs no JavaScript text.
package org.mozilla.javascript;

public interface Function
{
	Object call(Object[] args);
}
