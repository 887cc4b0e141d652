/* Stand-in for the Play services OnCompleteListener interface (non-generic, as the callers use it raw). */
package com.google.android.gms.tasks;

public interface OnCompleteListener {
	void onComplete(Task task);
}
