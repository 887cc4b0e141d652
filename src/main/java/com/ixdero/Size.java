/*
 * A mutable width and height pair. setSize returns this for chaining.
 */
package com.ixdero;

class Size
{
	int width = 0;
	int height = 0;

	public Size()
	{
		this.width = 0;
		this.height = 0;
	}

	public final Size setSize(int width, int height)
	{
		this.width = width;
		this.height = height;
		return this;
	}
}
