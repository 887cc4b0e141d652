package com.ixdero;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Drawing calls. The state (colour, alpha, matrix and its stack, scissor) is kept in textBatch,
 * the graphics context, whose matrix is ix iy jx jy tx ty in scaleX offsetX offsetY scaleY originX
 * originY; the drawing goes through logic, the graphics device.
 */
abstract class Renderer
{
	static TextBatch textBatch;
	static GameLogic logic;
	static BitmapFont font;

	public static void setLogic(GameLogic device)
	{
		logic = device;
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
		TextBatch context = textBatch;
		context.scaleX = 1.0f;
		context.offsetX = 0.0f;
		context.offsetY = 0.0f;
		context.scaleY = 1.0f;
		context.originX = 0.0f;
		context.originY = 0.0f;
		context.count = 0;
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
		textBatch.tintR = r;
		textBatch.tintG = g;
		textBatch.tintB = b;
		textBatch.color = Color.rgb((int)r, (int)g, (int)b);
	}

	public static void setAlpha(float alpha)
	{
		textBatch.tintA = alpha;
	}

	/**
	 * In device pixels, not under the matrix.
	 */
	public static void setScissor(float x, float y, float width, float height)
	{
		textBatch.clipLeft = x;
		textBatch.clipTop = y;
		textBatch.clipRight = x + width;
		textBatch.clipBottom = y + height;
	}

	/**
	 * Fills the scissor with the colour, alpha ignored.
	 */
	public static void clear(float r, float g, float b)
	{
		logic.begin(false).drawColor(Color.rgb((int)r, (int)g, (int)b), PorterDuff.Mode.SRC);
		logic.end();
	}

	public static void translate(float x, float y)
	{
		TextBatch m = textBatch;
		m.originX += m.scaleX * x + m.offsetY * y;
		m.originY += m.offsetX * x + m.scaleY * y;
		m.dirty = 1;
	}

	public static void scale(float x, float y)
	{
		TextBatch m = textBatch;
		m.scaleX *= x;
		m.offsetX *= x;
		m.offsetY *= y;
		m.scaleY *= y;
		m.dirty = 1;
	}

	public static void pushMatrix()
	{
		TextBatch m = textBatch;
		int i = m.count * 6;
		m.vertices[i] = m.scaleX;
		m.vertices[i + 1] = m.offsetX;
		m.vertices[i + 2] = m.offsetY;
		m.vertices[i + 3] = m.scaleY;
		m.vertices[i + 4] = m.originX;
		m.vertices[i + 5] = m.originY;
		m.count += 1;
	}

	public static void popMatrix()
	{
		TextBatch m = textBatch;
		m.count -= 1;
		int i = m.count * 6;
		m.scaleX = m.vertices[i];
		m.offsetX = m.vertices[i + 1];
		m.offsetY = m.vertices[i + 2];
		m.scaleY = m.vertices[i + 3];
		m.originX = m.vertices[i + 4];
		m.originY = m.vertices[i + 5];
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
		sx += image.frames[frame].width;
		sy += image.frames[frame].height;
		x -= image.offsetX;
		y -= image.offsetY;
		textBatch.flush();
		logic.begin(true).drawBitmap(image.image.bitmap, new Rect(sx, sy, sx + sw, sy + sh),
		        new RectF(x, y, x + sw, y + sh), paint(true));
		logic.end();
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
		TextBatch m = textBatch;
		float ix = m.scaleX;
		float iy = m.offsetX;
		m.scaleX = ix * cos - m.offsetY * sin;
		m.offsetX = iy * cos - m.scaleY * sin;
		m.offsetY = ix * sin + m.offsetY * cos;
		m.scaleY = iy * sin + m.scaleY * cos;
		scale(ux, uy);
		drawImage(image, 0.0f, 0.0f, frame);
		popMatrix();
	}

	public static void drawRect(float x, float y, float width, float height)
	{
		textBatch.flush();
		logic.begin(true).drawRect(x, y, x + width, y + height, paint(false));
		logic.end();
	}

	public static void drawCircle(float x, float y, float radius)
	{
		textBatch.flush();
		logic.begin(true).drawCircle(x, y, radius, paint(false));
		logic.end();
	}

	/**
	 * Shapes take the colour; images are tinted by it, so white leaves them as they are.
	 */
	static Paint paint(boolean image)
	{
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		if (image)
		{
			if (textBatch.color != Color.WHITE)
			{
				paint.setColorFilter(new PorterDuffColorFilter(textBatch.color, PorterDuff.Mode.MULTIPLY));
			}
		}
		else
		{
			paint.setColor(textBatch.color);
		}
		paint.setAlpha((int)(textBatch.tintA * 255.0f));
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
		return new SpriteSheet().initFrameGrid(texture, x, y, width, height, 1, SpriteSheet.counter, null, 0, 0,
		        texture.getWidth(), texture.getHeight());
	}
}
