/* Stand-in for the game's ad service: no ad is ever available, and asking to show one only writes a log line. */
package com.ixdero;

import android.util.Log;

public class MixedAdManager {
	public MixedAdManager() {
	}

	public boolean isVideoAvailable() {
		return false;
	}

	public boolean isInterstitialAvailable() {
		return false;
	}

	public void showVideo() {
		Log.i("MixedAdManager", "no ad shown: video");
	}

	public void showInterstitial() {
		Log.i("MixedAdManager", "no ad shown: interstitial");
	}
}
