package com.ixdero;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The start command (see README): launches CerberusGame at 480x800 and applies the steps given in
 * the system property "steps", as a person's finger and keys would. The app tests drive the app
 * through the same steps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class AppLauncher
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
		ShadowLog.stream = System.out;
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

	@Test
	public void start() throws Exception
	{
		launch();
		String[] steps = System.getProperty("steps", "").trim().split("\\s+");
		int i = 0;
		while (i < steps.length && !exited)
		{
			String step = steps[i++];
			if (step.equals("tap"))
			{
				tap(Float.parseFloat(steps[i++]), Float.parseFloat(steps[i++]));
			}
			else if (step.equals("drag"))
			{
				drag(Float.parseFloat(steps[i++]), Float.parseFloat(steps[i++]), Float.parseFloat(steps[i++]),
				        Float.parseFloat(steps[i++]));
			}
			else if (step.equals("type"))
			{
				type(steps[i++]);
			}
			else if (step.equals("key"))
			{
				key(steps[i++].equals("back") ? KeyEvent.KEYCODE_BACK : KeyEvent.KEYCODE_ENTER);
			}
			else if (step.equals("frames"))
			{
				frames(Integer.parseInt(steps[i++]));
			}
			else if (step.equals("shot"))
			{
				System.out.println("screenshot: " + shot(steps[i++]).getAbsolutePath());
			}
			else if (step.equals("pause"))
			{
				pause();
			}
			else if (step.equals("resume"))
			{
				resume();
			}
			else if (step.equals("alarms"))
			{
				System.out.println("alarms fired: " + alarms());
			}
			else if (step.equals("restart"))
			{
				restart();
			}
			else if (!step.isEmpty())
			{
				throw new IllegalArgumentException("unknown step " + step);
			}
		}
		if (!exited)
		{
			frames(10);
			System.out.println("screenshot: " + shot("last").getAbsolutePath());
		}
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
	 * Moves the device's clock on to the last scheduled alarm and fires the alarms then due, as
	 * the system would. Returns how many fired.
	 */
	int alarms()
	{
		ShadowAlarmManager alarms = shadowOf((AlarmManager)activity.getSystemService(Context.ALARM_SERVICE));
		long last = System.currentTimeMillis();
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
		{
			last = Math.max(last, alarm.triggerAtTime);
		}
		ShadowSystemClock.advanceBy(Duration.ofMillis(last - System.currentTimeMillis()));
		int fired = 0;
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
		{
			if (alarm.triggerAtTime <= System.currentTimeMillis())
			{
				alarms.fireAlarm(alarm);
				fired++;
			}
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
