package com.ixdero;

/**
 * Work registered with TaskRunner. AsyncLoader's run returns early until its request finishes.
 */
interface Task
{

	void run();
}


//end Task
