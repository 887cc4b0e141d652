/*
 * Allocates LazyTexture arrays. newArray2D returns outerSize separate rows, each holding innerSize
 * null slots.
 */
package com.ixdero;

abstract class SpriteArrays
{
	public static LazyTexture[] newArray(int length)
	{
		return new LazyTexture[length];
	}

	public static LazyTexture[][] newArray2D(int outerSize, int innerSize)
	{
		LazyTexture[][] array2d = new LazyTexture[outerSize][];
		for (int i = 0; i < outerSize; i++)
		{
			array2d[i] = newArray(innerSize);
		}
		return array2d;
	}
}
