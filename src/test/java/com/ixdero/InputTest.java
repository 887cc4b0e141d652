/*
 * Checks input from raw touches and keys up to the game. It covers InputState flags, press counts
 * and its character queue, and the codes SwipeTracker and DragDetector return for taps, swipes and
 * flings. It also covers Viewport's screen-to-canvas mapping and the menu row's swipe, tap and
 * back handling. Some tests go through the activity's view, others feed InputState.touchEvent
 * directly, and frames advances the game between steps.
 */
package com.ixdero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;

public class InputTest extends AppDriver
{
	@Test
	public void inputStatePressReleaseAndCharactersThroughTheView()
	{
		launch();
		InputState input = ((GameScreen)Engine.delegate).input;
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		// A touch down marks codes 384 and 1 down with one press; the move that follows changes
		// the pointer but not the press count.
		assertTrue(input.isDown(384) && input.isDown(1));
		assertEquals(1, input.getPressCount(384));
		assertEquals(100.0f, input.getPointerX(), 0.0f);
		touch(MotionEvent.ACTION_MOVE, 120, 210);
		assertEquals(120.0f, Input.touchX(0), 0.0f);
		assertEquals(1, input.getPressCount(384));
		touch(MotionEvent.ACTION_UP, 120, 210);
		assertFalse(input.isDown(384) || input.isDown(1));
		// Committed text and the Enter key share one character queue, read back in order and then
		// as 0 once it is empty.
		activity.surface.onCreateInputConnection(new EditorInfo()).commitText("ab", 1);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertTrue(input.isDown(13));
		assertEquals('a', Input.getChar());
		assertEquals('b', Input.getChar());
		assertEquals(13, Input.getChar());
		assertEquals(0, Input.getChar());
		frames(1);
		assertEquals(0, input.getPressCount(384));
		Input.showKeyboard();
		assertTrue(activity.tracker.keyboardEnabled && activity.surface.isFocused());
	}

	@Test
	public void swipeTrackerTellsATapFromASwipeAndAFling()
	{
		launch();
		SwipeTracker tracker = new SwipeTracker().init();
		InputState input = Input.device;
		input.touchEvent(7, 0, 200, 300);
		tracker.update();
		input.touchEvent(9, 0, 205, 302);
		tracker.update();
		input.touchEvent(8, 0, 205, 302);
		assertEquals(5, tracker.update());
		input.touchEvent(7, 0, 400, 300);
		tracker.update();
		int during = 0;
		// Seven 30-pixel steps from 380 to 200. The highest value while held is 12 and the release
		// gives 3. Later updates peak at 8 and read 0 on the 25th update after the release.
		for (int x = 380; x >= 200; x -= 30)
		{
			input.touchEvent(9, 0, x, 305);
			during = Math.max(during, tracker.update());
		}
		assertEquals(12, during);
		input.touchEvent(8, 0, 200, 305);
		assertEquals(3, tracker.update());
		int fling = 0;
		for (int i = 0; i < 3; i++)
		{
			fling = Math.max(fling, tracker.update());
		}
		assertEquals(8, fling);
		for (int i = 0; i < 20; i++)
		{
			tracker.update();
		}
		assertEquals(0, tracker.update());
		// A release on the frame after the press is a tap, whatever the last gesture was.
		input.touchEvent(7, 0, 300, 300);
		tracker.update();
		input.touchEvent(8, 0, 300, 300);
		assertEquals(5, tracker.update());
	}

	/**
	 * Adds the poll right after the event to the poll one frame later, so the check holds
	 * whichever of the two reports the gesture, provided the other gives 0.
	 */
	int poll(DragDetector detector, int action, float x, float y)
	{
		touch(action, x, y);
		int result = detector.poll();
		frames(1);
		return result + detector.poll();
	}

	@Test
	public void dragDetectorTapsAndSwipesFromRealTouches()
	{
		launch();
		DragDetector detector = new DragDetector().reset();
		poll(detector, MotionEvent.ACTION_DOWN, 200, 300);
		assertEquals(1, poll(detector, MotionEvent.ACTION_UP, 205, 300));
		// Once holdDelay is 1000, two identical press-release pairs return 0 and then 2 instead of
		// 1.
		detector.holdDelay = 1000;
		poll(detector, MotionEvent.ACTION_DOWN, 200, 300);
		assertEquals(0, poll(detector, MotionEvent.ACTION_UP, 200, 300));
		poll(detector, MotionEvent.ACTION_DOWN, 200, 300);
		assertEquals(2, poll(detector, MotionEvent.ACTION_UP, 200, 300));
		float[][] swipes = { { 100, 0 }, { -100, 0 }, { 0, 100 }, { 0, -100 } };
		int[] results = { 3, 4, 5, 6 };
		for (int i = 0; i < 4; i++)
		{
			poll(detector, MotionEvent.ACTION_DOWN, 200, 300);
			poll(detector, MotionEvent.ACTION_MOVE, 200 + swipes[i][0], 300 + swipes[i][1]);
			assertEquals(results[i], poll(detector, MotionEvent.ACTION_UP, 200 + swipes[i][0], 300 + swipes[i][1]));
		}
	}

	@Test
	public void viewportMapsTheScreenToTheVirtualCanvas()
	{
		launch();
		// On a 240 by 400 canvas at scale 1.0, (100, 200) reads as (50, 100), half the screen
		// value. With true the result is kept inside the canvas, so (479, -30) gives (239, 0).
		Viewport viewport = new Viewport().init(240, 400, 1.0f);
		viewport.apply(true, true);
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		assertEquals(50.0f, GameState.getTouchX(false), 0.0f);
		assertEquals(100.0f, GameState.getTouchY(false), 0.0f);
		touch(MotionEvent.ACTION_MOVE, 479, -30);
		assertEquals(239.0f, GameState.getTouchX(true), 0.0f);
		assertEquals(0.0f, GameState.getTouchY(true), 0.0f);
	}

	@Test
	public void theMenuSwipesTapsAndTakesBack()
	{
		launch();
		drag(400, 400, 80, 400);
		assertEquals(1, GameState.game.row.selected);
		assertEquals(0, GameState.game.row.dragOffset);
		drag(80, 400, 400, 400);
		assertEquals(0, GameState.game.row.selected);
		tap(150, 300);
		assertTrue(GameState.game.row.selecting);
		frames(30);
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(GameState.game.row.goingBack || GameApp.screen == 2);
	}
}
