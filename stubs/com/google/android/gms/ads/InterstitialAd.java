// Stand-in for Google Mobile Ads, which the registries here don't serve: a full-screen ad that
// loads at once with no network, tells its listener on the main thread, and records being shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private AdListener m_Listener;
	private boolean m_bLoaded;
	private int m_nShown;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		m_Listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				m_bLoaded = true;
				if (m_Listener != null)
					m_Listener.onAdLoaded();
			}
		});
	}

	public boolean isLoaded() {
		return m_bLoaded;
	}

	// A shown ad is used up.
	public void show() {
		m_nShown++;
		m_bLoaded = false;
	}

	public int getShownCount() {
		return m_nShown;
	}
}
