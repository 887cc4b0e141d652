/*
 * Wraps one decoded Android Bitmap; load opens the path through Engine.game, decodes and closes
 * the stream, and gives null if either step fails.
 */
package com.ixdero;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * One loaded image.
 */
class Texture
{
	Bitmap bitmap;

	Texture(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}

	/**
	 * Null when the file cannot be opened or decoded.
	 */
	public static Texture load(String path)
	{
		InputStream in = Engine.game.openStream(path);
		if (in == null)
		{
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeStream(in);
		try
		{
			// The stream is closed even when decoding failed, and a close error is ignored.
			in.close();
		}
		catch (IOException e)
		{
		}
		return bitmap == null ? null : new Texture(bitmap);
	}

	public final int getWidth()
	{
		return bitmap.getWidth();
	}

	public final int getHeight()
	{
		return bitmap.getHeight();
	}

	public final void dispose()
	{
		bitmap.recycle();
	}
}
