package com.ixdero;

/**
 * Routes engine callbacks to the graphics and audio devices and the input state. onStart has to run first, since
 * those fields stay null until it does.
 */
class GameScreen extends GameListener
{
	GraphicsDevice graphics = null;
	AudioDevice audio = null;
	InputState input = null;

	public GameScreen()
	{
	}

	public final GameScreen configure()
	{
		return this;
	}

	@Override
	public final void onDiscardGraphics()
	{
		this.graphics.discardGraphics();
	}

	@Override
	public final void onKeyEvent(int type, int code)
	{
		// Input sees every key event before only presses (type 1) are passed on to the app.
		this.input.keyEvent(type, code);
		if (type != 1)
		{
			return;
		}

		if (code == 432)
		{
			Engine.app.onClose();
		}
		else if (code == 416)
		{
			Engine.app.onBack();
		}
	}

	@Override
	public final void onMotionEvent(int type, int id, float x, float y, float z)
	{
		this.input.motionEvent(type, id, x, y, z);
	}

	/**
	 * Calls are nested: input and graphics begin, then rendering, then graphics and input end in reverse
	 * order. Render begin and end only happen when the mode is nonzero, and mode 2 asks for a full
	 * render.
	 */
	@Override
	public final void onRender()
	{
		Engine.updateDeviceSize(true);
		this.input.clear();
		int renderMode = this.graphics.beginFrame();
		if (renderMode != 0)
		{
			Renderer.beginRender();
		}

		if (renderMode == 2)
		{
			Engine.app.renderFull();
		}
		else
		{
			Engine.app.onRender();
		}

		if (renderMode != 0)
		{
			Renderer.endRender();
		}

		this.graphics.endFrame();
		this.input.clearHeld();
	}

	@Override
	public final void onResume()
	{
		// The audio resumes before the app is told, and onPause reverses that order.
		this.audio.resume();
		Engine.app.onResume();
	}

	@Override
	public final void onStart()
	{
		// The graphics device is registered with the Renderer and the device size is read before the display
		// modes are listed and the app's onStart runs.
		this.graphics = new GraphicsDevice();
		Renderer.setDevice(this.graphics);
		Renderer.setRenderTarget(null);
		this.audio = new AudioDevice();
		Audio.attach(this.audio);
		this.input = new InputState().init();
		Input.setInput(this.input);
		Engine.updateDeviceSize(false);
		Engine.updateDisplayModes();
		Engine.app.onStart();
	}

	@Override
	public final void onPause()
	{
		Engine.app.onPause();
		this.audio.suspend();
	}

	@Override
	public final void onTouchEvent(int type, int pointer, float x, float y)
	{
		this.input.touchEvent(type, pointer, x, y);
	}

	@Override
	public final void onUpdate()
	{
		Engine.updateDeviceSize(true);
		this.input.poll();
		Engine.app.onUpdate();
		this.input.clearEvents();
	}
}
