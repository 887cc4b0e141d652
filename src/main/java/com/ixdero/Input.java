/*
 * Static touch, pointer and keyboard queries go to one shared InputState, so setInput must run
 * before any of them.
 */
package com.ixdero;

/**
 * Touch and keyboard queries over the InputState; touch i is button 384 + i.
 */
abstract class Input
{
	static InputState device;

	public static void setInput(InputState input)
	{
		device = input;
	}

	public static int touchDown(int i)
	{
		// Touch i maps to button 384 + i, and the boolean becomes 1 or 0.
		return device.isDown(384 + i) ? 1 : 0;
	}

	public static int touchHit(int i)
	{
		return device.getPressCount(384 + i);
	}

	public static float touchX(int i)
	{
		// Axes use the touch index itself, without the button offset.
		return device.getAxisX(i);
	}

	public static float touchY(int i)
	{
		return device.getAxisY(i);
	}

	public static float mouseX()
	{
		return device.getPointerX();
	}

	public static float mouseY()
	{
		return device.getPointerY();
	}

	public static int getChar()
	{
		return device.getChar();
	}

	public static void showKeyboard()
	{
		device.setKeyboardEnabled(true);
	}

	public static void hideKeyboard()
	{
		device.setKeyboardEnabled(false);
	}
}
