/*
 * Cuts one texture into frames, either side by side across its width or row by row from a source
 * region, then adjusts them with flag bits. Either init method may run only once per sheet and
 * ends in applyFlags, which trims borders, centres the handle and marks a sheet covering its whole
 * texture. release disposes the texture only when no parent sheet is set.
 */
package com.ixdero;

/**
 * Frames cut from one texture. Each Point holds a frame's x and y origin.
 */
class SpriteSheet
{

	public final SpriteSheet self(){ return this; }


	SpriteSheet()
	{
	}


	Texture image = null;
	int frameWidth = 0;
	int frameHeight = 0;
	Point[] frames = new Point[0];
	/**
	 * The flags that images load with by default.
	 */
	static int defaultFlags = 0;
	int flags = 0;
	float handleX = 0.0f;
	float handleY = 0.0f;
	SpriteSheet parent = null;

	/**
	 * Bit 2 trims one pixel from each side horizontally, moving each frame's x by 1 and shrinking
	 * the width by 2; bit 4 does the same vertically. A 32-wide frame at x 64 becomes 30 wide at x
	 * 65.
	 */
	public final int applyFlags(int newFlags)
	{
		int i = 0;

		flags = newFlags;
		if((flags & 2) != 0)
		{
			i = 0;
			while(i <= ArrayUtils.length(frames) - 1)
			{
				frames[i].x += 1;
				i += 1;
			}
			frameWidth -= 2;
		}
		if((flags & 4) != 0)
		{
			i = 0;
			while(i <= ArrayUtils.length(frames) - 1)
			{
				frames[i].y += 1;
				i += 1;
			}
			frameHeight -= 2;
		}
		// Centering runs after trimming, so it uses the trimmed size. setHandle then clears bit 1.
		if((flags & 1) != 0)
		{
			setHandle(frameWidth / 2.0f, frameHeight / 2.0f);
		}
		// Bit 65536 is added when a single frame at 0,0 spans the whole texture.
		if(ArrayUtils.length(frames) == 1)
		{
			if(frames[0].x == 0 && frames[0].y == 0)
			{
				if(frameWidth == image.getWidth() && frameHeight == image.getHeight())
				{
					flags |= 65536;
				}
			}
		}
		return 0;
	}


	public final int getFrameHeight()
	{
		return frameHeight;
	}


	public final int release()
	{
		if(image != null)
		{
			// Only a sheet without a parent disposes its texture and clears the reference.
			if(parent == null)
			{
				image.dispose();
				image = null;
			}
		}
		return 0;
	}


	public final SpriteSheet initFrames(Texture texture, int frameCount, int flags)
	{
		int i = 0;

		if(image != null)
		{
			ArrayUtils.fail("Image already initialized");
		}
		image = texture;
		// Integer division drops leftover pixels: a 100-wide texture in 3 frames gives 33-wide
		// frames at x 0, 33 and 66.
		frameWidth = image.getWidth() / frameCount;
		frameHeight = image.getHeight();
		frames = new Point[frameCount];
		i = 0;
		while(i < frameCount)
		{
			frames[i] = new Point().setPosition(i * frameWidth, 0);
			i += 1;
		}
		applyFlags(flags);
		return this;
	}


	public final SpriteSheet initFrameGrid(Texture texture, int srcX, int srcY, int frameWidth, int frameHeight, int frameCount, int flags, SpriteSheet parent, int offsetX, int offsetY, int sheetWidth, int sheetHeight)
	{
		int i = 0;

		if(image != null)
		{
			ArrayUtils.fail("Image already initialized");
		}
		image = texture;
		this.parent = parent;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		frames = new Point[frameCount];
		i = 0;
		while(i < frameCount)
		{
			// Wrap to the next row when the frame would pass the sheet's right edge.
			if(srcX + this.frameWidth > sheetWidth)
			{
				srcY += this.frameHeight;
				srcX = 0;
			}
			// Bounds are checked on the wrapped position before offsetX and offsetY are added.
			if(srcX + this.frameWidth > sheetWidth || srcY + this.frameHeight > sheetHeight)
			{
				ArrayUtils.fail("Image frame outside surface");
			}
			frames[i] = new Point().setPosition(srcX + offsetX, srcY + offsetY);
			srcX += this.frameWidth;
			i += 1;
		}
		applyFlags(flags);
		return this;
	}


	public final int setHandle(float x, float y)
	{
		handleX = x;
		handleY = y;
		flags &= -2;
		return 0;
	}


	public final int getFrameWidth()
	{
		return frameWidth;
	}

}


//end SpriteSheet
