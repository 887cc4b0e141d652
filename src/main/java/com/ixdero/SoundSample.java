package com.ixdero;

/**
 * A sound loaded into the audio device.
 */
class SoundSample
{
	int id;
	String path;

	SoundSample(int id, String path)
	{
		this.id = id;
		this.path = path;
	}
}
