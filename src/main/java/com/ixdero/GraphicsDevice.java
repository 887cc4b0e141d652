package com.ixdero;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * The graphics device: draws with an Android Canvas into a device-sized Bitmap that the view
 * shows.
 */
class GraphicsDevice
{
	Bitmap bitmap = null;
	/**
	 * Without a surface, drawing goes to a canvas with nothing behind it.
	 */
	Canvas canvas = new Canvas();
	Matrix matrix = new Matrix();

	/**
	 * Drops the drawing surface; the next beginFrame makes one of the new device size.
	 */
	public final void discardGraphics()
	{
		bitmap = null;
	}

	/**
	 * Returns 0 while the device has no size, else 1.
	 */
	public final int beginFrame()
	{
		if (Engine.devWidth <= 0 || Engine.devHeight <= 0)
		{
			return 0;
		}
		if (bitmap == null || bitmap.getWidth() != Engine.devWidth || bitmap.getHeight() != Engine.devHeight)
		{
			bitmap = Bitmap.createBitmap(Engine.devWidth, Engine.devHeight, Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bitmap);
		}
		return 1;
	}

	/**
	 * The finished frame stays in bitmap until the next one is drawn.
	 */
	public final void endFrame()
	{
	}

	public final void setTransform(float ix, float iy, float jx, float jy, float tx, float ty)
	{
		matrix.setValues(new float[] { ix, jx, tx, iy, jy, ty, 0, 0, 1 });
	}

	/**
	 * Readies the canvas for one drawing call: clipped to the context's scissor, in device
	 * coordinates or, when transformed, under the current matrix. end undoes it.
	 */
	public final Canvas begin(boolean transformed)
	{
		GraphicsContext context = Renderer.context;
		canvas.save();
		canvas.clipRect(context.clipLeft, context.clipTop, context.clipRight, context.clipBottom);
		if (transformed)
		{
			canvas.concat(matrix);
		}
		return canvas;
	}

	public final void end()
	{
		canvas.restore();
	}
}
