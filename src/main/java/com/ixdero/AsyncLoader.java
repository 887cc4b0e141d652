package com.ixdero;

class AsyncLoader extends Object implements Task
{

	AsyncLoader()
	{
	}


	HttpRequestTask loader = null;
	TaskListener listener = null;

	/**
	 * Same as load but returns this, so creation and start can be chained.
	 */
	public final AsyncLoader startLoad(String url, String payload, TaskListener readyListener, int requestMode)
	{
		load(url, payload, readyListener, requestMode);
		return this;
	}


	public final void load(String url, String payload, TaskListener readyListener, int requestMode)
	{
		// A new request is ignored while the previous one is still running, and the old listener
		// stays in place.
		if(this.loader != null)
		{
			if(this.loader.isRunning())
			{
				return;
			}
		}
		loader = new HttpRequestTask();
		listener = readyListener;
		loader.configure(url, payload, requestMode);
	}


	public final String getResult()
	{
		if(loader == null)
		{
			return "";
		}
		else
		{
			return loader.getResponse();
		}
	}


	public final void cancel()
	{
		if(loader == null)
		{
			return;
		}
		if(loader.isRunning())
		{
			return;
		}
		// Registers this loader with TaskRunner only when its request is not running, then calls
		// reset on the request.
		TaskRunner.register(this);
		loader.reset();
	}


	@Override
	public final void run()
	{
		// Polled. It does nothing until the request stops, then unregisters so the listener is
		// notified only once.
		if(loader.isRunning())
		{
			return;
		}
		TaskRunner.unregister(this);
		listener.onComplete(this);
	}

}


//end AsyncLoader
