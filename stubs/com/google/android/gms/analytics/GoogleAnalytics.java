// Stand-in for Google Analytics, which the registries here don't serve: hands out trackers and
// sends nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
	private static GoogleAnalytics s_Instance;

	public static GoogleAnalytics getInstance(Context context) {
		if (s_Instance == null)
			s_Instance = new GoogleAnalytics();
		return s_Instance;
	}

	public void setLocalDispatchPeriod(int seconds) {
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker();
	}
}
