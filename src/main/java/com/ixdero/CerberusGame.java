package com.ixdero;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import res.Id;
import res.Layout;

/**
 * Activity hosting the game view and helper.
 */
public class CerberusGame extends GameActivity
{
	public CerberusGame()
	{
	}

	public static class GameView extends GameActivity.GameSurface
	{
		public GameView(Context context, AttributeSet attrs)
		{
			super(context, attrs);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(Layout.game);

		// The layout's gameView element has to be a GameView, or this cast throws.
		view = (GameView) findViewById(Id.gameView);
		game = new GameHelper(this, view);
		try
		{
			// init has to run before start.
			GameState.init();
			GameState.start();
		}
		catch (RuntimeException error)
		{
			game.handleError(error);
			finish();
		}
		// Closes the activity when the helper ends up with no game.
		if (game.getGame() == null)
		{
			finish();
		}
		game.run();
	}
}
