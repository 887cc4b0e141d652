package com.ixdero;

/**
 * Globals of the running game: the app, its listener and engine, the device size as last read and
 * the display modes.
 */
abstract class Engine
{
	static GameApp app;
	static GameListener delegate;
	static GameEngine game;
	static int devWidth;
	static int devHeight;
	static int displayWidth;
	static int displayHeight;
	static Point[] displayModes;
	static Point activeMode;
	static int updateRate;
	static int lastLoadTime;

	/**
	 * Milliseconds since the engine was created.
	 */
	public static int millisecs()
	{
		return game.getElapsedTime();
	}

	public static int screenWidth()
	{
		return devWidth;
	}

	public static int screenHeight()
	{
		return devHeight;
	}

	public static String loadString(String path)
	{
		return game.loadText(path);
	}

	/**
	 * Re-reads the device size.
	 */
	public static void updateDeviceSize(boolean notify)
	{
		devWidth = game.getWidth();
		devHeight = game.getHeight();
	}

	/**
	 * Lists the display modes, only the device size here, and makes the first one active.
	 */
	public static void updateDisplayModes()
	{
		PointList modes = new PointList();
		modes.items = new Point[] { new Point().setPosition(devWidth, devHeight) };
		modes.size = 1;
		displayModes = modes.toArray();
		activeMode = displayModes[0];
		displayWidth = activeMode.x;
		displayHeight = activeMode.y;
	}
}
