package com.ixdero;

/**
 * One character's place on a font page and its size.
 */
class Glyph
{
	int page;
	int code;
	int x;
	int y;
	int width;
	int height;
	int offsetY;
	int advance;

	public final Glyph init(int page, int code, int x, int y, int width, int height, int advance)
	{
		this.page = page;
		this.code = code;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.advance = advance;
		return this;
	}
}
