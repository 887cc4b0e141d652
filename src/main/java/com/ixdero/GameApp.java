/*
 * Builds the menu, high-score and quit screens once, then each frame routes input to the screen
 * that `screen` selects and draws it. onStart has to create options and highScores before
 * restoreState, because restoring writes into both. The sound and music switches live in
 * OptionsMenu and are copied into GameState after a restore or a toggle. saveState and
 * restoreState share one '|'-separated layout, and the high-score table comes back through
 * onComplete.
 */
package com.ixdero;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.net.Uri;

/**
 * The game: creates the screens and sets them going. screen is the screen shown: 0 the menu, 1
 * the high scores, 2 the menu under the quit dialog.
 */
class GameApp implements TaskListener
{
	static int screen;
	static int stateTimer;
	ItemRow row;
	OptionsMenu options;
	HighScoreScreen highScores;
	QuitDialog quitDialog;
	SwipeTracker swipe;
	AsyncLoader loader = new AsyncLoader();

	public final void start()
	{
		Engine.app = this;
		GameState.game = this;
		Engine.delegate = new GameScreen().configure();
		Engine.game.setCallbacks(Engine.delegate);
	}

	public final void onStart()
	{
		Activity activity = ActivityTracker.getInstance().getActivity();
		Engine.updateRate = GameState.fpsTarget;
		Engine.game.setUpdateRate(Engine.updateRate);
		GameState.setViewport(480, 800, 1.0f);
		((NotificationManager)activity.getSystemService(Activity.NOTIFICATION_SERVICE)).createNotificationChannel(
		        new NotificationChannel(activity.getString(R.string.notification_channel),
		                activity.getString(R.string.notification_title), NotificationManager.IMPORTANCE_DEFAULT));
		GameState.analytics.init();
		row = new ItemRow();
		row.orientation = 0;
		for (int i = 0; i < 6; i++)
		{
			row.addItem(SwipeCard.create(), -1);
		}
		for (SwipeCard card : SwipeCard.instances)
		{
			card.loadTextures(card);
		}
		row.loadBackground();
		row.select(0);
		highScores = new HighScoreScreen();
		highScores.loadAssets();
		options = new OptionsMenu();
		options.loadAssets();
		quitDialog = new QuitDialog().configure();
		quitDialog.loadAssets();
		swipe = new SwipeTracker().init();
		// This comes after the menus exist, and the next two lines copy the restored switches into
		// GameState.
		restoreState();
		GameState.soundEnabled = options.soundOn;
		GameState.musicPlaying = options.musicOn;
	}

	/**
	 * The update step: background tasks, the touch globals, then the screen shown.
	 */
	public final void onUpdate()
	{
		TaskRunner.update();
		GameState.touchState = swipe.update();
		GameState.touchX = swipe.getStartX();
		GameState.touchY = swipe.getStartY();
		// The drag position is cast to whole pixels.
		GameState.dragX = (int)GameState.getTouchX(true);
		GameState.dragY = (int)GameState.getTouchY(true);
		GameState.pressed = Input.touchDown(0) == 1;
		if (GameState.analytics.isDatabaseReady())
		{
			GameState.analytics.recordInstall();
		}
		OptionsMenu.shareUrl = GameState.analytics.getRemoteString("share_url");
		if (screen == 0)
		{
			int option = options.handleInput();
			if (option == 1 || option == 2)
			{
				GameState.soundEnabled = options.soundOn;
				GameState.musicPlaying = options.musicOn;
				saveState();
			}
			else if (option == 3)
			{
				GameState.ads.showVideo();
			}
			else if (option == 5)
			{
				GameState.deviceUtils.openUrl("market://details?id=" + GameState.deviceUtils.getPackageName());
			}
			else if (option == 6)
			{
				GameState.ads.showInterstitial();
			}
			int pick = row.update();
			// -2 from the row opens the quit dialog over the menu.
			if (pick == -2)
			{
				screen = 2;
			}
			else if (pick >= 0)
			{
				row.select(pick);
				if (pick == 4)
				{
					screen = 1;
					// The table is fetched only once per visit, because startRequested stays set
					// until onBack clears it.
					if (!highScores.startRequested)
					{
						highScores.startRequested = true;
						request("");
					}
				}
				else
				{
					GameState.analytics.logEvent("card" + pick + "_slot" + row.slot);
				}
			}
		}
		else if (screen == 1)
		{
			int result = highScores.update();
			if (result == 1)
			{
				screen = 0;
			}
			else if (result == 2)
			{
				// Result 2 sends the player's name, URL-encoded, together with the best score as
				// digitsToLetters renders it, and then saves the name.
				request("?name=" + Uri.encode(highScores.playerName) + "&score="
				        + highScores.digitsToLetters(GameState.bestScore));
				saveState();
			}
		}
		else
		{
			int result = quitDialog.handleTouch(GameState.analytics.getRemoteString("quit_link"),
			        GameState.analytics.getRemoteString("quit_mode"));
			if (result == 1 || result == 4)
			{
				screen = 0;
			}
			else if (result == 3)
			{
				GameState.deviceUtils.quitApp();
			}
			else if (result == 5)
			{
				GameState.ads.showInterstitial();
				// The interstitial is shown first and the app quits right after it.
				GameState.deviceUtils.quitApp();
			}
		}
	}

