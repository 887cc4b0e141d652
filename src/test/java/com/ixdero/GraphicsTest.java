/*
 * Robolectric tests that draw through Renderer into the device bitmap and read its pixels back:
 * the app background, SpriteSheet frames and handles, ImageSprite, BMFont, BitmapFont and
 * DigitDisplay. texture builds a solid-colour Texture, blank begins a pass and clears to black,
 * and lit counts any coloured pixel as drawn, ignoring alpha.
 */
package com.ixdero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;

public class GraphicsTest extends AppDriver
{
	static Texture texture(int width, int height, int color)
	{
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return new Texture(bitmap);
	}

	/**
	 * Starts drawing on a black screen, between two of the app's frames.
	 */
	static Bitmap blank()
	{
		// beginRender resets the scissor to the whole device, so the clear blackens the full
		// bitmap.
		Renderer.beginRender();
		Renderer.clear(0.0f, 0.0f, 0.0f);
		return Renderer.device.bitmap;
	}

	static boolean lit(Bitmap bitmap, int x, int y)
	{
		return (bitmap.getPixel(x, y) & 0xFFFFFF) != 0;
	}

	@Test
	public void aDrawnFrameHoldsTheBackground()
	{
		launch();
		frames(30);
		assertEquals(0xFF1B2A4A, Renderer.device.bitmap.getPixel(5, 50));
		assertEquals(0xFF1B2A4A, Renderer.device.bitmap.getPixel(470, 650));
	}

	@Test
	public void spriteSheetFramesAndHandles()
	{
		launch();
		SpriteSheet sheet = new SpriteSheet().initFrames(texture(100, 20, Color.WHITE), 3, 1);
		// 100 / 3 truncates to 33, so frame 2 starts at 66; with flags 1 the handle sits at half
		// the frame, 16.5 by 10.
		assertEquals(33, sheet.getFrameWidth());
		assertEquals(66, sheet.frames[2].x);
		assertEquals(16.5f, sheet.handleX, 0.0f);
		assertEquals(10.0f, sheet.handleY, 0.0f);
		assertEquals(0, sheet.flags & 1);
		assertEquals(65536, new SpriteSheet().initFrames(texture(10, 10, Color.WHITE), 1, 0).flags);
		// Flags 6 trim a pixel from each side: frame 1 moves from 33 to 34 and down 1, and shrinks
		// to 31 by 18.
		SpriteSheet trimmed = new SpriteSheet().initFrames(texture(100, 20, Color.WHITE), 3, 6);
		assertEquals(34, trimmed.frames[1].x);
		assertEquals(1, trimmed.frames[1].y);
		assertEquals(31, trimmed.getFrameWidth());
		assertEquals(18, trimmed.getFrameHeight());
		// A 40x10 grid on 100x20 fits two per row in two rows, so frame 2 wraps to 0, 10 and a
		// fifth frame throws.
		SpriteSheet grid = new SpriteSheet().initFrameGrid(texture(100, 20, Color.WHITE), 0, 0, 40, 10, 4, 0, null, 0, 0, 100, 20);
		assertEquals(0, grid.frames[2].x);
		assertEquals(10, grid.frames[2].y);
		try
		{
			new SpriteSheet().initFrameGrid(texture(100, 20, Color.WHITE), 0, 0, 40, 10, 5, 0, null, 0, 0, 100, 20);
			fail();
		}
		catch (RuntimeException e)
		{
			assertEquals("Image frame outside surface", e.getMessage());
		}
		grid.release();
		assertNull(grid.image);
		// A handle moves the drawn frame: a 20x20 red square with mid handle drawn at 100, 100.
		SpriteSheet red = new SpriteSheet().initFrames(texture(20, 20, Color.RED), 1, 1);
		Bitmap screen = blank();
		// With the handle at 10, 10 the square spans 90 to 110, so 91 is inside and 88 and 111 are
		// outside.
		Renderer.drawImage(red, 100.0f, 100.0f, 0);
		assertTrue(lit(screen, 91, 91));
		assertTrue(!lit(screen, 88, 100) && !lit(screen, 111, 100));
	}

