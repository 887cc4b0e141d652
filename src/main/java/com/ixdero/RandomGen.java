package com.ixdero;

/**
 * Seeded pseudo-random numbers; every call advances the seed.
 */
abstract class RandomGen
{
	static int seed;

	/**
	 * A value in [0, range).
	 */
	public static float next(float range)
	{
		seed = seed * 1664525 + 1013904223;
		return ((seed >>> 8) & 0xffffff) / 16777216.0f * range;
	}
}
