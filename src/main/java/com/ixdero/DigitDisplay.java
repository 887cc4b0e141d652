/*
 * Draws a string of digits as sprite frames, with optional blinking. draw turns each character
 * into a frame through GameState.game.digitFrame and places it with font or highlightFont. blink
 * flips visible, which draw checks, once blinkDelay milliseconds have passed since the last flip.
 * Both textures start null and must be assigned before draw runs while visible is true.
 */
package com.ixdero;

class DigitDisplay
{
	String text = "";
	int spacing = 0;
	int originX = 0;
	int originY = 0;
	int blinkDelay = 0;
	boolean visible = false;
	/**
	 * Base step in pixels per character, scaled per digit in draw.
	 */
	int charStep = 0;
	int mode = 0;
	LazyTexture font = null;
	LazyTexture highlightFont = null;
	boolean blinking = false;
	/**
	 * Engine.millisecs() value at the last visibility flip.
	 */
	int lastToggle = 0;

	public DigitDisplay()
	{
		this.text = "";
		this.spacing = 0;
		this.originX = 0;
		this.originY = 0;
		this.blinkDelay = 0;
		this.charStep = 0;
		this.mode = 0;
		this.blinking = false;
		this.lastToggle = 0;
		this.visible = false;
		this.font = null;
		this.highlightFont = null;
	}

	public final int draw()
	{
		if (this.visible)
		{
			int runningWidth = 0;
			String digit;
			int frame;
			// mode 2 lays the digits out right to left from the origin, any other mode left to right
			if (this.mode == 2)
			{
				// The first spacing characters from the starting end use font with narrow steps
				// (0.7 of charStep, or 0.42 for "1"). Later ones use highlightFont with wider
				// steps (0.94, or 0.62 for "1"). With charStep 50 the steps truncate to 35/21 and
				// 47/31 pixels.
				int columnCount = 0;
				for (int charIndex = this.text.length() - 1; charIndex >= 0; charIndex--)
				{
					columnCount++;
					if (columnCount > spacing)
					{
						if (ArrayUtils.slice(this.text, charIndex, charIndex + 1).compareTo("1") != 0)
						{
							// The step is added before drawing, so even the first digit sits one
							// step away from originX, and the int cast truncates after each
							// addition.
							runningWidth = (int)(runningWidth + this.charStep * 0.94f);
						}
						else
						{
							runningWidth = (int)(runningWidth + this.charStep * 0.62f);
						}
						digit = ArrayUtils.slice(this.text, charIndex, charIndex + 1);
						frame = GameState.game.digitFrame(digit);
						// Every digit is drawn 41 pixels above originY.
						highlightFont.draw(this.originX - runningWidth, this.originY - 41, frame);
					}
					else
					{
						if (ArrayUtils.slice(this.text, charIndex, charIndex + 1).compareTo("1") != 0)
						{
							runningWidth = (int)(runningWidth + this.charStep * 0.7f);
						}
						else
						{
							runningWidth = (int)(runningWidth + this.charStep * 0.42f);
						}
						digit = ArrayUtils.slice(this.text, charIndex, charIndex + 1);
						frame = GameState.game.digitFrame(digit);
						this.font.draw(this.originX - runningWidth, this.originY - 41, frame);
					}
				}
			}
			else
			{
				int columnCount = 0;
				for (int charIndex = 0; charIndex <= this.text.length() - 1; charIndex++)
				{
					columnCount++;
					if (columnCount > spacing)
					{
						if (ArrayUtils.slice(this.text, charIndex, charIndex + 1).compareTo("1") != 0)
						{
							runningWidth = (int)(runningWidth + this.charStep * 0.94f);
						}
						else
						{
							runningWidth = (int)(runningWidth + this.charStep * 0.62f);
						}
						digit = ArrayUtils.slice(this.text, charIndex, charIndex + 1);
						frame = GameState.game.digitFrame(digit);
						highlightFont.draw(this.originX + runningWidth, this.originY - 41, frame);
					}
					else
					{
						if (ArrayUtils.slice(this.text, charIndex, charIndex + 1).compareTo("1") != 0)
						{
							runningWidth = (int)(runningWidth + this.charStep * 0.7f);
						}
						else
						{
							runningWidth = (int)(runningWidth + this.charStep * 0.42f);
						}
						digit = ArrayUtils.slice(this.text, charIndex, charIndex + 1);
						frame = GameState.game.digitFrame(digit);
						this.font.draw(this.originX + runningWidth, this.originY - 41, frame);
					}
				}
			}
		}
		return 0;
	}

	public final int blink()
	{
		// Nothing happens unless blinking is true. With blinkDelay 50, visible flips at most once
		// per 51 or more milliseconds of calls.
		if (this.blinking && Engine.millisecs() - this.lastToggle > this.blinkDelay)
		{
			this.lastToggle = Engine.millisecs();
			if (this.visible)
			{
				this.visible = false;
			}
			else
			{
				this.visible = true;
			}
		}
		return 0;
	}

	public final DigitDisplay configure()
	{
		// In mode 2 the string is drawn right to left from x 468, so its last three characters use
		// font and the other ten use highlightFont. Neither texture nor blinking is set here.
		this.text = "9012345617890";
		this.spacing = 3;
		this.originX = 468;
		this.originY = 430;
		this.blinkDelay = 50;
		this.visible = true;
		this.charStep = 50;
		this.mode = 2;
		return this;
	}
}
