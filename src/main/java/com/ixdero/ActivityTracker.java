package com.ixdero;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The Android side of the engine: owns the activity and the view, runs the frame loop and turns
 * touches, keys, typed text and the accelerometer into engine events.
 */
class ActivityTracker extends GameEngine implements SensorEventListener
{
	static ActivityTracker current;
	Activity activity;
	BaseSurface view;
	/**
	 * Activity result listeners; none is registered.
	 */
	List<Object> listeners = new ArrayList<Object>();
	Handler handler = new Handler(Looper.getMainLooper());
	boolean looping = false;

	/**
	 * One update step and one draw step, then the next frame at the rate set through setUpdateRate.
	 */
	Runnable frame = new Runnable()
	{
		public void run()
		{
			if (!looping)
			{
				return;
			}
			handler.postDelayed(this, 1000 / (updateRate > 0 ? updateRate : 60));
			update();
			render();
			view.invalidate();
		}
	};

	ActivityTracker(Activity activity, BaseSurface view)
	{
		current = this;
		this.activity = activity;
		this.view = view;
		view.tracker = this;
	}

	public static ActivityTracker getInstance()
	{
		return current;
	}

	public Activity getActivity()
	{
		return activity;
	}

	/**
	 * Starts the game, its frames and the accelerometer; keys go to the view.
	 */
	public void run()
	{
		start();
		startFrames();
		view.requestFocus();
		SensorManager sensors = (SensorManager)activity.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer != null)
		{
			sensors.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	void startFrames()
	{
		if (!looping)
		{
			looping = true;
			handler.post(frame);
		}
	}

	void stopFrames()
	{
		looping = false;
		handler.removeCallbacks(frame);
	}

	int getScreenWidth()
	{
		return view.getWidth();
	}

	int getScreenHeight()
	{
		return view.getHeight();
	}

	public String getAppName()
	{
		return activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
	}

	/**
	 * No pads.
	 */
	public boolean pollJoystick(int port, float joyx[], float joyy[], float joyz[], boolean buttons[])
	{
		return false;
	}

	String resolvePath(String path)
	{
		return path;
	}

	/**
	 * Paths other than http ones are the bundled assets.
	 */
	public InputStream openStream(String path)
	{
		if (path.startsWith("http:") || path.startsWith("https:"))
		{
			return super.openStream(path);
		}
		try
		{
			return activity.getAssets().open(resolvePath(path));
		}
		catch (IOException e)
		{
			return null;
		}
	}

	/**
	 * The soft keyboard shows while it is enabled.
	 */
	public void setKeyboardEnabled(boolean enabled)
	{
		if (enabled == keyboardEnabled)
		{
			return;
		}
		super.setKeyboardEnabled(enabled);
		InputMethodManager keyboard = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (enabled)
		{
			view.requestFocus();
			keyboard.showSoftInput(view, 0);
		}
		else
		{
			keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public void onSensorChanged(SensorEvent event)
	{
		motionEvent(10, 0, event.values[0], event.values[1], event.values[2]);
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	/**
	 * Shows the frames and sends touches, keys and typed characters to the tracker.
	 */
	public abstract static class BaseSurface extends View
	{
		ActivityTracker tracker;

		public BaseSurface(Context context, AttributeSet attrs)
		{
			super(context, attrs);
			setFocusable(true);
			setFocusableInTouchMode(true);
		}

		public void onResume()
		{
			tracker.startFrames();
		}

		public void onPause()
		{
			tracker.stopFrames();
		}

		protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
		{
			tracker.discardGraphics();
		}

		protected void onDraw(Canvas canvas)
		{
			if (Renderer.device != null && Renderer.device.bitmap != null)
			{
				canvas.drawBitmap(Renderer.device.bitmap, 0, 0, null);
			}
		}

		/**
		 * Type 7 for a finger down, 8 up, 9 moved, with the pointer's id.
		 */
		public boolean onTouchEvent(MotionEvent event)
		{
			int action = event.getActionMasked();
			int index = event.getActionIndex();
			if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)
			{
				tracker.touchEvent(7, event.getPointerId(index), event.getX(index), event.getY(index));
			}
			else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
			        || action == MotionEvent.ACTION_CANCEL)
			{
				tracker.touchEvent(8, event.getPointerId(index), event.getX(index), event.getY(index));
			}
			else if (action == MotionEvent.ACTION_MOVE)
			{
				for (int i = 0; i < event.getPointerCount(); i++)
				{
					tracker.touchEvent(9, event.getPointerId(i), event.getX(i), event.getY(i));
				}
			}
			return true;
		}

		/**
		 * The game's code for an Android key, 0 for one it does not know. Back is left to the
		 * activity.
		 */
		static int keyCode(int keyCode)
		{
			switch (keyCode)
			{
			case KeyEvent.KEYCODE_ENTER:
				return 13;
			case KeyEvent.KEYCODE_DEL:
				return 8;
			case KeyEvent.KEYCODE_ESCAPE:
				return 27;
			}
			return 0;
		}

		/**
		 * A key press is event 1 and, as a typed character, event 3.
		 */
		public boolean onKeyDown(int keyCode, KeyEvent event)
		{
			int code = keyCode(keyCode);
			int character = code != 0 ? code : event.getUnicodeChar();
			if (code != 0)
			{
				tracker.keyEvent(1, code);
			}
			if (character != 0)
			{
				tracker.keyEvent(3, character);
			}
			return code != 0 || character != 0;
		}

		public boolean onKeyUp(int keyCode, KeyEvent event)
		{
			int code = keyCode(keyCode);
			if (code != 0)
			{
				tracker.keyEvent(2, code);
			}
			return code != 0;
		}

		public boolean onCheckIsTextEditor()
		{
			return true;
		}

		/**
		 * The soft keyboard's text arrives as typed characters.
		 */
		public InputConnection onCreateInputConnection(EditorInfo info)
		{
			info.inputType = InputType.TYPE_CLASS_TEXT;
			return new BaseInputConnection(this, false)
			{
				public boolean commitText(CharSequence text, int position)
				{
					for (int i = 0; i < text.length(); i++)
					{
						tracker.keyEvent(3, text.charAt(i));
					}
					return true;
				}
			};
		}
	}
}
