// Stand-in for Google Mobile Ads, which the registries here don't serve: the size of a banner.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	private final int m_nWidth;
	private final int m_nHeight;

	private AdSize(int width, int height) {
		m_nWidth = width;
		m_nHeight = height;
	}

	public int getWidth() {
		return m_nWidth;
	}

	public int getHeight() {
		return m_nHeight;
	}
}
