/*
 * Base activity for a game screen that relays Android callbacks to an ActivityTracker and a
 * GameSurface. Subclasses must assign both fields before any callback runs, since none of them
 * checks for null. The back key becomes tracker key events, and window focus pauses and resumes
 * the surface and tracker together. The other lifecycle methods call super first and then inspect
 * the tracker's listener list, doing nothing more when it is empty.
 */
package com.ixdero;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import java.util.Iterator;

abstract class GameActivity extends Activity {
	/**
	 * Abstract, so each game supplies its own surface; the constructor only passes the context and
	 * attributes on to BaseSurface.
	 */
	public abstract static class GameSurface extends ActivityTracker.BaseSurface {
		public GameSurface(Context c, AttributeSet attr) {
			super(c, attr);
		}
	}

	ActivityTracker tracker;
	GameSurface surface;

	@Override
	protected void onActivityResult(int _requestCode, int _resultCode,
	                                Intent _intent) {
		Iterator e = tracker.listeners.iterator();
		// a registered listener is not supported here and ends in an exception
		if (e.hasNext()) {
			android.support.v4.media.session.b_2.a(e.next());
			throw null;
		}
	}

	@Override
	public void onBackPressed() {
		// Each code is sent twice, first with 1 and then with 2, and both calls for 27 finish
		// before those for 416.
		tracker.keyEvent(1, 27);
		tracker.keyEvent(2, 27);
		tracker.keyEvent(1, 416);
		tracker.keyEvent(2, 416);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Iterator e = tracker.listeners.iterator();
		if (e.hasNext()) {
			android.support.v4.media.session.b_2.a(e.next());
			throw null;
		}
	}

	@Override
	public void onNewIntent(Intent _intent) {
		super.onNewIntent(_intent);
		Iterator e = tracker.listeners.iterator();
		if (e.hasNext()) {
			android.support.v4.media.session.b_2.a(e.next());
			throw null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Iterator e = tracker.listeners.iterator();
		if (e.hasNext()) {
			android.support.v4.media.session.b_2.a(e.next());
			throw null;
		}
	}

	@Override
	public void onRestart() {
		super.onRestart();
		Iterator e = tracker.listeners.iterator();
		if (e.hasNext()) {
			android.support.v4.media.session.b_2.a(e.next());
			throw null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Iterator e = tracker.listeners.iterator();
		if (e.hasNext()) {
			android.support.v4.media.session.b_2.a(e.next());
			throw null;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Iterator e = tracker.listeners.iterator();
		if (e.hasNext()) {
			android.support.v4.media.session.b_2.a(e.next());
			throw null;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		Iterator e = tracker.listeners.iterator();
		if (e.hasNext()) {
			android.support.v4.media.session.b_2.a(e.next());
			throw null;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean _focus) {
		// The order is mirrored: on gaining focus the surface resumes before the tracker, and on
		// losing it the tracker pauses before the surface, so within this method the tracker never
		// runs while the surface is paused.
		if (_focus) {
			surface.onResume();
			tracker.resume();
		}
		else {
			tracker.pause();
			surface.onPause();
		}
	}
}
