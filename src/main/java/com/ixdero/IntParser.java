package com.ixdero;

abstract class IntParser
{
	/**
	 * Text that is no whole number gives 0.
	 */
	public static int parse(String text)
	{
		try
		{
			return Integer.parseInt(text.trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}
}
