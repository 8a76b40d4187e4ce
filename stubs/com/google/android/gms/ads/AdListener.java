// Stand-in for Google Mobile Ads, which the registries here don't serve: hears how loading an ad
// went.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
