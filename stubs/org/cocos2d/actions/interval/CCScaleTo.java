// Stand-in for the cocos2d-android engine, which no registry serves: scales a node to a size.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCIntervalAction {
	private final float m_fEndScaleX;
	private final float m_fEndScaleY;
	private float m_fStartScaleX;
	private float m_fStartScaleY;

	private CCScaleTo(float d, float sx, float sy) {
		super(d);
		m_fEndScaleX = sx;
		m_fEndScaleY = sy;
	}

	public static CCScaleTo action(float d, float s) {
		return new CCScaleTo(d, s, s);
	}

	public static CCScaleTo action(float d, float sx, float sy) {
		return new CCScaleTo(d, sx, sy);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		m_fStartScaleX = aTarget.getScaleX();
		m_fStartScaleY = aTarget.getScaleY();
	}

	@Override
	public void update(float t) {
		m_Target.setScaleX(m_fStartScaleX + (m_fEndScaleX - m_fStartScaleX) * t);
		m_Target.setScaleY(m_fStartScaleY + (m_fEndScaleY - m_fStartScaleY) * t);
	}
}
