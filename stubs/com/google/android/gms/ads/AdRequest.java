// Stand-in for Google Mobile Ads, which the registries here don't serve: a request for an ad. No
// network is used.
package com.google.android.gms.ads;

public class AdRequest {
	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
