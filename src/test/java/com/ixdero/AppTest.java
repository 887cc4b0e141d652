/*
 * Robolectric tests that launch the app, drive it with taps, drags and keys, and then check the
 * shared static game state, lifecycle callbacks, screen changes, quitting and the click sound.
 */
package com.ixdero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.KeyEvent;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

public class AppTest extends AppDriver
{
	@Test
	public void startReachesGameAppOnStart()
	{
		launch();
		assertSame(GameState.game, Engine.app);
		assertSame(activity.tracker, Engine.game);
		assertEquals(0, GameState.game.row.selected);
		// A drawn frame has already made the device bitmap.
		assertNotNull(Renderer.device.bitmap);
	}

	@Test
	public void theActivityTellsItsObserversEachLifecycleStep()
	{
		StringBuilder steps = new StringBuilder();
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
		{
			public void onActivityCreated(Activity a, Bundle state) { steps.append("created "); }
			public void onActivityStarted(Activity a) { steps.append("started "); }
			public void onActivityResumed(Activity a) { steps.append("resumed "); }
			public void onActivityPaused(Activity a) { steps.append("paused "); }
			public void onActivityStopped(Activity a) { steps.append("stopped "); }
			public void onActivitySaveInstanceState(Activity a, Bundle state) { }
			public void onActivityDestroyed(Activity a) { }
		});
		launch();
		// Focus loss, pause, stop, restart and resume; restart reports started again but not
		// created, as the same activity comes back.
		controller.windowFocusChanged(false).pause().stop().restart().resume().windowFocusChanged(true);
		frames(3);
		assertEquals("created started resumed paused stopped started resumed ", steps.toString());
	}

	@Test
	public void menuHighScoresBackAndQuitDialog()
	{
		launch();
		frames(20);
		tap(150, 300);
		frames(30);
		assertEquals(0, GameState.game.row.selected);
		assertTrue(FirebaseAnalytics.events.contains("card0_slot1"));
		tap(330, 300);
		assertEquals(2, GameState.pendingUnlock);
		assertEquals(0, GameState.unlocked[2]);
		// Four drags from x 400 to 80 across the middle leave the selection at 4.
		for (int i = 0; i < 4; i++)
		{
			drag(400, 400, 80, 400);
		}
		assertEquals(4, GameState.game.row.selected);
		tap(240, 400);
		frames(30);
		assertEquals(1, GameApp.screen);
		tap(50, 760);
		assertEquals(0, GameApp.screen);
		frames(30);
		// Back on screen 0 opens screen 2, which the tap at 405, 240 closes; a second Back and
		// then the tap at 120, 560 quit the app, caught as exited.
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(2, GameApp.screen);
		tap(405, 240);
		assertEquals(0, GameApp.screen);
		key(KeyEvent.KEYCODE_BACK);
		tap(120, 560);
		assertTrue(exited);
	}

	@Test
	public void aTapPlaysTheClickOnlyWithSoundOn()
	{
		launch();
		ShadowSoundPool pool = shadowOf(((AudioDevice)Audio.device).pool);
		// The click sample's path lets the shadow SoundPool count plays of just that sound.
		String click = GameState.game.options.clickSound.sample.path;
		tap(355, 755);
		assertEquals(1, pool.getPathPlaybacks(click).size());
		// This tap turns sound off, so the later tap at 355, 755 adds no playback and the count
		// stays 1.
		tap(55, 755);
		assertFalse(GameState.soundEnabled);
		tap(355, 755);
		assertEquals(1, pool.getPathPlaybacks(click).size());
	}
}
