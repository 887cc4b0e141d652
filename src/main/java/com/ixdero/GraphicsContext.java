package com.ixdero;

class GraphicsContext
{
	BitmapFont font = null;
	BitmapFont altFont = null;
	int color = 0;
	float ix = 1.0f;
	float iy = 0.0f;
	float jx = 0.0f;
	float jy = 1.0f;
	float tx = 0.0f;
	float ty = 0.0f;
	int matrixSp = 0;
	int dirty = 0;
	float clipLeft = 0.0f;
	float clipTop = 0.0f;
	float clipRight = 0.0f;
	float clipBottom = 0.0f;
	int state = 0;
	float tintR = 0.0f;
	float tintG = 0.0f;
	float tintB = 0.0f;
	float tintA = 0.0f;
	/**
	 * The matrix stack, 6 floats per entry.
	 */
	float[] matrixStack = new float[192];

	public final GraphicsContext configure()
	{
		return this;
	}

	/**
	 * Always returns 0. The dirty flag is this instance's own, but the values pushed come from
	 * Renderer.context. The flag is cleared only after the push.
	 */
	public final int flush()
	{
		// push the renderer's current transform once it has changed
		if (dirty != 0)
		{
			Renderer.device.setTransform(Renderer.context.ix, Renderer.context.iy,
			        Renderer.context.jx, Renderer.context.jy, Renderer.context.tx,
			        Renderer.context.ty);
			dirty = 0;
		}
		return 0;
	}
}
