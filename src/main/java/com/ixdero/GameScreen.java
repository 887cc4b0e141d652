package com.ixdero;

/**
 * Routes engine callbacks to the game logic, input state and menu. onStart has to run first, since
 * those fields stay null until it does.
 */
class GameScreen extends GameListener
{
	GameLogic logic = null;
	MenuScreen menu = null;
	InputState input = null;

	public GameScreen()
	{
	}

	public final GameScreen configure()
	{
		return this;
	}

	@Override
	public final void onUpdate()
	{
		this.logic.update();
	}

	@Override
	public final void onPointerDown(int pointerId, int buttonId)
	{
		// Input sees every key before only pointer 1 is passed on to the app.
		this.input.pushEvent(pointerId, buttonId);
		if (pointerId != 1)
		{
			return;
		}

		if (buttonId == 432)
		{
			Engine.app.onKey432();
		}
		else if (buttonId == 416)
		{
			Engine.app.onKey416();
		}
	}

	@Override
	public final void onDrawSprite(int frameId, int color, float screenX, float screenY, float rotation)
	{
		this.input.setAccel(frameId, color, screenX, screenY, rotation);
	}

	/**
	 * Calls are nested: input and logic begin, then rendering, then logic and input end in reverse
	 * order. Render begin and end only happen when the step is nonzero, and step 2 asks for a full
	 * render.
	 */
	@Override
	public final void onDispose()
	{
		Engine.setRendering(true);
		this.input.clear();
		int disposalStep = this.logic.beginFrame();
		if (disposalStep != 0)
		{
			Renderer.beginRender();
		}

		if (disposalStep == 2)
		{
			Engine.app.renderFull();
		}
		else
		{
			Engine.app.render();
		}

		if (disposalStep != 0)
		{
			Renderer.endRender();
		}

		this.logic.endFrame();
		this.input.clearHeld();
	}

	@Override
	public final void onResume()
	{
		// The menu resumes before the app is told, and onPause reverses that order.
		this.menu.resume();
		Engine.app.onResume();
	}

	@Override
	public final void onStart()
	{
		// The logic is registered with the Renderer and rendering is switched off before prepare
		// and the app's onStart run.
		this.logic = new GameLogic();
		Renderer.setLogic(this.logic);
		Renderer.setRenderTarget(null);
		this.menu = new MenuScreen();
		Audio.attach(this.menu);
		this.input = new InputState().init();
		ScreenManager.setInput(this.input);
		Engine.setRendering(false);
		Engine.prepare();
		Engine.app.onStart();
	}

	@Override
	public final void onPause()
	{
		Engine.app.onPause();
		this.menu.suspend();
	}

	@Override
	public final void onTouch(int pointerId, int action, float screenX, float screenY)
	{
		this.input.onAxis(pointerId, action, screenX, screenY);
	}

	@Override
	public final void onRender()
	{
		Engine.setRendering(true);
		this.input.poll();
		Engine.app.onRender();
		this.input.clearEvents();
	}
}
