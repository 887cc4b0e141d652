/*
 * Drives the running game with taps, drags and typed text to check the high-score screen. It
 * checks that the screen shows the table the server returns, that it takes and cleans a player
 * name, and that it refuses a listed word. It also checks that AsyncLoader hands back an empty
 * result for an address with no scheme. The shared helper open reaches the screen after launch by
 * four left drags and a tap, then waits 30 frames.
 */
package com.ixdero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;

public class HighScoreTest extends AppDriver
{
	HighScoreScreen open()
	{
		launch();
		for (int i = 0; i < 4; i++)
		{
			drag(400, 400, 80, 400);
		}
		tap(240, 400);
		frames(30);
		return GameState.game.highScores;
	}

	@Test
	public void theTableComesFromTheServerAndTakesAName() throws Exception
	{
		// The seed request is sent and closed before the game starts, so the table the screen
		// fetches already holds Bob's row, listed first with 345.
		InputStream seed = new URL(getString(R.string.highscore_url) + "?name=Bob&score=pgirszkvp").openStream();
		seed.close();
		HighScoreScreen scores = open();
		assertTrue(scores.hasScores);
		assertTrue(scores.highScoreLines[0].startsWith("345:") && scores.highScoreLines[0].endsWith(":Bob"));
		// A table that fits the screen does not scroll.
		tap(240, 500);
		assertEquals(0, scores.scrollOffset);
		tap(440, 760);
		assertTrue(scores.editing && activity.tracker.keyboardEnabled);
		type("Ann Lee");
		tap(400, 255);
		frames(30);
		assertFalse(scores.editing || activity.tracker.keyboardEnabled);
		// The space typed in the name comes back as an underscore, both in playerName and in the
		// refreshed raw table.
		assertEquals("Ann_Lee", scores.playerName);
		assertTrue(scores.rawHighScores.endsWith(":Ann_Lee"));
		assertEquals(2, scores.highScoreLines.length);
	}

	@Test
	public void aBadWordIsRefusedAndCancelClosesTheField()
	{
		HighScoreScreen scores = open();
		tap(440, 760);
		type("xxBitchxx");
		tap(400, 255);
		assertTrue(scores.editing && scores.nameErrorShown);
		assertEquals("", scores.nameEntry.text);
		type("xxBitchxx");
		key(KeyEvent.KEYCODE_ENTER);
		assertTrue(scores.editing);
		assertEquals("", scores.nameEntry.text);
		tap(400, 150);
		assertFalse(scores.editing);
		assertEquals("", scores.playerName);
	}

	@Test
	public void aRequestToAMalformedAddressEndsEmpty()
	{
		launch();
		AsyncLoader loader = new AsyncLoader();
		String[] result = { null };
		loader.load("GET", "localhost/highscore", task -> result[0] = task.getResult(), 1000);
		loader.send();
		frames(10);
		assertEquals("", result[0]);
	}

	String getString(int id)
	{
		return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
	}
}
