/*
 * Builds a fixed-grid bitmap font from one image and measures strings with it. load cuts the
 * image's frame into characterCount equal cells and stores one Glyph per character code, starting
 * at firstCharacter, in an IntGlyphMap. It then hands the page and map to configure. getGlyph
 * looks characters up in that map, and both measure methods walk a string through it, skipping
 * characters that have no glyph.
 */
package com.ixdero;

class BitmapFont
{
	SpriteSheet[] pages = new SpriteSheet[0];
	int columns = 0;
	int lineHeight = 0;
	float emptyWidth = 0.0f;
	IntGlyphMap glyphs = new IntGlyphMap().reset();

	public static BitmapFont load(String path, int firstCharacter, int characterCount, boolean hasOutline)
	{
		SpriteSheet atlasPage = Renderer.loadImage(path, 1, SpriteSheet.defaultFlags);
		SpriteSheet[] pages = new SpriteSheet[] { atlasPage };
		IntGlyphMap glyphs = new IntGlyphMap().reset();
		if (atlasPage == null)
		{
			return null;
		}

		// A frame 160 pixels wide with 16 characters gives 10-pixel cells, while a characterCount
		// of zero throws ArithmeticException here.
		int iconCellWidth = atlasPage.getFrameWidth() / characterCount;
		int iconCellHeight = atlasPage.getFrameHeight();
		int glyphOffsetX = 0;
		int glyphOffsetY = 0;
		int glyphWidth = iconCellWidth;
		int glyphHeight = iconCellHeight;
		// With an outline, each glyph is inset one pixel on every side, so a 10x12 cell yields an
		// 8x10 glyph at offset (1,1).
		if (hasOutline)
		{
			glyphOffsetX = 1;
			glyphOffsetY = 1;
			glyphWidth = iconCellWidth - 2;
			glyphHeight = iconCellHeight - 2;
		}

		// The cell width is the frame width divided by characterCount, so this is never below
		// characterCount, and every glyph lands in row 0.
		int columnsPerRow = atlasPage.getFrameWidth() / iconCellWidth;
		for (int iconIndex = 0; iconIndex < characterCount; iconIndex++)
		{
			int rowIndex = iconIndex / columnsPerRow;
			int columnIndex = iconIndex % columnsPerRow;
			Glyph glyph = new Glyph();
			glyphs.put(firstCharacter + iconIndex,
			        glyph.init(0, firstCharacter + iconIndex, columnIndex * iconCellWidth + glyphOffsetX,
			                rowIndex * iconCellHeight + glyphOffsetY, glyphWidth, glyphHeight, glyphWidth));
		}
		// configure takes its arguments by position: firstCharacter fills lineHeight and
		// glyphHeight fills emptyWidth, with one column.
		return new BitmapFont().configure(pages, 1, glyphs, firstCharacter, glyphHeight);
	}

	public final BitmapFont configure(SpriteSheet[] pages, int columns, IntGlyphMap glyphs, int lineHeight,
	        float emptyWidth)
	{
		this.pages = pages;
		this.columns = columns;
		this.lineHeight = lineHeight;
		this.emptyWidth = emptyWidth;
		this.glyphs = glyphs;
		return this;
	}

	public final Glyph getGlyph(int key)
	{
		return this.glyphs.get(key);
	}

	public final float measureHeight(String text)
	{
		// An empty string returns emptyWidth. Otherwise the result is the largest offsetY plus
		// height among known glyphs, or 0 if none are known.
		if (text.compareTo("") == 0)
		{
			return this.emptyWidth;
		}

		float maxHeight = 0.0f;
		for (int i = 0; i < text.length(); i++)
		{
			Glyph glyph = this.getGlyph(text.charAt(i));
			if (glyph == null)
			{
				continue;
			}
			if (maxHeight < glyph.offsetY + glyph.height)
			{
				maxHeight = glyph.offsetY + glyph.height;
			}
		}

		return maxHeight;
	}

	public final float measureWidth(String text)
	{
		float totalWidth = 0.0f;
		for (int i = 0; i < text.length(); i++)
		{
			Glyph glyph = this.getGlyph(text.charAt(i));
			if (glyph == null)
			{
				continue;
			}
			// load sets each advance to the glyph width, so for fonts built there this adds up the
			// glyph widths.
			totalWidth += glyph.advance;
		}

		return totalWidth;
	}
}
