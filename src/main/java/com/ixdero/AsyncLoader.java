/*
 * Wraps one HttpRequestTask so a request can be configured, sent and reported to a TaskListener.
 * load makes and configures a new request unless the current one is still running, and send
 * registers this loader with TaskRunner before sending. run returns until the request stops
 * running, then unregisters from TaskRunner and passes this loader to the stored listener.
 */
package com.ixdero;

class AsyncLoader implements Task
{

	AsyncLoader()
	{
	}


	HttpRequestTask loader = null;
	TaskListener listener = null;

	/**
	 * Same as load, but returns this loader for chaining.
	 */
	public final AsyncLoader startLoad(String method, String url, TaskListener readyListener, int timeout)
	{
		load(method, url, readyListener, timeout);
		return this;
	}


	public final void load(String method, String url, TaskListener readyListener, int timeout)
	{
		if(this.loader != null)
		{
			if(this.loader.isRunning())
			{
				return;
			}
		}
		loader = new HttpRequestTask();
		listener = readyListener;
		loader.configure(method, url, timeout);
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


	public final void send()
	{
		if(loader == null)
		{
			return;
		}
		if(loader.isRunning())
		{
			return;
		}
		// Registers this loader with TaskRunner only when its request is not running, then sends
		// the request.
		TaskRunner.register(this);
		loader.send();
	}


	@Override
	public final void run()
	{
		if(loader.isRunning())
		{
			return;
		}
		TaskRunner.unregister(this);
		listener.onComplete(this);
	}

}


//end AsyncLoader
