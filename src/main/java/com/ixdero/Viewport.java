/*
 * Maps a fixed virtual canvas onto the screen and maps the pointer back. init records the virtual
 * size and extra scale and registers the object as Viewport.instance. apply derives per-axis
 * screen factors, sets the scissor, and scales and translates the renderer so the canvas is
 * centred. getTouchX and getTouchY invert that mapping with the factors apply stored, so apply
 * must run before them.
 */
package com.ixdero;

class Viewport {
  static Viewport instance;
  float width = 0.0f;
  float height = 0.0f;
  float scale = 0.0f;
  float aspect = 0.0f;
  float scaleX = 0.0f;
  float scaleY = 0.0f;
  float screenW = 0.0f;
  float screenH = 0.0f;
  float offsetY = 0.0f;
  float offsetX = 0.0f;
  float contentW = 0.0f;
  float contentH = 0.0f;

  public final Viewport init(int w, int h, float s) {
    this.width = w;
    this.height = h;
    this.scale = s;
    this.aspect = this.height / this.width;
    instance = this;
    return this;
  }

  public final int apply(boolean keepRatio, boolean clamp) {
    this.screenW = Engine.screenWidth();
    this.screenH = Engine.screenHeight();
    this.scaleX = this.screenW / this.width;
    this.scaleY = this.screenH / this.height;
    this.offsetX = 0.0f;
    this.offsetY = 0.0f;
    Renderer.setScissor(0.0f, 0.0f, Engine.screenWidth(), Engine.screenHeight());
    Renderer.clear(0.0f, 0.0f, 0.0f);
    if (keepRatio) {
      // totalW reduces to screenW times scale, so with scale 1 the scissor is the full screen;
      // with a 1080 screen and scale 0.9 it starts at 54 and is 972 wide. offsetX and offsetY are
      // 0 here, so clamp acts only when a scale above 1 pushes the edge off-screen.
      float totalW = this.width * this.scale * this.scaleX;
      float totalH = this.height * this.scale * this.scaleY;
      float vpX = (this.screenW - totalW) * 0.5f;
      float vpY = (this.screenH - totalH) * 0.5f;
      float vpW = this.screenW - vpX * 2.0f;
      if (clamp && vpX < this.offsetX) {
        vpX = this.offsetX;
        vpW = this.screenW - this.offsetX * 2.0f;
      }
      float vpH = this.screenH - vpY * 2.0f;
      if (clamp && vpY < this.offsetY) {
        vpY = this.offsetY;
        vpH = this.screenH - this.offsetY * 2.0f;
      }
      Renderer.setScissor(MathUtil.max(0.0f, vpX), MathUtil.max(0.0f, vpY), MathUtil.min(vpW, this.screenW), MathUtil.min(vpH, this.screenH));
    } else {
      float vpX = MathUtil.max(0.0f, this.offsetX);
      float vpY = MathUtil.max(0.0f, this.offsetY);
      float vpW = MathUtil.min(this.screenW - this.offsetX * 2.0f, this.screenW);
      float vpH = MathUtil.min(this.screenH - this.offsetY * 2.0f, this.screenH);
      Renderer.setScissor(vpX, vpY, vpW, vpH);
    }
    float zoomFactor = this.scale;
    Renderer.scale(this.scaleX * zoomFactor, this.scaleY * zoomFactor);
    if (this.scale != 0) {
      this.contentW = this.width * this.scaleX * this.scale;
      this.contentH = this.height * this.scaleY * this.scale;
      // The offset is in virtual units: screen 1080, width 540 and scale 0.9 give scaleX 2,
      // contentW 972 and offX 30, which the renderer scale turns back into 54 pixels.
      float offX = (this.screenW - this.contentW) * 0.5f / this.scaleX / this.scale;
      float offY = (this.screenH - this.contentH) * 0.5f / this.scaleY / this.scale;
      Renderer.translate(offX, offY);
      return 0;
    }
    return 0;
  }

  public final float getTouchX(boolean clamped) {
    // Inverts apply about the screen centre: with the numbers above, mouse x 54 maps to 0, and
    // clamped values stay within 0 to 539.
    float rawX = (Input.mouseX() - Engine.screenWidth() * 0.5f) / this.scaleX / this.scale;
    rawX = rawX + GameState.getViewWidth() * 0.5f;
    if (clamped) {
      float maxX = this.width - 1.0f;
      if (rawX > 0) {
        if (rawX < maxX) return rawX;
        return maxX;
      }
      return 0.0f;
    }
    return rawX;
  }

  public final float getTouchY(boolean clamped) {
    float rawY = (Input.mouseY() - Engine.screenHeight() * 0.5f) / this.scaleY / this.scale;
    rawY = rawY + GameState.getViewHeight() * 0.5f;
    if (clamped) {
      float maxY = this.height - 1.0f;
      if (rawY > 0) {
        if (rawY < maxY) return rawY;
        return maxY;
      }
      return 0.0f;
    }
    return rawY;
  }
}
