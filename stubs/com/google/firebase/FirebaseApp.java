/* Stand-in for the Firebase core SDK, which no package registry here serves: one app object per process that keeps the context. */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
	private static FirebaseApp app;

	private final Context context;

	private FirebaseApp(Context context) {
		this.context = context;
	}

	public static synchronized FirebaseApp initializeApp(Context context) {
		if (app == null) {
			app = new FirebaseApp(context);
		}
		return app;
	}
}
