/*
 * Allocates SpriteSheet arrays. newArray2D returns outerSize separate rows, each holding innerSize
 * null slots.
 */
package com.ixdero;

abstract class TextureArrays
{
	public static SpriteSheet[] newArray(int length)
	{
		return new SpriteSheet[length];
	}

	public static SpriteSheet[][] newArray2D(int outerSize, int innerSize)
	{
		SpriteSheet[][] array2d = new SpriteSheet[outerSize][];
		for (int i = 0; i < outerSize; i++)
		{
			array2d[i] = newArray(innerSize);
		}
		return array2d;
	}
}
