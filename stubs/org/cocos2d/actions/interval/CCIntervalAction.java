// Stand-in for the cocos2d-android engine, which no registry serves: an action that lasts a given
// time; update gets the part of it done, from 0 to 1.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public abstract class CCIntervalAction extends CCAction implements Cloneable {
	protected final float m_fDuration;
	protected float m_fElapsed;

	protected CCIntervalAction(float d) {
		m_fDuration = d;
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		m_fElapsed = 0;
	}

	@Override
	public void step(float dt) {
		m_fElapsed += dt;
		update(m_fDuration <= 0 ? 1 : Math.min(1, m_fElapsed / m_fDuration));
	}

	@Override
	public boolean isDone() {
		return m_fElapsed >= m_fDuration;
	}

	// The same action for another node, started afresh.
	public CCIntervalAction copy() {
		try {
			return (CCIntervalAction) clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}

	public abstract void update(float t);
}
