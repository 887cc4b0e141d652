package com.ixdero;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Drawing calls. The state (colour, alpha, matrix and its stack, scissor) is kept in context,
 * the graphics context, whose matrix is ix iy jx jy tx ty; the drawing goes through device, the
 * graphics device.
 */
abstract class Renderer
{
	static GraphicsContext context;
	static GraphicsDevice device;
	static BitmapFont font;

	public static void setDevice(GraphicsDevice graphicsDevice)
	{
		device = graphicsDevice;
	}

	/**
	 * Frames are only drawn to the screen; null selects it.
	 */
	public static void setRenderTarget(Texture target)
	{
	}

	/**
	 * Starts a frame with the identity matrix, an empty stack, white, full alpha and the whole
	 * device as scissor.
	 */
	public static void beginRender()
	{
		context.ix = 1.0f;
		context.iy = 0.0f;
		context.jx = 0.0f;
		context.jy = 1.0f;
		context.tx = 0.0f;
		context.ty = 0.0f;
		context.matrixSp = 0;
		context.dirty = 1;
		setColor(255.0f, 255.0f, 255.0f);
		setAlpha(1.0f);
		setScissor(0.0f, 0.0f, Engine.devWidth, Engine.devHeight);
	}

	/**
	 * Every call draws at once, so nothing is left to finish.
	 */
	public static void endRender()
	{
	}

	public static void setColor(float r, float g, float b)
	{
		context.tintR = r;
		context.tintG = g;
		context.tintB = b;
		context.color = Color.rgb((int)r, (int)g, (int)b);
	}

	public static void setAlpha(float alpha)
	{
		context.tintA = alpha;
	}

	/**
	 * In device pixels, not under the matrix.
	 */
	public static void setScissor(float x, float y, float width, float height)
	{
		context.clipLeft = x;
		context.clipTop = y;
		context.clipRight = x + width;
		context.clipBottom = y + height;
	}

	/**
	 * Fills the scissor with the colour, alpha ignored.
	 */
	public static void clear(float r, float g, float b)
	{
		device.begin(false).drawColor(Color.rgb((int)r, (int)g, (int)b), PorterDuff.Mode.SRC);
		device.end();
	}

	public static void translate(float x, float y)
	{
		GraphicsContext m = context;
		m.tx += m.ix * x + m.jx * y;
		m.ty += m.iy * x + m.jy * y;
		m.dirty = 1;
	}

	public static void scale(float x, float y)
	{
		GraphicsContext m = context;
		m.ix *= x;
		m.iy *= x;
		m.jx *= y;
		m.jy *= y;
		m.dirty = 1;
	}

	public static void pushMatrix()
	{
		GraphicsContext m = context;
		int i = m.matrixSp * 6;
		m.matrixStack[i] = m.ix;
		m.matrixStack[i + 1] = m.iy;
		m.matrixStack[i + 2] = m.jx;
		m.matrixStack[i + 3] = m.jy;
		m.matrixStack[i + 4] = m.tx;
		m.matrixStack[i + 5] = m.ty;
		m.matrixSp += 1;
	}

	public static void popMatrix()
	{
		GraphicsContext m = context;
		m.matrixSp -= 1;
		int i = m.matrixSp * 6;
		m.ix = m.matrixStack[i];
		m.iy = m.matrixStack[i + 1];
		m.jx = m.matrixStack[i + 2];
		m.jy = m.matrixStack[i + 3];
		m.tx = m.matrixStack[i + 4];
		m.ty = m.matrixStack[i + 5];
		m.dirty = 1;
	}

	public static void drawImage(SpriteSheet image, float x, float y, int frame)
	{
		drawImageRect(image, x, y, 0, 0, image.frameWidth, image.frameHeight, frame);
	}

	/**
	 * Draws the part sx, sy, sw, sh of the frame with its top left at x, y less the handle.
	 */
	public static void drawImageRect(SpriteSheet image, float x, float y, int sx, int sy, int sw, int sh, int frame)
	{
		sx += image.frames[frame].x;
		sy += image.frames[frame].y;
		x -= image.handleX;
		y -= image.handleY;
		context.flush();
		device.begin(true).drawBitmap(image.image.bitmap, new Rect(sx, sy, sx + sw, sy + sh),
		        new RectF(x, y, x + sw, y + sh), paint(true));
		device.end();
	}

	/**
	 * Draws the frame at x, y, scaled by ux and uy and turned by angle degrees around its handle.
	 */
	public static void drawImageTransformed(SpriteSheet image, float x, float y, float ux, float uy, float angle, int frame)
	{
		pushMatrix();
		translate(x, y);
		float cos = (float)Math.cos(angle * ArrayUtils.degToRad);
		float sin = (float)Math.sin(angle * ArrayUtils.degToRad);
		GraphicsContext m = context;
		float ix = m.ix;
		float iy = m.iy;
		m.ix = ix * cos - m.jx * sin;
		m.iy = iy * cos - m.jy * sin;
		m.jx = ix * sin + m.jx * cos;
		m.jy = iy * sin + m.jy * cos;
		scale(ux, uy);
		drawImage(image, 0.0f, 0.0f, frame);
		popMatrix();
	}

	public static void drawRect(float x, float y, float width, float height)
	{
		context.flush();
		device.begin(true).drawRect(x, y, x + width, y + height, paint(false));
		device.end();
	}

	public static void drawCircle(float x, float y, float radius)
	{
		context.flush();
		device.begin(true).drawCircle(x, y, radius, paint(false));
		device.end();
	}

	/**
	 * Shapes take the colour; images are tinted by it, so white leaves them as they are.
	 */
	static Paint paint(boolean image)
	{
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		if (image)
		{
			if (context.color != Color.WHITE)
			{
				paint.setColorFilter(new PorterDuffColorFilter(context.color, PorterDuff.Mode.MULTIPLY));
			}
		}
		else
		{
			paint.setColor(context.color);
		}
		paint.setAlpha((int)(context.tintA * 255.0f));
		return paint;
	}

	/**
	 * Null when the image cannot be loaded; frames in one row.
	 */
	public static SpriteSheet loadImage(String path, int frames, int flags)
	{
		Texture texture = Texture.load(path);
		if (texture == null)
		{
			return null;
		}
		return new SpriteSheet().initFrames(texture, frames, flags);
	}

	/**
	 * One frame holding only the given region of the image.
	 */
	public static SpriteSheet loadImageRegion(String path, int x, int y, int width, int height)
	{
		Texture texture = Texture.load(path);
		if (texture == null)
		{
			return null;
		}
		return new SpriteSheet().initFrameGrid(texture, x, y, width, height, 1, SpriteSheet.defaultFlags, null, 0, 0,
		        texture.getWidth(), texture.getHeight());
	}
}
