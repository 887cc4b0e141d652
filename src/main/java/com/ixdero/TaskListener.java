package com.ixdero;

/**
 * Receives the finished loader, whose getResult returns the response text.
 */
interface TaskListener
{

	void onComplete(AsyncLoader task);
}


//end TaskListener
