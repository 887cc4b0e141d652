package com.ixdero;

/**
 * Sound calls of the game, through the audio device that GameScreen attaches.
 */
abstract class Audio
{
	static AudioDevice device;

	public static void attach(AudioDevice audio)
	{
		device = audio;
	}

	public static Sound loadSound(String path)
	{
		return new Sound().setSample(device.load(path));
	}

	/**
	 * Plays only while the sound is switched on.
	 */
	public static void playSound(Sound sound, int channel, int flags)
	{
		if (GameState.soundEnabled)
		{
			device.play(sound.sample, channel, flags);
		}
	}
}
