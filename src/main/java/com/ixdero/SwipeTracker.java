/*
 * Tracks single-finger drags in virtual coordinates and reports them as codes from update, which
 * is called once per frame. While the finger is down it records a trail of distinct points and
 * returns 10 to 13 whenever a clear direction covers more than 20 units from an anchor, which then
 * moves to the current point. On release it returns getDirection's code for the whole
 * press-to-release move. After that, a decaying velocity makes it return 6 to 9 for several frames
 * while lastX and lastY coast past the last point.
 */
package com.ixdero;

class SwipeTracker {
  int[] startPos = new int[2];
  boolean enabled = true;
  /**
   * Release sets velocity to decayLimit 2.0, and each idle frame multiplies it by 0.75 (1.5,
   * 1.125, 0.84 and so on) until it drops under 0.1 and becomes 0 after ten positive frames.
   */
  float decay = 0.75f;
  float decayLimit = 2.0f;
  boolean swiping = false;
  boolean swipeStarted = false;
  int[] prevStart = new int[2];
  int[] curPos = new int[2];
  int[] prevPos = new int[2];
  float velocity = 0.0f;
  int lastX = 0;
  int lastY = 0;
  int[] anchor = new int[2];
  int[][] trail = new int[0][];
  int startTime = 0;
  int lastTime = 0;
  float accum = 0.0f;
  int elapsed = 0;
  int sinceLast = 0;
  int minDistance = 20;
  int targetX = 0;
  int targetY = 0;
  float prevVelocity = 0.0f;

  public final SwipeTracker init() { return this; }
  /**
   * Straight-line distance from the anchor to the newest trail point, truncated to int; 0 while
   * fewer than two points exist.
   */
  public final int getSwipeLength() {
    if (ArrayUtils.length(this.trail) < 2) {
      return 0;
    }
    float xx = this.anchor[0] - this.trail[ArrayUtils.length(this.trail) - 1][0];
    float yy = this.anchor[1] - this.trail[ArrayUtils.length(this.trail) - 1][1];
    return (int)(float)Math.sqrt(xx * xx + yy * yy);
  }

  // Returns 1/2 (vertical), 3/4 (horizontal), 5 (short tap) or 0 (no clear direction)
  public final int getDirection(int[] a, int[] b, float sensitivity) {
    float dx = b[0] - a[0];
    float dy = b[1] - a[1];
    float dist = (float)Math.sqrt(dx * dx + dy * dy);
    float ndx = dx / dist;
    float ndy = dy / dist;
    // dot is the cosine between the unit move vector and a reference axis at swipeAngle degrees.
    // With swipeAngle 0 it equals ndx.
    float dot = (float)Math.cos(GameState.swipeAngle * ArrayUtils.degToRad) * ndx + (float)Math.sin(GameState.swipeAngle * ArrayUtils.degToRad) * ndy;
    // The tap test runs before the angle tests, so a press under 200 ms that moved less than 20
    // units is 5 whatever its direction.
    if (this.elapsed < 200 && dist < 20.0f) {
      return 5;
    }
    if (MathUtil.absFloat(dot) < sensitivity) {
      if (ndy < 0) {
        return 1;
      }
      return 2;
    }
    // With sensitivity 0.15 a move counts as along the axis above 0.85 and across it below 0.15;
    // for example dx 30 and dy 40 give 0.6, which returns 0.
    if (MathUtil.absFloat(dot) > 1 - sensitivity) {
      if (ndx < 0) {
        return 3;
      }
      return 4;
    }
    return 0;
  }

  public final int getCurX() {
    return this.prevPos[0];
  }

  public final int getCurY() {
    return this.prevPos[1];
  }

  public final int getStartX() {
    return this.startPos[0];
  }

  public final int getStartY() {
    return this.startPos[1];
  }

