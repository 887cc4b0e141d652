package com.ixdero;

/**
 * A GlyphMap whose int keys come in ascending order.
 */
class IntGlyphMap extends GlyphMap
{
	/**
	 * Compares two keys.
	 * 
	 * @param a first key
	 * @param b second key
	 * @return (a - b)
	 */
	@Override
	public final int compare(int a, int b)
	{
		// Integer overflow wraps, as Java int subtraction always does.
		return (a - b);
	}

	/**
	 * Empties the map
	 */
	public final IntGlyphMap reset()
	{
		// Returns this so a reset can be chained onto other calls.
		super.init();
		return this;
	}
}
