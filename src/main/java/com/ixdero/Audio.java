package com.ixdero;

/**
 * Sound calls of the game, through the audio device that GameScreen attaches.
 */
abstract class Audio
{
	static MenuScreen device;

	public static void attach(MenuScreen menu)
	{
		device = menu;
	}

	public static ConfigHolder loadSound(String path)
	{
		return new ConfigHolder().setConfig(device.load(path));
	}

	/**
	 * Plays only while the sound is switched on.
	 */
	public static void playSound(ConfigHolder sound, int channel, int flags)
	{
		if (GameState.soundEnabled)
		{
			device.play(sound.config, channel, flags);
		}
	}
}
