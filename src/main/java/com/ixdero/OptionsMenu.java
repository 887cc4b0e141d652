/*
 * Options overlay of buttons: loadAssets loads the images and click sound, draw paints the
 * buttons, and handleInput maps a touch to an action code. The two share selected, which
 * handleInput sets on a hit and clears on its next call, and which draw tints red. Visibility
 * rules are mirrored in both: rate and interstitial need adLevel 0, share needs a non-empty
 * shareUrl, coins need coinsAllowed, and video is grayed out rather than hidden when unavailable.
 */
package com.ixdero;

class OptionsMenu {
	LazyTexture shareButton = null;
	LazyTexture moreButton = null;
	LazyTexture soundButton = null;
	LazyTexture soundOffButton = null;
	LazyTexture musicButton = null;
	LazyTexture musicOffButton = null;
	LazyTexture coinButton = null;
	LazyTexture rateButton = null;
	LazyTexture videoButton = null;
	LazyTexture interstitialButton = null;
	Sound clickSound = null;
	static int adLevel;
	static String shareUrl;
	boolean soundOn = true;
	boolean musicOn = false;
	int selected = 0;
	/**
	 * Vertical offset added to the sound, music, rate and interstitial row in both draw and
	 * handleInput, so the drawn row and its hit boxes move together.
	 */
	int menuY = 700;
	boolean interstitialAllowed = true;
	boolean rateAllowed = true;
	boolean coinsAllowed = false;
	public final OptionsMenu self() {
		return this;
	}
	/**
	 * Must run before draw, which draws every texture field without a null check.
	 */
	public final void loadAssets() {
		this.shareButton = new LazyTexture().loadWhole("_sell.png", 1, 0);
		this.moreButton = new LazyTexture().loadWhole("_other.png", 1, 0);
		this.soundButton = new LazyTexture().loadWhole("_sound.png", 1, 0);
		this.soundOffButton = new LazyTexture().loadWhole("_soundOff.png", 1, 0);
		this.musicButton = new LazyTexture().loadWhole("_music.png", 1, 0);
		this.musicOffButton = new LazyTexture().loadWhole("_musicOff.png", 1, 0);
		this.coinButton = new LazyTexture().loadWhole("_coin.png", 1, 0);
		this.rateButton = new LazyTexture().loadWhole("rateus.png", 1, 0);
		this.videoButton = new LazyTexture().loadWhole("video.png", 1, 0);
		this.interstitialButton = new LazyTexture().loadWhole("_intersial.png", 1, 0);
		this.clickSound = Audio.loadSound("_Click.ogg");
	}
	public final void draw() {
		Renderer.setAlpha(1.0f);
		if (this.selected == 1) {
			Renderer.setColor(255.0f, 0.0f, 0.0f);
		} else {
			Renderer.setColor(255.0f, 255.0f, 255.0f);
		}
		// The same frame image sits behind both the sound and music icons, each icon drawn 10
		// pixels right and 9 down inside it.
		this.moreButton.draw(20.0f, 20.0f + this.menuY, 0);
		if (this.soundOn) {
			this.soundButton.draw(30.0f, 29.0f + this.menuY, 0);
		} else {
			this.soundOffButton.draw(30.0f, 29.0f + this.menuY, 0);
		}
		if (this.selected == 2) {
			Renderer.setColor(255.0f, 0.0f, 0.0f);
		} else {
			Renderer.setColor(255.0f, 255.0f, 255.0f);
		}
		this.moreButton.draw(95.0f, 20.0f + this.menuY, 0);
		if (this.musicOn) {
			this.musicButton.draw(105.0f, 29.0f + this.menuY, 0);
		} else {
			this.musicOffButton.draw(105.0f, 29.0f + this.menuY, 0);
		}
		if (GameState.ads.isVideoAvailable()) {
			if (this.selected == 7) {
				Renderer.setColor(255.0f, 0.0f, 0.0f);
			} else {
				Renderer.setColor(255.0f, 255.0f, 255.0f);
			}
			// Video sits at a fixed 20,120, not offset by menuY, and is tappable only when
			// available.
			this.videoButton.draw(20.0f, 120.0f, 0);
			Renderer.setColor(255.0f, 255.0f, 255.0f);
		} else {
			Renderer.setColor(255.0f, 255.0f, 255.0f);
			Renderer.setAlpha(0.5f);
			this.videoButton.draw(20.0f, 120.0f, 0);
			Renderer.setAlpha(1.0f);
		}
		if (this.coinsAllowed) {
			if (this.selected == 6) {
				Renderer.setColor(255.0f, 0.0f, 0.0f);
			} else {
				Renderer.setColor(255.0f, 255.0f, 255.0f);
			}
			this.coinButton.draw(310.0f, 630.0f, 0);
		}
		// Rate and interstitial share the menuY row with sound and music, at x 320 and 395.
		if (this.rateAllowed && OptionsMenu.adLevel == 0) {
			if (this.selected == 9) {
				Renderer.setColor(255.0f, 0.0f, 0.0f);
			} else {
				Renderer.setColor(255.0f, 255.0f, 255.0f);
			}
			this.rateButton.draw(320.0f, 20.0f + this.menuY, 0);
		}
		if (OptionsMenu.shareUrl.compareTo("") != 0) {
			Renderer.setAlpha(1.0f);
			if (this.selected == 5) {
				Renderer.setColor(255.0f, 0.0f, 0.0f);
			} else {
				Renderer.setColor(255.0f, 255.0f, 255.0f);
			}
			this.shareButton.draw(95.0f, 95.0f, 0);
		}
		if (this.interstitialAllowed && OptionsMenu.adLevel == 0) {
			Renderer.setAlpha(1.0f);
			if (this.selected == 8) {
				Renderer.setColor(255.0f, 0.0f, 0.0f);
			} else {
				Renderer.setColor(255.0f, 255.0f, 255.0f);
			}
			this.interstitialButton.draw(395.0f, 20.0f + this.menuY, 0);
		}
		Renderer.setColor(255.0f, 255.0f, 255.0f);
	}
	/**
	 * Acts only when GameState.touchState is 5; tests run in a fixed order and the first hit wins.
	 * Returns 1 sound toggled, 2 music toggled, 3 video, 4 coins, 5 rate, 6 interstitial, and 0
	 * for a miss or share; each hit zeroes the shared touch state so the same touch is not handled
	 * again.
	 */
	public final int handleInput() {
		this.selected = 0;
		if (GameState.touchState == 5) {
			// Bounds are exclusive: with menuY 700 the sound box takes x strictly between 20 and
			// 90 and y strictly between 720 and 790.
			if (GameState.touchX > 20 && GameState.touchX < 90 && GameState.touchY > 20 + this.menuY && GameState.touchY < 90 + this.menuY) {
				this.selected = 1;
				if (this.soundOn) {
					this.soundOn = false;
				} else {
					this.soundOn = true;
				}
				GameState.touchState = 0;
				GameState.touchX = 0;
				GameState.touchY = 0;
				GameState.touchStartX = 0;
				GameState.touchStartY = 0;
				return 1;
			}
			if (GameState.touchX > 95 && GameState.touchX < 165 && GameState.touchY > 20 + this.menuY && GameState.touchY < 90 + this.menuY) {
				this.selected = 2;
				if (this.musicOn) {
					this.musicOn = false;
				} else {
					this.musicOn = true;
				}
				GameState.touchState = 0;
				GameState.touchX = 0;
				GameState.touchY = 0;
				GameState.touchStartX = 0;
				GameState.touchStartY = 0;
				return 2;
			}
			if (GameState.ads.isVideoAvailable() && GameState.touchX > 20 && GameState.touchX > 17 && GameState.touchX < 84 && GameState.touchY > 120 && GameState.touchY < 186) {
				this.selected = 7;
				Audio.playSound(this.clickSound, 0, 0);
				GameState.touchState = 0;
				GameState.touchX = 0;
				GameState.touchY = 0;
				GameState.touchStartX = 0;
				GameState.touchStartY = 0;
				return 3;
			}
			if (this.interstitialAllowed && OptionsMenu.adLevel == 0 && GameState.touchX > 395 && GameState.touchX < 465 && GameState.touchY > 20 + this.menuY && GameState.touchY < 90 + this.menuY) {
				this.selected = 8;
				Audio.playSound(this.clickSound, 0, 0);
				GameState.touchState = 0;
				GameState.touchX = 0;
				GameState.touchY = 0;
				GameState.touchStartX = 0;
				GameState.touchStartY = 0;
				return 6;
			}
			if (this.rateAllowed && OptionsMenu.adLevel == 0 && GameState.touchX > 320 && GameState.touchX < 390 && GameState.touchY > 20 + this.menuY && GameState.touchY < 90 + this.menuY) {
				this.selected = 9;
				Audio.playSound(this.clickSound, 0, 0);
				GameState.touchState = 0;
				GameState.touchX = 0;
				GameState.touchY = 0;
				GameState.touchStartX = 0;
				GameState.touchStartY = 0;
				return 5;
			}
			// Share opens the URL without returning; because the touch coordinates were just
			// zeroed, the coins test below fails and the method returns 0.
			if (OptionsMenu.shareUrl.compareTo("") != 0 && GameState.touchX > 95 && GameState.touchX < 165 && GameState.touchY > 95 && GameState.touchY < 160) {
				this.selected = 5;
				Audio.playSound(this.clickSound, 0, 0);
				GameState.deviceUtils.openUrl(OptionsMenu.shareUrl);
				GameState.touchState = 0;
				GameState.touchX = 0;
				GameState.touchY = 0;
				GameState.touchStartX = 0;
				GameState.touchStartY = 0;
			}
			if (this.coinsAllowed && GameState.touchX > 310 && GameState.touchX < 380 && GameState.touchY > 630 && GameState.touchY < 700) {
				this.selected = 6;
				Audio.playSound(this.clickSound, 0, 0);
				GameState.touchState = 0;
				GameState.touchX = 0;
				GameState.touchY = 0;
				GameState.touchStartX = 0;
				GameState.touchStartY = 0;
				return 4;
			}
		}
		return 0;
	}
}
