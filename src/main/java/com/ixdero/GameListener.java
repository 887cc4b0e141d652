package com.ixdero;

/**
 * Event sink that GameEngine calls, always under this object's lock.
 */
abstract class GameListener {
	abstract void onUpdate();
	abstract void onTouch(int type, int pid, float x, float y);
	abstract void onRender();
	abstract void onStart();
	abstract void onPause();
	abstract void onPointerDown(int x, int y);
	abstract void onDispose();
	abstract void onResume();
	abstract void onDrawSprite(int animType, int slot, float centerX, float bottomY, float flipX);
}
