/*
 * Holds one image path with a relative handle and loads its texture lazily, retrying from draw
 * while it is missing, up to ten attempts.
 */
package com.ixdero;

class ImageSprite {
	SpriteSheet texture;
	int attempts;
	String path;
	float handleX;
	float handleY;

	ImageSprite() {
		texture = null;
		attempts = 0;
		path = "";
		handleX = 0;
		handleY = 0;
	}

	public final ImageSprite init(String _path, float _x, float _y) {
		path = _path;
		handleX = _x;
		handleY = _y;
		load();
		return this;
	}

	/**
	 * Only a loaded texture resets attempts here, so after ten failed loads the count stays at 10
	 * and load does nothing again.
	 */
	public final void unload() {
		if (texture != null) {
			texture.release();
			texture = null;
			attempts = 0;
		}
	}

	public final void draw(float _x, float _y) {
		if (texture == null) {
			ArrayUtils.print(path);
			load();
		}
		else {
			// A successful draw clears the failure count, so a later unload and reload gets ten
			// fresh attempts.
			attempts = 0;
			Renderer.drawImage(texture, _x, _y, 0);
		}
	}

	// gives up after 10 failed attempts
	public final void load() {
		if (texture == null) {
			if (attempts < 10) {
				attempts += 1;
				if (attempts == 10) {
					ArrayUtils.print("Fail:" + path);
				}
				// A centered handle passes flags 1 directly; any other handle is scaled by the
				// frame size, e.g. handleX .25 on a 64-wide frame puts the handle at x 16.
				if (handleX == .5f && handleY == .5f) {
					texture = Renderer.loadImage(path, 1, 1);
				}
				else {
					texture = Renderer.loadImage(path, 1, SpriteSheet.defaultFlags);
					if (texture != null) {
						texture.setHandle(texture.getFrameWidth() * handleX,
								texture.getFrameHeight() * handleY);
					}
				}
				Engine.lastLoadTime = Engine.millisecs();
			}
		}
	}
}
