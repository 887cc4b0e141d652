/*
 * Checks three things. Game state survives a restart through the device store, saved with a ZIP
 * prefix and without the player name in plain text. An unreadable saved string leaves the default
 * settings and unlocks. Pausing stops the frame loop and leaves one reminder alarm and
 * notification, and resuming clears the alarm.
 */
package com.ixdero;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

public class StateTest extends AppDriver
{
	@Test
	public void stateSurvivesARestartEncrypted()
	{
		launch();
		// This tap turns sound off, which the restart must bring back from the saved state.
		tap(55, 755);
		GameState.game.highScores.playerName = "Zed";
		GameState.game.saveState();
		String saved = GameState.deviceUtils.loadState();
		assertTrue(saved.startsWith("ZIP") && !saved.contains("Zed"));
		restart();
		assertFalse(GameState.game.options.soundOn || GameState.soundEnabled);
		assertEquals("Zed", GameState.game.highScores.playerName);
	}

	@Test
	public void anUnreadableStateLeavesTheDefaults()
	{
		launch();
		GameState.deviceUtils.saveState("ZIPnot base64");
		restart();
		assertTrue(GameState.game.options.soundOn && GameState.soundEnabled);
		assertFalse(GameState.game.options.musicOn || GameState.musicPlaying);
		// The defaults are sound on, music off, and only the second of the 13 entries unlocked.
		assertArrayEquals(new int[] { 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, GameState.unlocked);
	}

	@Test
	public void pausingStopsTheFramesAndLeavesOneReminder()
	{
		launch();
		pause();
		assertFalse(activity.tracker.looping);
		assertTrue(activity.tracker.paused);
		ShadowAlarmManager alarms = shadowOf((AlarmManager)activity.getSystemService(Context.ALARM_SERVICE));
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals(AlarmReceiver.class.getName(),
		        shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent().getComponent().getClassName());
		assertEquals(1, alarms());
		NotificationManager notifications = (NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals(activity.getString(R.string.notification_text), notification.extras.getString(Notification.EXTRA_TEXT));
		resume();
		assertTrue(activity.tracker.looping && !activity.tracker.paused);
		// Resuming cancels the reminder, leaving no alarm scheduled.
		assertEquals(0, alarms.getScheduledAlarms().size());
	}
}
