/*
 * Allocates int arrays. newArray2D builds outerSize separate rows of innerSize zeros each.
 */
package com.ixdero;

abstract class IntArrays
{
	public static int[] newArray(int length)
	{
		return new int[length];
	}

	public static int[][] newArray2D(int outerSize, int innerSize)
	{
		int[][] array2d = new int[outerSize][];
		for (int i = 0; i < outerSize; i++)
		{
			array2d[i] = newArray(innerSize);
		}
		return array2d;
	}
}
