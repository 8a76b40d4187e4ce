// Stand-in for the cocos2d-android engine, which no registry serves: shows an animation's frames
// on a sprite, each for the animation's delay.
package org.cocos2d.actions.interval;

import java.util.List;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

public class CCAnimate extends CCIntervalAction {
	private final CCAnimation m_Animation;
	private final boolean m_bRestoreOriginalFrame;
	private CCTexture2D m_OriginalTexture;
	private CGRect m_OriginalRect;
	private int m_nFrame;

	private CCAnimate(CCAnimation animation, boolean restore) {
		super(animation.getDelay() * animation.getFrames().size());
		m_Animation = animation;
		m_bRestoreOriginalFrame = restore;
	}

	public static CCAnimate action(CCAnimation animation, boolean restore) {
		return new CCAnimate(animation, restore);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		CCSprite sprite = (CCSprite) aTarget;
		m_OriginalTexture = sprite.getTexture();
		// Records a rectangle at the origin sized like the sprite, not the frame on show, which
		// the engine keeps and sets back in stop.
		m_OriginalRect = CGRect.make(0, 0, sprite.getContentSize().width, sprite.getContentSize().height);
		m_nFrame = -1;
	}

	@Override
	public void stop() {
		if (m_bRestoreOriginalFrame) {
			((CCSprite) m_Target).setTexture(m_OriginalTexture);
			((CCSprite) m_Target).setTextureRect(m_OriginalRect);
		}
	}

	@Override
	public void update(float t) {
		List<CCSpriteFrame> frames = m_Animation.getFrames();
		int frame = Math.min(frames.size() - 1, (int) (t * frames.size()));
		if (frame != m_nFrame) {
			m_nFrame = frame;
			((CCSprite) m_Target).setDisplayFrame(frames.get(frame));
		}
	}
}
