package com.ixdero;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Runs CerberusGame at 480x800 with the high-score stand-in server, and drives it as a person's
 * finger and keys would. The start command and the app tests build on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public abstract class AppDriver
{
	/**
	 * Thrown in place of the process ending, so that a quit can be told and the run goes on.
	 */
	static class AppExit extends SecurityException
	{
	}

	ActivityController<CerberusGame> controller;
	CerberusGame activity;
	HighScoreServer server;
	boolean exited;

	@Before
	public void setUp()
	{
		System.setSecurityManager(new SecurityManager()
		{
			public void checkPermission(Permission permission)
			{
			}

			public void checkExit(int status)
			{
				throw new AppExit();
			}
		});
		Uri url = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.highscore_url));
		server = HighScoreServer.start(url.getPort());
	}

	@After
	public void tearDown()
	{
		System.setSecurityManager(null);
		server.stop();
	}

	void launch()
	{
		controller = Robolectric.buildActivity(CerberusGame.class).setup();
		activity = controller.get();
		frames(5);
	}

	/**
	 * Each frame lets 20 ms pass, on the device's clock and for real, so background work goes on.
	 */
	void frames(int count)
	{
		for (int i = 0; i < count && !exited; i++)
		{
			try
			{
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			}
			catch (AppExit e)
			{
				exited = true;
				System.out.println("the app quit");
			}
			catch (InterruptedException e)
			{
				throw new RuntimeException(e);
			}
		}
	}

	void touch(int action, float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * Press, held a few frames, release.
	 */
	void tap(float x, float y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(3);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(3);
	}

	/**
	 * Press, move over several frames, release, then frames for what follows.
	 */
	void drag(float x1, float y1, float x2, float y2)
	{
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frames(2);
		for (int i = 1; i <= 8; i++)
		{
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(20);
	}

	/**
	 * As the soft keyboard sends text.
	 */
	void type(String text)
	{
		activity.surface.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
		frames(3);
	}

	void key(int code)
	{
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		frames(3);
	}

	File shot(String name) throws Exception
	{
		Bitmap bitmap = Bitmap.createBitmap(activity.surface.getWidth(), activity.surface.getHeight(),
		        Bitmap.Config.ARGB_8888);
		activity.surface.draw(new Canvas(bitmap));
		File file = new File("target/shots/" + name + ".png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/**
	 * The window loses focus and the activity pauses.
	 */
	void pause()
	{
		controller.windowFocusChanged(false).pause();
		frames(1);
	}

	void resume()
	{
		controller.resume().windowFocusChanged(true);
		frames(3);
	}

	/**
	 * Fires the scheduled alarms, as the system does when their time comes, without waiting for
	 * it. Returns how many fired.
	 */
	int alarms()
	{
		ShadowAlarmManager alarms = shadowOf((AlarmManager)activity.getSystemService(Context.ALARM_SERVICE));
		int fired = 0;
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
		{
			alarms.fireAlarm(alarm);
			fired++;
		}
		frames(1);
		return fired;
	}

	/**
	 * The app closes and starts again on the same app data.
	 */
	void restart()
	{
		controller.windowFocusChanged(false).pause().stop().destroy();
		frames(1);
		launch();
	}
}
