/*
 * Checks the code that talks to outside services: AnalyticsManager's daily install count and event
 * logging, QuitDialog's mode letters, and how remote values set the share link and the Back
 * behaviour. Results are read from the Firebase database tree, the analytics event list and the
 * intents the activity starts. Remote values come from a properties file named by a system
 * property.
 */
package com.ixdero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class ServicesTest extends AppDriver
{
	/**
	 * Reads the path once; here the listener runs before the call returns, giving the stored
	 * count, or -1 when nothing is stored there.
	 */
	static long count(DatabaseReference day)
	{
		final long[] count = { 0 };
		day.addListenerForSingleValueEvent(new ValueEventListener()
		{
			public void onDataChange(DataSnapshot snapshot)
			{
				count[0] = snapshot.exists() ? snapshot.getValue(Long.class) : -1;
			}

			public void onCancelled(DatabaseError error)
			{
			}
		});
		return count[0];
	}

	@Test
	public void recordInstallWritesOneForANewDayThenAddsOne()
	{
		launch();
		DatabaseReference day = FirebaseDatabase.getInstance().getReference("Install")
		        .child(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
		// Launching has already counted today's install. After the day is cleared, a new day
		// starts at 1, a repeat call on the same manager adds nothing and a second manager adds
		// one.
		assertTrue(count(day) >= 1);
		day.setValue(null);
		AnalyticsManager manager = new AnalyticsManager();
		manager.init();
		manager.recordInstall();
		assertEquals(1, count(day));
		manager.recordInstall();
		assertEquals(1, count(day));
		AnalyticsManager other = new AnalyticsManager();
		other.init();
		other.recordInstall();
		assertEquals(2, count(day));
	}

	@Test
	public void logEventSendsNothingBeforeAnalyticsExists()
	{
		launch();
		AnalyticsManager manager = new AnalyticsManager();
		manager.logEvent("early");
		manager.init();
		manager.logEvent("late");
		assertFalse(FirebaseAnalytics.events.contains("early"));
		assertTrue(FirebaseAnalytics.events.contains("late"));
	}

	@Test
	public void quitDialogModes()
	{
		launch();
		QuitDialog dialog = GameState.game.quitDialog;
		GameState.touchState = 0;
		// With no touch, the dialog selects item 1 when the first argument is empty and item 2
		// when it holds a link.
		dialog.handleTouch("", "RE");
		assertEquals(1, dialog.selected);
		dialog.handleTouch("http://more.example/", "RE");
		assertEquals(2, dialog.selected);
		// Touch state 5 at (120, 560) returns 4 in mode RE and opens the link; mode LE gives 3 and
		// mode IE gives 5.
		GameState.touchState = 5;
		GameState.touchX = 120;
		GameState.touchY = 560;
		assertEquals(4, dialog.handleTouch("http://more.example/", "RE"));
		assertEquals("http://more.example/", shadowOf(activity).getNextStartedActivity().getDataString());
		assertEquals(3, dialog.handleTouch("http://more.example/", "LE"));
		assertEquals(5, dialog.handleTouch("", "IE"));
	}

	@Test
	public void remoteValuesDriveTheShareButtonAndTheQuitDialog() throws Exception
	{
		File remote = File.createTempFile("remote", ".properties");
		remote.deleteOnExit();
		// The file must be named before launch, where Remote Config is fetched. The property is
		// cleared afterwards so later tests see no remote values.
		Files.write(remote.toPath(), "share_url=http://share.example/\nquit_mode=IE\n".getBytes("UTF-8"));
		System.setProperty("remoteconfig.file", remote.getPath());
		try
		{
			launch();
			frames(30);
			tap(130, 127);
			assertEquals("http://share.example/", shadowOf(activity).getNextStartedActivity().getDataString());
			// With quit_mode IE, Back sets exited within five frames.
			key(KeyEvent.KEYCODE_BACK);
			frames(5);
			assertTrue(exited);
		}
		finally
		{
			System.clearProperty("remoteconfig.file");
		}
	}
}
