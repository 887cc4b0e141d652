package com.ixdero;

class TextBatch
{
	BitmapFont font = null;
	BitmapFont altFont = null;
	int color = 0;
	float scaleX = 1.0f;
	float offsetX = 0.0f;
	float offsetY = 0.0f;
	float scaleY = 1.0f;
	float originX = 0.0f;
	float originY = 0.0f;
	int count = 0;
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
	 * Fixed vertex buffer of 192 floats.
	 */
	float[] vertices = new float[192];

	public final TextBatch configure()
	{
		return this;
	}

	/**
	 * Always returns 0. The dirty flag is this instance's own, but the values pushed come from
	 * Renderer.textBatch. The flag is cleared only after the push.
	 */
	public final int flush()
	{
		// push the renderer's current transform once it has changed
		if (dirty != 0)
		{
			Renderer.logic.setTransform(Renderer.textBatch.scaleX, Renderer.textBatch.offsetX,
			        Renderer.textBatch.offsetY, Renderer.textBatch.scaleY, Renderer.textBatch.originX,
			        Renderer.textBatch.originY);
			dirty = 0;
		}
		return 0;
	}
}
