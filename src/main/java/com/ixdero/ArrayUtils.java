package com.ixdero;

import android.util.Log;

import java.lang.reflect.Array;
import java.util.regex.Pattern;

/**
 * Array and string helpers of the translated runtime.
 */
abstract class ArrayUtils
{
	static final String[] EMPTY = new String[0];
	static final int[] emptyIntArray = new int[0];
	static final float degToRad = (float)(Math.PI / 180.0);

	public static int length(Object array)
	{
		return Array.getLength(array);
	}

	/**
	 * A new array of the given element type and length holding the old elements that fit.
	 */
	public static Object resize(Object array, int length, Class type)
	{
		Object result = Array.newInstance(type, length);
		System.arraycopy(array, 0, result, 0, Math.min(length, Array.getLength(array)));
		return result;
	}

	/**
	 * Negative bounds count from the end; both are clamped to the string, and an empty range
	 * gives "".
	 */
	public static String slice(String text, int from, int to)
	{
		int length = text.length();
		if (from < 0)
		{
			from = Math.max(0, from + length);
		}
		else if (from > length)
		{
			from = length;
		}
		if (to < 0)
		{
			to = Math.max(0, to + length);
		}
		else if (to > length)
		{
			to = length;
		}
		return from < to ? text.substring(from, to) : "";
	}

	public static String sliceFrom(String text, int from)
	{
		return slice(text, from, text.length());
	}

	public static String replace(String text, String find, String replacement)
	{
		return text.replace(find, replacement);
	}

	/**
	 * Empty pieces are kept, also after a trailing separator.
	 */
	public static String[] split(String text, String separator)
	{
		return text.split(Pattern.quote(separator), -1);
	}

	public static void fail(String message)
	{
		throw new RuntimeException(message);
	}

	public static void print(String message)
	{
		Log.i("[Cerberus]", message);
	}

	public static String stackTrace()
	{
		return Log.getStackTraceString(new Throwable());
	}
}
