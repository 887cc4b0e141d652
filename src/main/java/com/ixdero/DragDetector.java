/*
 * Turns raw single-finger touch input into one gesture code per poll: 1 when a tap's follow-up
 * window expires, 2 for a second tap inside that window, 3 to 6 for swipes along one axis, and 0
 * otherwise. reset must run first to set the 20-pixel threshold and the sentinel positions. poll
 * is then called once per frame and keeps its press point, release point and tap phase in fields
 * between calls.
 */
package com.ixdero;

class DragDetector {
  int lastResult = 0;
  int threshold = 0;
  int touchX = 0;
  int touchY = 0;
  int releaseX = 0;
  int releaseY = 0;
  int holdStart = 0;
  int holdDelay = 0;
  int phase = 0;
  int pending = 0;
  int outX = 0;
  int outY = 0;
  int swipeDir = 0;

  public final DragDetector reset() {
    this.threshold = 20;
    // The sentinel -21 keeps idle frames inert: against a release point of 0 the x gap of 21
    // exceeds the threshold, so there is no tap, and the doubled y gap of 42 is not under 21, so
    // there is no swipe.
    this.touchX = -this.threshold - 1;
    this.touchY = -this.threshold - 1;
    this.releaseX = 0;
    this.releaseY = 0;
    this.holdStart = Engine.millisecs();
    this.holdDelay = 0;
    return this;
  }

  public final int poll() {
    if (Input.touchDown(0) != 0) {
      this.touchX = (int)Input.touchX(0);
      this.touchY = (int)Input.touchY(0);
      this.lastResult = 99;
    }
    boolean curUp = Input.touchHit(0) != 0;
    if (curUp) {
      this.releaseX = (int)Input.touchX(0);
      this.releaseY = (int)Input.touchY(0);
    }
    boolean isUp = Input.touchDown(0) == 0;
    if (isUp) {
      // A tap is a press and release point within 20 pixels on both axes; phase 1 means one tap is
      // waiting for a possible second one.
      if (MathUtil.absInt(this.touchX - this.releaseX) <= this.threshold && MathUtil.absInt(this.touchY - this.releaseY) <= this.threshold) {
        if (this.phase == 1) {
          this.phase = 0;
          this.pending = 2;
          this.outX = this.releaseX;
          this.outY = this.releaseY;
        } else if (this.phase == 0) {
          this.outX = this.releaseX;
          this.outY = this.releaseY;
          this.phase = 1;
          this.holdStart = Engine.millisecs();
        }
      }
      // With holdDelay 0 this fires on the first later poll where the millisecond clock has moved,
      // turning a waiting tap into code 1.
      if (Engine.millisecs() - this.holdStart > this.holdDelay && this.phase == 1) {
        this.phase = 0;
        this.pending = 1;
      }
      // A swipe needs more than 20 pixels along one axis, and that gap must exceed twice the other
      // axis's gap; outX or outY then holds the distance.
      if (this.touchX - this.releaseX > this.threshold && MathUtil.absInt(this.touchY - this.releaseY) * 2 < this.touchX - this.releaseX) {
        this.outX = this.touchX - this.releaseX;
        this.outY = 0;
        this.swipeDir = 1;
      }
      if (this.releaseX - this.touchX > this.threshold && MathUtil.absInt(this.touchY - this.releaseY) * 2 < this.releaseX - this.touchX) {
        this.outX = this.releaseX - this.touchX;
        this.outY = 0;
        this.swipeDir = 2;
      }
      if (this.touchY - this.releaseY > this.threshold && MathUtil.absInt(this.touchX - this.releaseX) * 2 < this.touchY - this.releaseY) {
        this.outX = 0;
        this.outY = this.touchY - this.releaseY;
        this.swipeDir = 3;
      }
      if (this.releaseY - this.touchY > this.threshold && MathUtil.absInt(this.touchX - this.releaseX) * 2 < this.releaseY - this.touchY) {
        this.outX = 0;
        this.outY = this.releaseY - this.touchY;
        this.swipeDir = 4;
      }
      this.touchX = -this.threshold - 1;
      this.touchY = -this.threshold - 1;
      this.releaseX = 0;
      this.releaseY = 0;
    }
    if (this.pending == 1) {
      this.pending = 0;
      this.swipeDir = 0;
      this.lastResult = 1;
      return 1;
    }
    if (this.pending == 2) {
      this.pending = 0;
      this.swipeDir = 0;
      this.lastResult = 2;
      return 2;
    }
    if (this.swipeDir == 1) {
      this.pending = 0;
      this.swipeDir = 0;
      this.lastResult = 3;
      return 3;
    }
    if (this.swipeDir == 2) {
      this.pending = 0;
      this.swipeDir = 0;
      this.lastResult = 4;
      return 4;
    }
    if (this.swipeDir == 3) {
      this.pending = 0;
      this.swipeDir = 0;
      this.lastResult = 5;
      return 5;
    }
    if (this.swipeDir == 4) {
      this.pending = 0;
      this.swipeDir = 0;
      this.lastResult = 6;
      return 6;
    }
    return 0;
  }
}