	@Test
	public void imageSpriteHandlesAndFailedLoads()
	{
		launch();
		// Handles of 0.25 and 0.5 giving 120 and 400 mean the image is 480 by 800.
		ImageSprite background = new ImageSprite().init("bg0.png", 0.25f, 0.5f);
		assertEquals(120.0f, background.texture.handleX, 0.0f);
		assertEquals(400.0f, background.texture.handleY, 0.0f);
		ImageSprite missing = new ImageSprite().init("missing.png", 0, 0);
		assertNull(missing.texture);
		assertEquals(1, missing.attempts);
	}

	@Test
	public void bmFontAlignsAndCutsText()
	{
		launch();
		BMFont font = new BMFont().reset();
		font.pages[0] = new SpriteSheet().initFrames(texture(10, 10, Color.WHITE), 1, 0);
		font.lineHeight = 10;
		for (char c : new char[] { 'A', '.' })
		{
			font.widths[c] = 8;
			font.heights[c] = 10;
			font.xAdvances[c] = 10;
		}
		Bitmap screen = blank();
		// Glyphs are 8 wide with an advance of 10; alignment 1 starts at 200, so the third glyph
		// covers 220 to 227 and the width is 30.
		assertEquals(30, font.drawText("AAA", 200, 100, 1, 800, 0));
		assertTrue(lit(screen, 200, 95) && !lit(screen, 199, 95) && lit(screen, 227, 95));
		screen = blank();
		// Alignment 2 centres the 30 wide text, starting at 185.
		font.drawText("AAA", 200, 100, 2, 800, 0);
		assertTrue(lit(screen, 185, 95) && !lit(screen, 184, 95));
		screen = blank();
		// Alignment 3 ends at 200, starting at 170, and the last glyph stops at 197.
		font.drawText("AAA", 200, 100, 3, 800, 0);
		assertTrue(lit(screen, 170, 95) && !lit(screen, 169, 95) && !lit(screen, 200, 95));
		// Two glyphs fit under 15, then "..." follows.
		screen = blank();
		// Two glyphs and three dots make five advances, 50 wide, right-aligned from 150 to the
		// last dot's 197.
		assertEquals(50, font.drawText("AAAA", 200, 100, 3, 15, 0));
		assertTrue(lit(screen, 150, 95) && !lit(screen, 149, 95) && lit(screen, 197, 95));
	}

	@Test
	public void bitmapFontLoadsAStripAndMeasures()
	{
		launch();
		BitmapFont font = BitmapFont.load("lock.png", 65, 4, false);
		// Four glyphs from code 65 leave E without one; the outlined load moves B from 12 to 13.
		assertEquals(12, font.getGlyph('B').x);
		assertEquals(24.0f, font.measureWidth("AB?"), 0.0f);
		assertEquals(44.0f, font.measureHeight("A"), 0.0f);
		assertEquals(0.0f, font.measureHeight("?"), 0.0f);
		assertNull(font.getGlyph('E'));
		BitmapFont outlined = BitmapFont.load("lock.png", 65, 4, true);
		assertEquals(20.0f, outlined.measureWidth("AB"), 0.0f);
		assertEquals(13, outlined.getGlyph('B').x);
	}

	@Test
	public void digitDisplayStepsRightToLeftAndBlinks() throws Exception
	{
		launch();
		DigitDisplay scroller = new DigitDisplay().configure();
		scroller.text = "10";
		scroller.spacing = 1;
		scroller.font = new LazyTexture();
		scroller.font.texture = new SpriteSheet().initFrames(texture(100, 10, Color.RED), 10, 0);
		scroller.highlightFont = new LazyTexture();
		scroller.highlightFont.texture = new SpriteSheet().initFrames(texture(100, 10, Color.GREEN), 10, 0);
		Bitmap screen = blank();
		scroller.draw();
		// '0' steps 35 in the plain run, then '1' 31 in the highlight run: 468 - 35 and 468 - 66.
		assertEquals(0xFFFF0000, screen.getPixel(433, 392));
		assertEquals(0xFF00FF00, screen.getPixel(402, 392));
		assertTrue(!lit(screen, 420, 392) && !lit(screen, 445, 392));
		// blink keeps the display shown until blinking is set; then it hides, stays hidden on an
		// immediate call, and shows again after 60 ms.
		scroller.blink();
		assertTrue(scroller.visible);
		scroller.blinking = true;
		scroller.blink();
		assertTrue(!scroller.visible);
		scroller.blink();
		assertTrue(!scroller.visible);
		Thread.sleep(60);
		scroller.blink();
		assertTrue(scroller.visible);
	}
}
