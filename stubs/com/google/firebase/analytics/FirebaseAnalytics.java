/* Stand-in for the Firebase Analytics SDK, which no package registry here serves: records event names in a list and writes them to the log. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
	/** Names of all events logged in this process, oldest first. */
	public static final List<String> events = new ArrayList<>();

	private static FirebaseAnalytics instance;

	private FirebaseAnalytics() {
	}

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new FirebaseAnalytics();
		}
		return instance;
	}

	public void logEvent(String name, Bundle params) {
		synchronized (events) {
			events.add(name);
		}
		Log.i("FirebaseAnalytics", "event: " + name + " " + params);
	}
}
