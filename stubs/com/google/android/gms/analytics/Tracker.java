// Stand-in for Google Analytics, which the registries here don't serve: a tracker that keeps its
// settings and sends nothing.
package com.google.android.gms.analytics;

public class Tracker {
	private final String m_strTrackingId;
	private boolean m_bExceptionReporting;
	private boolean m_bAdvertisingIdCollection;
	private boolean m_bAutoActivityTracking;

	Tracker(String trackingId) {
		m_strTrackingId = trackingId;
	}

	public void enableExceptionReporting(boolean enable) {
		m_bExceptionReporting = enable;
	}

	public void enableAdvertisingIdCollection(boolean enable) {
		m_bAdvertisingIdCollection = enable;
	}

	public void enableAutoActivityTracking(boolean enable) {
		m_bAutoActivityTracking = enable;
	}
}