	/**
	 * The draw step.
	 */
	public final void onRender()
	{
		GameState.applyViewport(true, true);
		// High scores replace the menu. The quit dialog, screen 2, is drawn on top of the menu.
		if (screen == 1)
		{
			highScores.draw();
			return;
		}
		row.draw();
		options.draw();
		if (screen == 2)
		{
			quitDialog.draw();
		}
	}

	public final void renderFull()
	{
		Renderer.clear(0.0f, 0.0f, 0.0f);
	}

	/**
	 * Saves the state and leaves one reminder for when the player stays away.
	 */
	public final void onPause()
	{
		saveState();
		Activity activity = ActivityTracker.getInstance().getActivity();
		// The reminder delay is idleLimitMs divided by 1000, so 86400000 gives 86400.
		GameState.notifier.schedule(activity.getString(R.string.notification_title),
		        activity.getString(R.string.notification_text), GameState.idleLimitMs / 1000,
		        activity.getString(R.string.notification_channel));
	}

	public final void onResume()
	{
		GameState.notifier.cancelAll();
	}

	/**
	 * Back.
	 */
	public final void onBack()
	{
		if (screen == 0)
		{
			// On the menu, Back goes to the row. On the other screens it returns to the menu, and
			// leaving high scores allows a fresh request next time.
			row.goBack();
		}
		else if (screen == 1)
		{
			highScores.startRequested = false;
			screen = 0;
		}
		else
		{
			screen = 0;
		}
	}

	/**
	 * Close.
	 */
	public final void onClose()
	{
		Engine.game.exit();
	}

	public final int digitFrame(String digit)
	{
		return IntParser.parse(digit);
	}

	public final void openLink(String link)
	{
		GameState.deviceUtils.openUrl(link);
	}

	/**
	 * The high-score table that a request brought back.
	 */
	public void onComplete(AsyncLoader task)
	{
		highScores.parseHighScores(task.getResult());
	}

	/**
	 * Asks the high-score server, with a query that sends a name and score.
	 */
	void request(String query)
	{
		String url = ActivityTracker.getInstance().getActivity().getString(R.string.highscore_url);
		// One loader is reused for every request, with this app as listener and a timeout of
		// 10000. load must come before send.
		loader.load("GET", url + query, this, 10000);
		loader.send();
	}

	/**
	 * The unlocked slots, the sound and music switches and the player's name.
	 */
	void saveState()
	{
		String state = "";
		for (int i = 0; i < 13; i++)
		{
			state += GameState.unlocked[i] + "|";
		}
		// Thirteen unlock values, then the sound bit, the music bit and the name make 16 fields.
		// For example, slot 1 open, sound on, music off and name "ann" give
		// "0|1|0|0|0|0|0|0|0|0|0|0|0|1|0|ann".
		state += (options.soundOn ? 1 : 0) + "|" + (options.musicOn ? 1 : 0) + "|" + highScores.playerName;
		GameState.deviceUtils.saveState(GameState.deviceUtils.wrapSecret(state, GameState.packageName));
	}

	/**
	 * A missing or unreadable state leaves the defaults: only card 0's first slot open, sound on,
	 * music off.
	 */
	void restoreState()
	{
		// The defaults are written before parsing, so an early return keeps them.
		GameState.unlocked = new int[13];
		GameState.unlocked[1] = 1;
		String state = GameState.deviceUtils.unwrapSecret(GameState.deviceUtils.loadState(), GameState.packageName);
		String[] fields = state == null ? ArrayUtils.EMPTY : ArrayUtils.split(state, "|");
		// Split keeps empty pieces, so an empty name still yields 16 fields. Any other count
		// leaves every default in place.
		if (ArrayUtils.length(fields) != 16)
		{
			return;
		}
		for (int i = 0; i < 13; i++)
		{
			GameState.unlocked[i] = GameState.deviceUtils.parseIntSafe(fields[i]);
		}
		options.soundOn = fields[13].equals("1");
		options.musicOn = fields[14].equals("1");
		highScores.playerName = fields[15];
	}
}
