/* Stand-in for the Firebase Remote Config settings: holds the minimum fetch interval. */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
	final long minimumFetchIntervalSeconds;

	private FirebaseRemoteConfigSettings(long minimumFetchIntervalSeconds) {
		this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds;
	}

	public static class Builder {
		/**
		 * Defaults to 0 here; the Firebase builder defaults to 12 hours.
		 */
		private long minimumFetchIntervalSeconds;

		public Builder setMinimumFetchIntervalInSeconds(long minimumFetchIntervalSeconds) {
			this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds;
			return this;
		}

		public FirebaseRemoteConfigSettings build() {
			return new FirebaseRemoteConfigSettings(minimumFetchIntervalSeconds);
		}
	}
}
