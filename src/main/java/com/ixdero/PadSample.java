package com.ixdero;

/**
 * One pad's axes and its 32 buttons, as pollJoystick fills them.
 */
class PadSample
{
	float[] xs = new float[32];
	float[] ys = new float[32];
	float[] zs = new float[32];
	boolean[] buttons = new boolean[32];

	public final PadSample init()
	{
		return this;
	}
}
