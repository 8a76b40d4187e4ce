// Stand-in for the cocos2d-android engine, which no registry serves: a sprite shows a texture, or
// the part of it that its rectangle gives, centred on its position.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode {
	private CCTexture2D m_Texture;
	private boolean m_bFlipX;
	private ccColor3B m_Color = new ccColor3B(255, 255, 255);

	protected CCSprite() {
		m_bAnchorCentre = true;
	}

	public CCSprite(CCTexture2D tex) {
		this();
		m_Texture = tex;
		setTextureRect(CGRect.make(0, 0, tex.getWidth(), tex.getHeight()));
	}

	public static CCSprite sprite(String fileName) {
		return new CCSprite(CCTextureCache.sharedTextureCache().addImage(fileName));
	}

	// The content size stays as it was.
	public void setTexture(CCTexture2D tex) {
		m_Texture = tex;
	}

	public CCTexture2D getTexture() {
		return m_Texture;
	}

	public void setTextureRect(CGRect rect) {
		m_ContentSize = CGSize.make(rect.size.width, rect.size.height);
	}

	public void setDisplayFrame(CCSpriteFrame frame) {
		setTexture(frame.getTexture());
		setTextureRect(frame.getRect());
	}

	public void setFlipX(boolean flipX) {
		m_bFlipX = flipX;
	}

	public void setColor(ccColor3B color) {
		m_Color = color;
	}
}
