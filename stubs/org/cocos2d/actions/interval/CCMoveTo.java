// Stand-in for the cocos2d-android engine, which no registry serves: moves a node to a point.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCIntervalAction {
	private final CGPoint m_EndPosition;
	private CGPoint m_StartPosition;

	private CCMoveTo(float d, CGPoint pos) {
		super(d);
		m_EndPosition = CGPoint.ccp(pos.x, pos.y);
	}

	public static CCMoveTo action(float d, CGPoint pos) {
		return new CCMoveTo(d, pos);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		m_StartPosition = aTarget.getPosition();
	}

	@Override
	public void update(float t) {
		m_Target.setPosition(m_StartPosition.x + (m_EndPosition.x - m_StartPosition.x) * t,
				m_StartPosition.y + (m_EndPosition.y - m_StartPosition.y) * t);
	}
}
