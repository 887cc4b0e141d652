/*
 * Loads a BMFont text descriptor into per-character tables indexed by character code, loads each
 * page image it names once, and draws strings glyph by glyph from those tables. load fills
 * lineHeight, the glyph arrays and pages, and drawText only reads them, so load must run first.
 * pageKeys is the state that reset and load share: it records which page numbers already have an
 * image loaded.
 */
package com.ixdero;

/**
 * Bitmap font read from a BMFont text descriptor and drawn from its page images.
 */
class BMFont
{
	String fileName = "";
	String pageKeys = "";
	int lineHeight = 0;
	int charCount = 0;
	/**
	 * Glyph tables are indexed directly by character code, so every code drawn or loaded must be
	 * below 5000; xs, ys, widths and heights give the source rectangle in the page image.
	 */
	int[] xs = new int[5000];
	int[] ys = new int[5000];
	int[] widths = new int[5000];
	int[] heights = new int[5000];
	int[] xOffsets = new int[5000];
	int[] yOffsets = new int[5000];
	int[] xAdvances = new int[5000];
	int[] pageIndices = new int[5000];
	SpriteSheet[] pages = new SpriteSheet[5000];
	int align = 0;

	public final BMFont reset()
	{
		fileName = "";
		// The leading "#" lets load test membership with a "#n#" search; after pages 0 and 1 are
		// loaded the string is "#0#1#".
		pageKeys = "#";
		return this;
	}

	/**
	 * Returns the width actually drawn. Align 2 centres the text on startX and align 3
	 * right-aligns it there; any other value starts the text at startX.
	 */
	public final int drawText(String text, int startX, int startY, int align,
			int maxWidth, int charSpacing)
	{
		int currentX;
		int charCode;
		int length;
		int temp = 0;
		// Glyph y offsets are measured from the top of the line box, which sits lineHeight above
		// startY.
		int startYPlusOffset = startY - lineHeight;
		this.align = align;
		int textWidth = 0;
		// This measuring pass applies the same cut-off as the drawing loop, adding three '.'
		// advances once the running width reaches maxWidth.
		if (align != 1)
		{
			for (int i = 0; i < text.length(); i++)
			{
				if (textWidth < maxWidth)
				{
					textWidth += xAdvances[text.charAt(i)] + charSpacing;
				}
				else
				{
					for (i = 0; i < 3; i++)
					{
						textWidth += xAdvances[46] + charSpacing;
					}
					break;
				}
			}
			if (this.align == 2)
				startX -= textWidth / 2;
			if (this.align == 3)
				startX -= textWidth;
		}
		for (currentX = 0; currentX < text.length(); currentX++)
		{
			// A glyph is drawn while the width so far is still below maxWidth, so the result can
			// exceed it. With advance 30, spacing 0 and maxWidth 100, glyphs start at 0, 30, 60
			// and 90, temp reaches 120, and then the three dots follow.
			if (temp < maxWidth)
			{
				charCode = text.charAt(currentX);
				Renderer.drawImageRect(
						pages[pageIndices[charCode]],
						startX + temp + xOffsets[charCode],
						startYPlusOffset + yOffsets[charCode], xs[charCode],
						ys[charCode], widths[charCode], heights[charCode], 0);
				temp += xAdvances[charCode] + charSpacing;
			}
			else
			{
				// Text too wide: finish with "..."
				int remainingChars = 3;
				for (length = 0; length < remainingChars; length++)
				{
					Renderer.drawImageRect(pages[pageIndices[46]], startX + temp
							+ xOffsets[46], startYPlusOffset + yOffsets[46],
							xs[46], ys[46], widths[46], heights[46], 0);
					temp += xAdvances[46] + charSpacing;
				}
				break;
			}
		}
		return temp;
	}
	
