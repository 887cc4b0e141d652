package com.ixdero;

/**
 * This Operation implements subtraction.
 */
class Subtraction extends Operation
{
	/**
	 * Subtract two integers.
	 * 
	 * @param a first integer
	 * @param b second integer
	 * @return (a - b)
	 */
	@Override
	public final int subtract(int a, int b)
	{
		// Integer overflow wraps, as Java int subtraction always does.
		return (a - b);
	}

	/**
	 * Reset Subtraction
	 */
	public final Subtraction reset()
	{
		// Returns this so a reset can be chained onto other calls.
		super.init();
		return this;
	}
}
