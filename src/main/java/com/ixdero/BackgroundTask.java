/*
 * Runs execute on a new thread per start; start is ignored while a run is in progress, and running
 * clears once execute returns.
 */
package com.ixdero;

abstract class BackgroundTask implements Runnable {
	Thread worker;
	volatile boolean running;
	Object payload;
	abstract void execute();
	boolean isRunning() {
		return this.running;
	}
	void start() {
		if (this.running) {
			return;
		}
		this.payload = null;
		this.running = true;
		this.worker = new Thread(this);
		this.worker.start();
	}
	public void run() {
		this.execute();
		this.running = false;
	}
}
