/*
 * A mutable integer position. setPosition returns this so calls can chain.
 */
package com.ixdero;

class Point
{
	int x = 0;
	int y = 0;

	public Point()
	{
		this.x = 0;
		this.y = 0;
	}

	public final Point setPosition(int x, int y)
	{
		this.x = x;
		this.y = y;
		return this;
	}
}
