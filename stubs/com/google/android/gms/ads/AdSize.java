// Stand-in for Google Mobile Ads, which the registries here don't serve: the size of a banner.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
