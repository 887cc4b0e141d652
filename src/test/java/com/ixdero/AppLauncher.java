/*
 * Launches the app, then runs the whitespace-separated words of the steps property in order, each
 * action word followed by its arguments. After every step it prints the data of any activity the
 * app started, and unless the app quit it ends with ten frames and a screenshot named last.
 */
package com.ixdero;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (see README): launches the app and applies the steps given in the system
 * property "steps".
 */
public class AppLauncher extends AppDriver
{
	@Test
	public void start() throws Exception
	{
		ShadowLog.stream = System.out;
		launch();
		// For example "tap 240 400 shot menu" runs tap(240, 400) then shot("menu"); an empty
		// property splits into one empty word, which no branch rejects.
		String[] steps = System.getProperty("steps", "").trim().split("\\s+");
		int i = 0;
		// Stops early once a frame saw the app quit.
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
				// Any word other than back sends Enter.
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
			Intent opened = shadowOf(activity).getNextStartedActivity();
			if (opened != null)
			{
				System.out.println("opened: " + opened.getDataString());
			}
		}
		if (!exited)
		{
			frames(10);
			System.out.println("screenshot: " + shot("last").getAbsolutePath());
		}
	}

}