	/**
	 * Each value is the text between its tag and the next tag searched for, so every char line
	 * must list id, x, y, width, height, xoffset, yoffset, xadvance, page and chnl in that order.
	 * Always returns 0.
	 */
	public final int load(String fontFile) {
		fileName = fontFile;
		String content = Engine.loadString(fontFile);
		
		final String LINE_HEIGHT_TAG = "common lineHeight=";
		final String CHAR_COUNT_TAG = "chars count=";
		final String CHAR_ENTRY_TAG = "char id=";
		final String X_TAG = "x=";
		final String Y_TAG = "y=";
		final String WIDTH_TAG = "width=";
		final String HEIGHT_TAG = "height=";
		final String X_OFFSET_IN_CHAR_TAG = "xoffset=";
		final String Y_OFFSET_IN_CHAR_TAG = "yoffset=";
		final String X_ADVANCE_TAG = "xadvance=";
		final String PAGE_INDEX_TAG = "page=";
		final String CHANNEL_TAG = "chnl=";

		int index1 = content.indexOf(LINE_HEIGHT_TAG, 0);
		int endLine1 = content.indexOf("base=", index1);
		// For example, " 32 " between "common lineHeight=" and "base=" trims to 32.
		lineHeight = IntParser.parse(ArrayUtils.slice(content, index1 + LINE_HEIGHT_TAG.length(), endLine1).trim());

		int index2 = content.indexOf(CHAR_COUNT_TAG, 0);
		int start = content.indexOf(CHAR_ENTRY_TAG, index2);
		// The count is the text after "chars count=" up to the first "char id=".
		int end = index2 + CHAR_COUNT_TAG.length();
		charCount = IntParser.parse(ArrayUtils.slice(content, end, start).trim());

		for (int i = 0; i < charCount; i++)
		{
			start = content.indexOf(CHAR_ENTRY_TAG, start);

			int xStart = content.indexOf(X_TAG, start);
			end = start + CHAR_ENTRY_TAG.length();
			// Values are stored in the slot of this char's id, so ids absent from the file keep
			// zero in every table.
			int charIndex = IntParser.parse(ArrayUtils.slice(content, end, xStart).trim());

			int yStart = content.indexOf(Y_TAG, xStart);
			xs[charIndex] = IntParser.parse(ArrayUtils.slice(content,
					xStart + X_TAG.length(), yStart).trim());

			int widthStart = content.indexOf(WIDTH_TAG, yStart);
			ys[charIndex] = IntParser.parse(ArrayUtils.slice(content,
					yStart + Y_TAG.length(), widthStart).trim());

			int heightStart = content.indexOf(HEIGHT_TAG, widthStart);
			widths[charIndex] = IntParser.parse(ArrayUtils.slice(content,
					widthStart + WIDTH_TAG.length(), heightStart).trim());

			int xOffsetStart = content.indexOf(X_OFFSET_IN_CHAR_TAG, heightStart);
			heights[charIndex] = IntParser.parse(ArrayUtils.slice(content,
					heightStart + HEIGHT_TAG.length(), xOffsetStart).trim());

			int yOffsetStart = content.indexOf(Y_OFFSET_IN_CHAR_TAG, xOffsetStart);
			this.xOffsets[charIndex] = IntParser.parse(ArrayUtils.slice(content,
					xOffsetStart + X_OFFSET_IN_CHAR_TAG.length(), yOffsetStart).trim());

			int xAdvanceStart = content.indexOf(X_ADVANCE_TAG, yOffsetStart);
			this.yOffsets[charIndex] = IntParser.parse(ArrayUtils.slice(content,
					yOffsetStart + Y_OFFSET_IN_CHAR_TAG.length(), xAdvanceStart).trim());

			int pageStart = content.indexOf(PAGE_INDEX_TAG, xAdvanceStart);
			this.xAdvances[charIndex] = IntParser.parse(ArrayUtils.slice(content,
					xAdvanceStart + X_ADVANCE_TAG.length(), pageStart).trim());

			int channelStart = content.indexOf(CHANNEL_TAG, pageStart);
			pageIndices[charIndex] = IntParser.parse(ArrayUtils.slice(content,
					pageStart + PAGE_INDEX_TAG.length(), channelStart).trim());
			// Resuming from "chnl=" makes the next "char id=" search start past this entry.
			start = channelStart;

			if (pageKeys.indexOf("#" + pageIndices[charIndex] + "#", 0) == -1)
			{
				pageKeys = pageKeys + pageIndices[charIndex] + "#";
				// The image path drops the last four characters of the descriptor name and appends
				// "_", the page number and ".png", so "font.fnt" with page 1 gives "font_1.png".
				pages[pageIndices[charIndex]] = Renderer.loadImage(
						ArrayUtils.slice(fileName, 0, fileName.length() - 4) + "_"
								+ pageIndices[charIndex] + ".png", 1,
						SpriteSheet.defaultFlags);
			}
		}
		return 0;
	}
}
