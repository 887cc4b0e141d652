/* Stand-in for the Play services Task class: the stand-in SDKs do their work synchronously, so a Task is born complete and runs each listener as soon as it is added. */
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task {
	private final boolean successful;

	public Task(boolean successful) {
		this.successful = successful;
	}

	/** True when the work succeeded. */
	public boolean isSuccessful() {
		return successful;
	}

	public Task addOnCompleteListener(OnCompleteListener listener) {
		listener.onComplete(this);
		return this;
	}

	/** The activity is not used: the task is already complete, so the listener runs at once on this thread. */
	public Task addOnCompleteListener(Activity activity, OnCompleteListener listener) {
		return addOnCompleteListener(listener);
	}
}
