package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Google Analytics v1 tracker, which no registry serves. It sends nothing; it
 * only logs what the app asks it to track.
 */
public class GoogleAnalyticsTracker {
	private static final String TAG = "GoogleAnalyticsTracker";
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void start(String accountId, int dispatchPeriod, Context context) {
		Log.d(TAG, "start " + accountId + ", dispatch every " + dispatchPeriod + " s");
	}

	public void start(String accountId, Context context) {
		Log.d(TAG, "start " + accountId + ", manual dispatch");
	}

	public void trackPageView(String page) {
		Log.d(TAG, "page view " + page);
	}

	public void trackEvent(String category, String action, String label, int value) {
		Log.d(TAG, "event " + category + "/" + action + "/" + label + "/" + value);
	}

	/**
	 * Fixed false, since nothing is queued; the real tracker reports whether sending started.
	 */
	public boolean dispatch() {
		return false;
	}

	public void stop() {
		Log.d(TAG, "stop");
	}
}
