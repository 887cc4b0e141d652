/*
 * Absolute value, minimum and maximum helpers; when a and b tie, min and max return b.
 */
package com.ixdero;

abstract class MathUtil
{
	public static int absInt(int value)
	{
		return value < 0 ? -value : value;
	}

	public static float absFloat(float value)
	{
		return value < 0 ? -value : value;
	}

	public static float min(float a, float b)
	{
		return a < b ? a : b;
	}

	public static float max(float a, float b)
	{
		return a > b ? a : b;
	}
}