  public final int update() {
    boolean curTouchDown = Input.touchDown(0) == 1;
    if (!curTouchDown) {
      if (this.swiping) {
        int swipeDir = getDirection(this.startPos, this.curPos, 0.15f);
        this.swiping = false;
        GameState.dragging = false;
        this.velocity = this.decayLimit;
        // Pick a trail point up to four steps before the last one
        int idx = ArrayUtils.length(this.trail) - 2 > -1 ? ArrayUtils.length(this.trail) - 2 : 0;
        idx = ArrayUtils.length(this.trail) - 3 > -1 ? ArrayUtils.length(this.trail) - 3 : idx;
        idx = ArrayUtils.length(this.trail) - 4 > -1 ? ArrayUtils.length(this.trail) - 4 : idx;
        idx = ArrayUtils.length(this.trail) - 5 > -1 ? ArrayUtils.length(this.trail) - 5 : idx;
        // For example, a 3-point trail ends at index 0 and a 10-point trail at index 5.
        int[] trailEntry = this.trail[idx];
        this.targetX = trailEntry[0];
        this.targetY = trailEntry[1];
        this.prevPos[0] = this.curPos[0];
        this.prevPos[1] = this.curPos[1];
        return swipeDir;
      }
      this.prevVelocity = this.velocity;
      this.velocity = this.velocity * this.decay;
      if (this.velocity < 0.1f) {
        this.velocity = 0.0f;
      }
      if (this.velocity > 0.0f) {
        this.accum = this.accum + this.velocity;
        // accum is not cleared when a code is returned, so once it reaches 1 (already 1.5 on the
        // first idle frame) every frame fires until velocity reaches 0.
        if (this.accum >= 1.0f) {
          int fireDir = getDirection(this.startPos, this.curPos, 0.15f);
          if (fireDir > 0 && fireDir < 5) {
            // Pushes the coast point away from the target by (current - target) times (2 -
            // velocity): current 100, target 80 and velocity 1.5 give 110.
            this.lastX = (int)(getCurX() - (this.targetX - getCurX()) * (this.decayLimit - this.velocity));
            this.lastY = (int)(getCurY() - (this.targetY - getCurY()) * (this.decayLimit - this.velocity));
            return fireDir + 5;
          }
          this.accum = 0.0f;
        }
      } else {
        this.swipeStarted = false;
        this.targetX = 0;
        this.targetY = 0;
      }
    } else {
      if (!this.swiping) {
        this.swipeStarted = true;
        this.swiping = true;
        GameState.dragging = true;
        // The previous gesture's start and last points are kept here, so getCurX and getCurY keep
        // returning that last point until release copies curPos.
        this.prevStart[0] = this.startPos[0];
        this.prevStart[1] = this.startPos[1];
        this.prevPos[0] = this.curPos[0];
        this.prevPos[1] = this.curPos[1];
        this.startPos[0] = (int)GameState.getTouchX(true);
        this.startPos[1] = (int)GameState.getTouchY(true);
        this.velocity = 0.0f;
        this.lastX = this.startPos[0];
        this.lastY = this.startPos[1];
        this.anchor[0] = this.lastX;
        this.anchor[1] = this.lastY;
        this.trail = (int[][])ArrayUtils.resize(this.trail, 1, int[].class);
        this.trail[0] = this.startPos;
        this.startTime = Engine.millisecs();
        this.lastTime = this.startTime;
        // A release on the next frame measures from the press point, not the last gesture's.
        this.curPos[0] = this.startPos[0];
        this.curPos[1] = this.startPos[1];
        this.elapsed = 0;
        this.accum = 0.0f;
      } else {
        this.curPos[0] = (int)GameState.getTouchX(true);
        this.curPos[1] = (int)GameState.getTouchY(true);
        this.elapsed = Engine.millisecs() - this.startTime;
        this.sinceLast = Engine.millisecs() - this.lastTime;
        float movX = GameState.getTouchX(true);
        // A frame where the pointer has not moved adds no point, so the trail holds only distinct
        // positions.
        boolean skipTrail = movX == this.trail[ArrayUtils.length(this.trail) - 1][0] && GameState.getTouchY(true) == this.trail[ArrayUtils.length(this.trail) - 1][1];
        if (!skipTrail) {
          this.trail = (int[][])ArrayUtils.resize(this.trail, ArrayUtils.length(this.trail) + 1, int[].class);
          this.trail[ArrayUtils.length(this.trail) - 1] = new int[] { (int)GameState.getTouchX(true), (int)GameState.getTouchY(true) };
        }
        this.velocity = 0.0f;
        this.lastX = this.curPos[0];
        this.lastY = this.curPos[1];
        if (ArrayUtils.length(this.trail) > 2) {
          int gestureDir = getDirection(this.anchor, this.curPos, 0.15f);
          if (gestureDir > 0 && gestureDir < 5 && getSwipeLength() > this.minDistance) {
            GameState.dragging = false;
            this.anchor[0] = this.curPos[0];
            this.anchor[1] = this.curPos[1];
            return gestureDir + 9;
          }
        }
        this.lastTime = Engine.millisecs();
      }
    }
    return 0;
  }
}
