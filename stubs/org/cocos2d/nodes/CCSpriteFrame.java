// Stand-in for the cocos2d-android engine, which no registry serves: one frame of an animation.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCSpriteFrame {
	private final CCTexture2D m_Texture;
	private final CGRect m_Rect;

	private CCSpriteFrame(CCTexture2D texture, CGRect rect) {
		m_Texture = texture;
		m_Rect = rect;
	}

	public static CCSpriteFrame frame(CCTexture2D texture, CGRect rect, CGPoint offset) {
		return new CCSpriteFrame(texture, rect);
	}

	public CCTexture2D getTexture() {
		return m_Texture;
	}

	public CGRect getRect() {
		return m_Rect;
	}
}
