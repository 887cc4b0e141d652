/*
 * Sets up Firebase Analytics, Realtime Database and Remote Config on the UI thread of the activity
 * held by ActivityTracker. It then serves remote strings, sends analytics events and bumps a
 * per-day install counter. Until the runnable posted by init has run, the service fields stay null
 * and each public method does nothing or returns a default. The activity and context are static,
 * so every new instance or init call replaces them for all instances.
 */
package com.ixdero;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

class AnalyticsManager {
	private static Context appContext;
	private static Activity activity;
	private FirebaseApp firebaseApp = null;
	private FirebaseDatabase database = null;
	private FirebaseAnalytics analytics = null;
	private FirebaseRemoteConfig remoteConfig = null;
	private boolean installRecorded = false;
	private int eventFlag = 0;
	private Map props = new HashMap();
	private Map attributes = new HashMap();
	private String lastEvent = "";
	private Map counters = new HashMap();
	/**
	 * Requires ActivityTracker to already hold an activity; a null one fails here with a
	 * NullPointerException.
	 */
	public AnalyticsManager() {
		activity = ActivityTracker.getInstance().getActivity();
		appContext = activity.getApplicationContext();
	}
	public static void log(String _message) {
	}
	/**
	 * Re-reads the current activity, then does all Firebase setup on the UI thread, so the service
	 * fields become non-null some time after this returns, not during it.
	 */
	public void init() {
		activity = ActivityTracker.getInstance().getActivity();
		appContext = activity.getApplicationContext();
		activity.runOnUiThread(new Runnable() { public void run() {
			firebaseApp = FirebaseApp.initializeApp(activity);
			database = FirebaseDatabase.getInstance();
			AnalyticsManager.log("Init FirebaseDatabase");
			analytics = FirebaseAnalytics.getInstance(activity);
			AnalyticsManager.log("Init FirebaseAnalytics");
			remoteConfig = FirebaseRemoteConfig.getInstance();
			// Remote Config may contact the server at most once per 3600 seconds; calls inside
			// that window reuse the cached values.
			FirebaseRemoteConfigSettings _configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).build();
			remoteConfig.setConfigSettingsAsync(_configSettings);
			remoteConfig.fetchAndActivate().addOnCompleteListener(activity, new OnCompleteListener() { public void onComplete(com.google.android.gms.tasks.Task _task) {
				if (_task.isSuccessful()) {
					AnalyticsManager.log("Init FirebaseRemoteConfig");
				}
			}});
		}});
	}
	/**
	 * Returns "" until init's runnable has created remoteConfig; after that the library answers,
	 * with fetched values once fetchAndActivate has succeeded.
	 */
	public String getRemoteString(String _key) {
		if (this.remoteConfig != null) {
			return this.remoteConfig.getString(_key);
		}
		return "";
	}
	public boolean isDatabaseReady() {
		if (this.database != null) {
			return true;
		}
		return false;
	}
	/**
	 * The label serves as the event name and as the item_id, item_name and content_type
	 * parameters, so one string tags every field.
	 */
	public void logEvent(final String _label) {
		if (this.eventFlag == 0 && this.analytics != null) {
			Bundle _bundle = new Bundle();
			_bundle.putString("item_id", _label);
			_bundle.putString("item_name", _label);
			_bundle.putString("content_type", _label);
			this.analytics.logEvent(_label, _bundle);
			AnalyticsManager.log("newEvent - " + _label);
		}
	}
	/**
	 * Counts at most once per instance: the flag is set before the asynchronous read, so a second
	 * call adds nothing even if this write fails.
	 */
	public void recordInstall() {
		if (this.database != null && this.installRecorded == false) {
			this.installRecorded = true;
			activity.runOnUiThread(new Runnable() { public void run() {
				AnalyticsManager.log("newInstall");
				final String _dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
				AnalyticsManager.this.database.getReference("Install").child(_dateStr).addListenerForSingleValueEvent(new ValueEventListener() { public void onCancelled(DatabaseError _error) {
				}
				// Reads the day's node once: a stored 41 is written back as 42, a missing node is
				// created with 1, and a cancelled read writes nothing.
				public void onDataChange(DataSnapshot _snapshot) {
					if (_snapshot.exists()) {
						Long _currentCount = _snapshot.getValue(Long.class);
						Object _newCount = Long.valueOf(_currentCount + 1L);
						AnalyticsManager.this.database.getReference("Install").child(_dateStr).setValue(_newCount).addOnCompleteListener(new OnCompleteListener() { public void onComplete(com.google.android.gms.tasks.Task _task) {
						}});
						return;
					}
					AnalyticsManager.this.database.getReference("Install").child(_dateStr).setValue(Integer.valueOf(1)).addOnCompleteListener(new OnCompleteListener() { public void onComplete(com.google.android.gms.tasks.Task _task) {
					}});
				}});
			}});
		}
	}
}
