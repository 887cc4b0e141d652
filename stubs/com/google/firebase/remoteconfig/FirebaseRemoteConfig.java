/* Stand-in for the Firebase Remote Config SDK, which no package registry here serves: "fetches" from the Java properties file named by the system property remoteconfig.file. */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

public class FirebaseRemoteConfig {
	private static FirebaseRemoteConfig instance;

	private FirebaseRemoteConfigSettings settings;
	private Properties active = new Properties();

	private FirebaseRemoteConfig() {
	}

	public static synchronized FirebaseRemoteConfig getInstance() {
		if (instance == null) {
			instance = new FirebaseRemoteConfig();
		}
		return instance;
	}

	/** Keeps the settings (the stand-in never fetches on its own, so the interval is not used). */
	public Task setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
		this.settings = settings;
		return new Task(true);
	}

	/** Fetch and activate. No file configured: nothing is fetched and every key reads "". Unreadable file: the task fails and the active values stay. */
	public Task fetchAndActivate() {
		String file = System.getProperty("remoteconfig.file");
		Properties fetched = new Properties();
		if (file != null) {
			try (InputStream in = Files.newInputStream(Paths.get(file));
				Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
				fetched.load(reader);
			} catch (IOException | IllegalArgumentException e) {
				return new Task(false);
			}
		}
		synchronized (this) {
			active = fetched;
		}
		return new Task(true);
	}

	public synchronized String getString(String key) {
		return active.getProperty(key, "");
	}
}
