/*
 * Starts the game when the activity is created. onCreate inflates the game layout, wraps its game
 * view in an ActivityTracker, then initializes and starts GameState before running the tracker.
 * GameView only forwards the (Context, AttributeSet) constructor, which lets the layout create the
 * surface.
 */
package com.ixdero;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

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

		setContentView(R.layout.game);

		surface = (GameView) findViewById(R.id.gameView);
		tracker = new ActivityTracker(this, surface);
		try
		{
			GameState.initialize();
			GameState.start();
		}
		catch (RuntimeException error)
		{
			tracker.handleError(error);
			finish();
		}
		if (tracker.getCallbacks() == null)
		{
			finish();
		}
		tracker.run();
	}
}
