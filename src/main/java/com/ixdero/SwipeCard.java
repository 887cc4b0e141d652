/*
 * Keeps menu cards in a static array in creation order and gives each one its own textures and
 * drawing. Every method picks its branch by comparing the card argument by identity with
 * instances[0] to instances[5], so a card's creation position decides what it shows. loadTextures
 * must run for a card before draw, because draw reads the textures it stores.
 */
package com.ixdero;

class SwipeCard
{
	static int count = 0;
	static SwipeCard[] instances;
	LazyTexture cardsTexture = null;
	LazyTexture iconsTexture = null;
	LazyTexture casinoTexture = null;
	LazyTexture shoppingTexture = null;
	LazyTexture highScoreTexture = null;
	LazyTexture infoTexture = null;
	LazyTexture lockTexture = null;
	int width = 400;
	int offsetX = 0;
	int height = 440;
	int offsetY = 0;
	SwipeCard selected = null;

	public static SwipeCard create()
	{
		count++;
		instances = (SwipeCard[]) ArrayUtils.resize(instances, count, SwipeCard.class);
		// Each new card is centred, so the x and y passed to draw mark its middle.
		instances[count - 1] = new SwipeCard().center();
		return instances[count - 1];
	}

	public final SwipeCard center()
	{
		// With the default 400 by 440 size the offsets are -200 and -220, so drawing at x 240 puts
		// the image's left edge at 240 + 20 - 200 = 60.
		offsetX = -width / 2;
		offsetY = -height / 2;
		return this;
	}

	public final int height()
	{
		return height;
	}

	public final void loadTextures(SwipeCard card)
	{
		// Each comparison reads instances at that index, so a card that is not matched earlier
		// needs the array to reach the next index.
		if (card == instances[0])
		{
			cardsTexture = new LazyTexture().loadWhole("_SwipeCards.png", 1, 0);
			lockTexture = new LazyTexture().loadWhole("lock.png", 1, 0);
		}
		else if (card == instances[1])
		{
			iconsTexture = new LazyTexture().loadWhole("_SwipeIcons.png", 1, 0);
			lockTexture = new LazyTexture().loadWhole("lock.png", 1, 0);
		}
		else if (card == instances[2])
		{
			casinoTexture = new LazyTexture().loadWhole("_SwipeCasino.png", 1,
					0);
			lockTexture = new LazyTexture().loadWhole("lock.png", 1, 0);
		}
		else if (card == instances[3])
		{
			shoppingTexture = new LazyTexture()
					.loadWhole("_SwipeShopping.png", 1, 0);
		}
		else if (card == instances[4])
		{
			highScoreTexture = new LazyTexture().loadWhole(
					"_SwipeHighScore.png", 1, 0);
		}
		else if (card == instances[5])
		{
			infoTexture = new LazyTexture().loadWhole("_SwipeInfo.png", 1, 0);
		}
	}

	public final int width()
	{
		return width;

	}

	public final int draw(SwipeCard card, int x, int y)
	{
		if (card == instances[0])
		{
			Renderer.setColor(255.0F, 255.0F, 255.0F);
			cardsTexture.draw(x + 20 + offsetX, y + 20 + offsetY, 0);
			// Lock icons cover the slots whose GameState.unlocked entry is not 1. Offsets +51 and
			// +233 across and +110 and +355 down form a two-by-two grid. This card checks only
			// entries 2 to 4, so its top-left slot never gets a lock.
			if (GameState.unlocked[2] != 1)
			{
				lockTexture.draw(x + 20 + offsetX + 233, y + 20 + offsetY + 110, 0);
			}
			if (GameState.unlocked[3] != 1)
			{
				lockTexture.draw(x + 20 + offsetX + 51, y + 20 + offsetY + 355, 0);
			}
			if (GameState.unlocked[4] != 1)
			{
				lockTexture.draw(x + 20 + offsetX + 233, y + 20 + offsetY + 355, 0);
			}
		}
		else if (card == instances[1])
		{
			Renderer.setColor(255.0F, 255.0F, 255.0F);
			iconsTexture.draw(x + 20 + offsetX, y + 20 + offsetY, 0);
			// Cards 1 and 2 map all four slots, in reading order, to entries 5 to 8 and 9 to 12.
			if (GameState.unlocked[5] != 1)
			{
				lockTexture.draw(x + 20 + offsetX + 51, y + 20 + offsetY + 110, 0);
			}
			if (GameState.unlocked[6] != 1)
			{
				lockTexture.draw(x + 20 + offsetX + 233, y + 20 + offsetY + 110, 0);
			}
			if (GameState.unlocked[7] != 1)
			{
				lockTexture.draw(x + 20 + offsetX + 51, y + 20 + offsetY + 355, 0);
			}
			if (GameState.unlocked[8] != 1)
			{
				lockTexture.draw(x + 20 + offsetX + 233, y + 20 + offsetY + 355, 0);
			}
		}
		else if (card == instances[2])
		{
			Renderer.setColor(255.0F, 255.0F, 255.0F);
			casinoTexture.draw(x + 20 + offsetX, y + 20 + offsetY, 0);
			if (GameState.unlocked[9] != 1)
			{
				lockTexture.draw(x + 20 + offsetX + 51, y + 20 + offsetY + 110, 0);
			}
			if (GameState.unlocked[10] != 1)
			{
				lockTexture.draw(x + 20 + offsetX + 233, y + 20 + offsetY + 110, 0);
			}
			if (GameState.unlocked[11] != 1)
			{
				lockTexture.draw(x + 20 + offsetX + 51, y + 20 + offsetY + 355, 0);
			}
			if (GameState.unlocked[12] != 1)
			{
				lockTexture.draw(x + 20 + offsetX + 233, y + 20 + offsetY + 355, 0);
			}
		}
		else if (card == instances[3])
		{
			Renderer.setColor(255.0F, 255.0F, 255.0F);
			shoppingTexture.draw(x + 20 + offsetX, y + 20 + offsetY, 0);
		}
		else if (card == instances[4])
		{
			Renderer.setColor(255.0F, 255.0F, 255.0F);
			highScoreTexture.draw(x + 20 + offsetX, y + 20 + offsetY, 0);
		}
		else if (card == instances[5])
		{
			Renderer.setColor(255.0F, 255.0F, 255.0F);
			infoTexture.draw(x + 20 + offsetX, y + 20 + offsetY, 0);
		}
		return 0;
	}

	public final int deselect(SwipeCard card, int newX, int newY)
	{
		// Clearing selected is the only effect: the card checks lead to no action.
		selected = null;
		if ((card == instances[0]) || (card == instances[1])
				|| (card == instances[2]) || (card == instances[3])
				|| (card == instances[4]) || (card == instances[5]))
		{
			// no per-card action on release
		}
		return 0;
	}
}
