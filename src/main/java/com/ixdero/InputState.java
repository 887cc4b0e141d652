/*
 * Keeps input state for codes 0 to 511: held flags, press counts, a character queue, touch
 * positions, pad buttons and accelerometer values. Platform callbacks (keyEvent, touchEvent,
 * motionEvent) and poll write into it, and callers read isDown, getPressCount, getChar and the
 * pointer getters. clearEvents must run between frames to zero counted presses and empty the
 * character queue, since both only grow until then. init must run before poll to create the four
 * pad samples.
 */
package com.ixdero;

class InputState
{

	public final InputState self(){ return this; }


	PadSample[] pads = new PadSample[4];
	boolean[] buttonDown = new boolean[512];
	int queuedCount = 0;
	/**
	 * Codes pressed since the last clearEvents, at most 33; further presses are dropped and not
	 * counted.
	 */
	int[] queuedIds = new int[33];
	int[] pressCounts = new int[512];
	int queueHead = 0;
	int queueTail = 0;
	/**
	 * Set on release and cleared on press, so a repeated release of the same code is ignored.
	 */
	boolean[] pendingReleased = new boolean[512];
	/**
	 * Characters are read from queueHead to queueTail without wrapping, so at most 32 fit between
	 * clearEvents calls.
	 */
	int[] queue = new int[32];
	float pointerX = 0.0f;
	float pointerY = 0.0f;
	float scrollDelta = 0.0f;
	float[] axisX = new float[32];
	float[] axisY = new float[32];
	float accelX = 0.0f;
	float accelY = 0.0f;
	float accelZ = 0.0f;

	/**
	 * init must have run first, since each pad sample is read here. Polling stops at the first pad
	 * whose pollJoystick returns false.
	 */
	public final void poll()
	{
		int i = 0;
		int i2 = 0;
		int v = 0;
		PadSample pad;

		i = 0;
		while(i <= 3)
		{
			pad = pads[i];
			if(GameEngine.getInstance().pollJoystick(i, pad.xs, pad.ys, pad.zs, pad.buttons) == false)
			{
				return;
			}
			i2 = 0;
			while(i2 <= 31)
			{
				// Pad buttons occupy codes 256 and up, 32 per pad.
				v = i * 32 + 256 + i2;
				// For example pad 2 button 5 is 2 * 32 + 256 + 5 = 325, and pad 3 button 31 is
				// 383, just below the touch codes from 384. Pad releases only clear the held flag
				// and queue nothing.
				if(pad.buttons[i2] != false)
				{
					if(buttonDown[v] == false)
					{
						buttonDown[v] = true;
						queueEvent(v);
					}
				}
				else
				{
					buttonDown[v] = false;
				}
				i2 += 1;
			}
			i += 1;
		}
	}


	public final int setKeyboardEnabled(boolean enabled)
	{
		GameEngine.getInstance().setKeyboardEnabled(enabled);
		return 1;
	}


	public final int getPressCount(int button)
	{
		int result = 0;

		result = 0;
		// Code 0 and codes outside the table read as 0.
		if(button > 0 && button < 512)
		{
			result = pressCounts[button];
		}
		return result;
	}


	public final float getPointerX()
	{
		return pointerX;
	}


	public final float getPointerY()
	{
		return pointerY;
	}


	public final void clearHeld()
	{
		int i = 0;

		i = 0;
		while(i < 512)
		{
			pendingReleased[i] = false;
			i += 1;
		}
	}


	public final void queueEvent(int button)
	{
		// When all 33 slots are used the press is lost, so pressCounts stays in step with
		// queuedIds.
		if(queuedCount != ArrayUtils.length(queuedIds))
		{
			pressCounts[button] += 1;
			queuedIds[queuedCount] = button;
			queuedCount += 1;
		}
	}


	public final boolean isDown(int button)
	{
		boolean isDown = false;

		isDown = false;
		if(button > 0 && button < 512)
		{
			isDown = buttonDown[button];
		}
		return isDown;
	}


	public final float getAxisY(int pointer)
	{
		float v = 0.0f;

		v = 0.0f;
		if(pointer >= 0)
		{
			if(pointer < 32)
			{
				v = axisY[pointer];
			}
		}
		return v;
	}


	public final void clearEvents()
	{
		int i = 0;

		i = 0;
		// Zeroing only the queued codes clears every nonzero count, since counts grow only through
		// queueEvent.
		while(i < queuedCount)
		{
			pressCounts[queuedIds[i]] = 0;
			i += 1;
		}
		queuedCount = 0;
		queueHead = 0;
		queueTail = 0;
	}


	public final int getChar()
	{
		int event = 0;

		// Returns 0 when the queue is empty; head and tail reset only in clearEvents.
		if(queueHead == queueTail)
		{
			return 0;
		}
		event = queue[queueHead];
		queueHead += 1;
		return event;
	}


	public final float getAxisX(int pointer)
	{
		float v = 0.0f;

		v = 0.0f;
		if(pointer >= 0)
		{
			if(pointer < 32)
			{
				v = axisX[pointer];
			}
		}
		return v;
	}


	// Type 1 presses, 2 releases, 3 queues a character; codes 1 and 384 mirror each other.
	public final void keyEvent(int type, int button)
	{
		if(type != 1)
		{
			if(type != 2)
			{
				if(type == 3)
				{
					if(queueTail < ArrayUtils.length(queue))
					{
						queue[queueTail] = button;
						queueTail += 1;
					}
				}
				return;
			}
			if(pendingReleased[button] == false)
			{
				pendingReleased[button] = true;
				buttonDown[button] = false;
				if(button == 1)
				{
					pendingReleased[384] = true;
					buttonDown[384] = false;
					return;
				}
				if(button == 384)
				{
					pendingReleased[1] = true;
					buttonDown[1] = false;
				}
			}
			return;
		}
		if(buttonDown[button] == false)
		{
			buttonDown[button] = true;
			pendingReleased[button] = false;
			queueEvent(button);
			if(button == 1)
			{
				buttonDown[384] = true;
				pendingReleased[384] = false;
				queueEvent(384);
				return;
			}
			if(button == 384)
			{
				buttonDown[1] = true;
				pendingReleased[1] = false;
				queueEvent(1);
			}
		}
	}


	/**
	 * Type 7 presses and type 8 releases code 384 + pointer; types 7 and 9 store the position,
	 * while type 8 returns first. Through keyEvent's mirroring, pointer 0 also presses and
	 * releases code 1.
	 */
	public final void touchEvent(int type, int pointer, float x, float y)
	{
		if(type == 7)
		{
			keyEvent(1, pointer + 384);
		}
		else
		{
			if(type == 8)
			{
				keyEvent(2, pointer + 384);
				return;
			}
			if(type != 9)
			{
				return;
			}
		}
		axisX[pointer] = x;
		axisY[pointer] = y;
		if(pointer == 0)
		{
			pointerX = x;
			pointerY = y;
		}
	}


	/**
	 * Only sensor 10 is stored; axisIndex is not read.
	 */
	public final void motionEvent(int sensor, int axisIndex, float x, float y, float z)
	{
		if(sensor == 10)
		{
			accelX = x;
			accelY = y;
			accelZ = z;
		}
	}


	public final InputState init()
	{
		int i = 0;

		i = 0;
		while(i <= 3)
		{
			pads[i] = new PadSample().init();
			i += 1;
		}
		return this;
	}


	public final void clear()
	{
	}

}


//end InputState
