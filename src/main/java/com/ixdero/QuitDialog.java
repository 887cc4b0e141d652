/*
 * A quit dialog with two image states and touch hit-testing. loadAssets must run before draw or
 * handleTouch, because both read the textures. handleTouch first sets selected from mode. On
 * touchState 5 it then tests three boxes sized from the current texture and returns a code that
 * tells the caller which box was hit.
 */
package com.ixdero;

class QuitDialog
{
	/**
	 * 1 shows the normal image, 2 the pressed image, and 3 comes from mode "IE".
	 */
	int selected = 1;
	LazyTexture quitNormal = null;
	LazyTexture quitPressed = null;
	Sound clickSound = null;

	public QuitDialog()
	{
		this.selected = 1;
		this.quitNormal = null;
		this.quitPressed = null;
		this.clickSound = null;
	}

	public final QuitDialog configure()
	{
		return this;
	}

	public final void loadAssets()
	{
		this.quitNormal = new LazyTexture().loadWhole("_quit1.png", 1, 1);
		this.quitPressed = new LazyTexture().loadWhole("_quit2.png", 1, 1);
		this.clickSound = Audio.loadSound("_Click.ogg");
	}

	public final void draw()
	{
		Renderer.setColor(255.0f, 255.0f, 255.0f);
		Renderer.setAlpha(1.0f);
		// With selected at 3, nothing is drawn.
		if (this.selected == 1)
		{
			quitNormal.draw(254.0f, 414.0f, 0);
		}
		else if (this.selected == 2)
		{
			quitPressed.draw(254.0f, 414.0f, 0);
		}
	}

	/**
	 * Returns 0 for no hit, 1 or 3 with a click sound, 4 after opening link, 2 without
	 * sound, and 5 for "IE".
	 */
	public final int handleTouch(String link, String mode)
	{
		// Any other mode keeps the previous selection, so it carries over between calls.
		if (mode.compareTo("LE") == 0)
		{
			this.selected = 1;
		}
		if (mode.compareTo("RE") == 0)
		{
			this.selected = 2;
		}
		if (mode.compareTo("IE") == 0)
		{
			this.selected = 3;
		}
		// The pressed state needs a non-empty link, because that link is opened on
		// return 4.
		if (this.selected == 2)
		{
			if (link.compareTo("") == 0)
			{
				this.selected = 1;
			}
		}
		if (this.selected == 3)
		{
			return 5;
		}
		// Only touchState 5 is hit-tested, and every other state returns 0.
		if (GameState.touchState == 5)
		{
			if (this.selected == 1)
			{
				// The x bounds use half the texture height and the y bounds half the width. A
				// texture 100 high and 60 wide gives x 220 to 290 and y 384 to 434.
				if (GameState.touchX > quitNormal.getHeight() / 2 + 170
				        && GameState.touchX < quitNormal.getHeight() / 2 + 240)
				{
					if (GameState.touchY > 414 - quitNormal.getWidth() / 2
					        && GameState.touchY < 464 - quitNormal.getWidth() / 2)
					{
						Audio.playSound(this.clickSound, 0, 0);
						return 1;
					}
				}
				// The boxes are checked in order and the first hit wins, so a touch where this box
				// and the next overlap plays the sound and returns 3, not 2.
				if (GameState.touchX > 254 - quitNormal.getHeight() / 2
				        && GameState.touchX < 439 - quitNormal.getHeight() / 2)
				{
					if (GameState.touchY > quitNormal.getWidth() / 2 + 320
					        && GameState.touchY < quitNormal.getWidth() / 2 + 400)
					{
						Audio.playSound(this.clickSound, 0, 0);
						return 3;
					}
				}
				if (GameState.touchX > 240 && GameState.touchX < 425)
				{
					if (GameState.touchY > quitNormal.getWidth() / 2 + 320
					        && GameState.touchY < quitNormal.getWidth() / 2 + 400)
					{
						return 2;
					}
				}
			}
			else if (this.selected == 2)
			{
				if (GameState.touchX > quitPressed.getHeight() / 2 + 170
				        && GameState.touchX < quitPressed.getHeight() / 2 + 240)
				{
					if (GameState.touchY > 414 - quitPressed.getWidth() / 2
					        && GameState.touchY < 464 - quitPressed.getWidth() / 2)
					{
						Audio.playSound(this.clickSound, 0, 0);
						return 1;
					}
				}
				if (GameState.touchX > 254 - quitPressed.getHeight() / 2
				        && GameState.touchX < 439 - quitPressed.getHeight() / 2)
				{
					if (GameState.touchY > quitPressed.getWidth() / 2 + 320
					        && GameState.touchY < quitPressed.getWidth() / 2 + 400)
					{
						Audio.playSound(this.clickSound, 0, 0);
						// Only the pressed state opens the link, and it then returns 4 in place of
						// 3.
						GameState.game.openLink(link);
						return 4;
					}
				}
				if (GameState.touchX > 240 && GameState.touchX < 425)
				{
					if (GameState.touchY > quitPressed.getWidth() / 2 + 320
					        && GameState.touchY < quitPressed.getWidth() / 2 + 400)
					{
						return 2;
					}
				}
			}
		}
		// This is also the result when touchState is 5 but no box is hit.
		return 0;
	}
}
