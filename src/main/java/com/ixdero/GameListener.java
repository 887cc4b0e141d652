/*
 * Callbacks GameEngine invokes, each under this object's lock, for lifecycle, per-frame update and
 * render, and touch, key and motion input.
 */
package com.ixdero;

abstract class GameListener {
	abstract void onDiscardGraphics();
	abstract void onTouchEvent(int type, int pid, float x, float y);
	abstract void onUpdate();
	abstract void onStart();
	abstract void onPause();
	abstract void onKeyEvent(int type, int code);
	abstract void onRender();
	abstract void onResume();
	abstract void onMotionEvent(int type, int id, float x, float y, float z);
}
