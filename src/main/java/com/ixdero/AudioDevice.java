package com.ixdero;

import android.media.SoundPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The audio device over Android's SoundPool.
 */
class AudioDevice
{
	SoundPool pool = new SoundPool.Builder().setMaxStreams(8).build();

	/**
	 * SoundPool loads files by path, so the asset is copied to the cache first. Null when it
	 * cannot be read.
	 */
	public final SoundSample load(String path)
	{
		byte[] data = Engine.game.readFile(path);
		if (data == null)
		{
			return null;
		}
		File file = new File(ActivityTracker.getInstance().getActivity().getCacheDir(), path);
		try
		{
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
		}
		catch (IOException e)
		{
			return null;
		}
		return new SoundSample(pool.load(file.getPath(), 1), file.getPath());
	}

	/**
	 * Flag 1 loops the sound.
	 */
	public final void play(SoundSample sound, int channel, int flags)
	{
		pool.play(sound.id, 1.0f, 1.0f, 1, (flags & 1) != 0 ? -1 : 0, 1.0f);
		ArrayUtils.print("play sound " + sound.path);
	}

	public final void suspend()
	{
		pool.autoPause();
	}

	public final void resume()
	{
		pool.autoResume();
	}
}
