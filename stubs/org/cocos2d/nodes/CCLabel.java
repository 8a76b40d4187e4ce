// Stand-in for the cocos2d-android engine, which no registry serves: a line of text in a font.
// Nothing is drawn; the size is an estimate from the font size.
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;

public class CCLabel extends CCSprite {
	private final String m_strText;

	private CCLabel(String text, float fontSize) {
		m_strText = text;
		m_ContentSize = CGSize.make(text.length() * fontSize / 2, fontSize);
	}

	public static CCLabel makeLabel(String text, String fontName, float fontSize) {
		return new CCLabel(text, fontSize);
	}

	public String getString() {
		return m_strText;
	}
}
