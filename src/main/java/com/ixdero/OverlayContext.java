/*
 * Keeps one static active instance; configure just returns this for chaining.
 */
package com.ixdero;

class OverlayContext
{
	static OverlayContext active;

	public final OverlayContext configure()
	{
		return this;
	}
}
