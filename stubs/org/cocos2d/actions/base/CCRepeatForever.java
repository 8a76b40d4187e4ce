// Stand-in for the cocos2d-android engine, which no registry serves: runs an action again each
// time it ends.
package org.cocos2d.actions.base;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
	private final CCIntervalAction m_Other;

	private CCRepeatForever(CCIntervalAction action) {
		m_Other = action;
	}

	public static CCRepeatForever action(CCIntervalAction action) {
		return new CCRepeatForever(action);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		m_Other.start(aTarget);
	}

	@Override
	public void stop() {
		m_Other.stop();
	}

	@Override
	public void step(float dt) {
		m_Other.step(dt);
		if (m_Other.isDone())
			m_Other.start(m_Target);
	}

	@Override
	public boolean isDone() {
		return false;
	}
}
