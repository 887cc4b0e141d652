/*
 * Wraps a SpriteSheet loaded either as a whole image or as a rectangle of one. Every method that
 * needs the texture reloads it when it is null, stamping Engine.lastLoadTime just before loading.
 */
package com.ixdero;

/**
 * Keeps its load arguments so the texture can be reloaded after unload; loadWhole and initRegion load
 * at once.
 */
class LazyTexture {
	static boolean lazyLoading = false;
	// false: the whole image is loaded, true: only the given region
	boolean region;
	String path;
	int srcX;
	int srcY;
	// For a whole image, srcWidth and srcHeight keep its frame count and flags.
	int srcWidth, srcHeight;
	SpriteSheet texture; // null by default

	LazyTexture() {
		texture = null;
		region = false;
		path = "";
		srcX = 0;
		srcY = 0;
		srcWidth = 0;
		srcHeight = 0;
	}

	public final LazyTexture initRegion(String _path, int _x, int _y, int _width,
			int _height) {
		region = true;
		path = _path;
		srcX = _x;
		srcY = _y;
		srcWidth = _width;
		srcHeight = _height;
		Engine.lastLoadTime = Engine.millisecs();
		texture = Renderer.loadImageRegion(path, srcX, srcY, srcWidth, srcHeight);
		return this;
	}

	/**
	 * The frame count and flags are stored in srcWidth and srcHeight, so a reload calls loadImage
	 * with the same pair.
	 */
	public final LazyTexture loadWhole(String _path, int _frames, int _flags) {
		region = false;
		path = _path;
		srcX = 0;
		srcY = 0;
		srcWidth = _frames;
		srcHeight = _flags;
		Engine.lastLoadTime = Engine.millisecs();
		texture = Renderer.loadImage(path, srcWidth, srcHeight);
		return this;
	}

	/**
	 * Only drops the reference; the next draw, size query or ensureLoaded reloads from the stored
	 * arguments.
	 */
	public final void unload() {
		texture = null;
	}

	/**
	 * A call that finds no texture prints the path and loads it but draws nothing that frame.
	 * There is no retry limit, so a path that keeps failing is printed and reloaded on every call.
	 */
	public final void draw(float x, float y, int t) {
		if (texture == null) {
			ArrayUtils.print(path);
			Engine.lastLoadTime = Engine.millisecs();
			if (region) {
				texture = Renderer.loadImageRegion(path, srcX, srcY, srcWidth, srcHeight);
			}
			else {
				texture = Renderer.loadImage(path, srcWidth, srcHeight);
			}
		}
		else {
			Renderer.drawImage(texture, x, y, t);
		}
	}

	public final void drawTransformed(float x, float y, float ux, float uy,
			float angle, int t) {
		if (texture == null) {
			ArrayUtils.print(path);
			Engine.lastLoadTime = Engine.millisecs();
			if (region) {
				texture = Renderer.loadImageRegion(path, srcX, srcY, srcWidth, srcHeight);
			}
			else {
				texture = Renderer.loadImage(path, srcWidth, srcHeight);
			}
		}
		else {
			Renderer.drawImageTransformed(texture, x, y, ux, uy, angle, t);
		}
	}

	/**
	 * Returns 0 after starting a load when the texture is missing, so code laying out by width
	 * sees 0 on that first call.
	 */
	public final int getWidth() {
		if (texture == null) {
			Engine.lastLoadTime = Engine.millisecs();
			if (region) {
				texture = Renderer.loadImageRegion(path, srcX, srcY, srcWidth, srcHeight);
			}
			else {
				texture = Renderer.loadImage(path, srcWidth, srcHeight);
			}
			return 0;
		}
		else {
			return texture.getFrameWidth();
		}
	}

	/**
	 * Uses the same load path as the other methods but neither draws nor prints the path.
	 */
	public final void ensureLoaded() {
		if (texture == null) {
			Engine.lastLoadTime = Engine.millisecs();
			if (region) {
				texture = Renderer.loadImageRegion(path, srcX, srcY, srcWidth, srcHeight);
			}
			else {
				texture = Renderer.loadImage(path, srcWidth, srcHeight);
			}
		}
	}

	/**
	 * Like getWidth, returns 0 on the call that triggers the load.
	 */
	public final int getHeight() {
		if (texture == null) {
			Engine.lastLoadTime = Engine.millisecs();
			if (region) {
				texture = Renderer.loadImageRegion(path, srcX, srcY, srcWidth, srcHeight);
			}
			else {
				texture = Renderer.loadImage(path, srcWidth, srcHeight);
			}
			return 0;
		}
		else {
			return texture.getFrameHeight();
		}
	}
}
