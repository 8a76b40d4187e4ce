// Stand-in for the cocos2d-android engine, which no registry serves: a string drawn from a
// character map image of equal cells, one cell per character from startChar on.
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;

public class CCLabelAtlas extends CCNode {
	private final int m_nItemWidth;
	private final int m_nItemHeight;
	private String m_strText;

	private CCLabelAtlas(String text, String charMapFile, int itemWidth, int itemHeight) {
		m_bAnchorCentre = true;
		CCTextureCache.sharedTextureCache().addImage(charMapFile);
		m_nItemWidth = itemWidth;
		m_nItemHeight = itemHeight;
		setString(text);
	}

	public static CCLabelAtlas label(String text, String charMapFile, int itemWidth, int itemHeight, char startChar) {
		return new CCLabelAtlas(text, charMapFile, itemWidth, itemHeight);
	}

	public void setString(String text) {
		m_strText = text;
		m_ContentSize = CGSize.make(getWidth(), getHeight());
	}

	public String getString() {
		return m_strText;
	}

	public int getWidth() {
		return m_strText.length() * m_nItemWidth;
	}

	public int getHeight() {
		return m_nItemHeight;
	}
}
