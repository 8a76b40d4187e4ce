// Stand-in for the cocos2d-android engine, which no registry serves: runs actions one after the
// other, each starting when the one before it ends.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCIntervalAction {
	private final CCIntervalAction[] m_Actions;
	private int m_nIndex;

	private CCSequence(CCIntervalAction[] actions, float d) {
		super(d);
		m_Actions = actions;
	}

	public static CCSequence actions(CCIntervalAction... actions) {
		float d = 0;
		for (CCIntervalAction action : actions)
			d += action.m_fDuration;
		return new CCSequence(actions, d);
	}

	@Override
	public CCSequence copy() {
		CCIntervalAction[] actions = new CCIntervalAction[m_Actions.length];
		for (int i = 0; i < actions.length; i++)
			actions[i] = m_Actions[i].copy();
		return new CCSequence(actions, m_fDuration);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		m_nIndex = 0;
		m_Actions[0].start(aTarget);
	}

	@Override
	public void step(float dt) {
		if (isDone())
			return;
		CCIntervalAction action = m_Actions[m_nIndex];
		action.step(dt);
		if (action.isDone()) {
			action.stop();
			if (++m_nIndex < m_Actions.length)
				m_Actions[m_nIndex].start(m_Target);
		}
	}

	@Override
	public boolean isDone() {
		return m_nIndex >= m_Actions.length;
	}

	/**
	 * Empty, unlike the engine, whose update(t) runs the actions by their share of time; here step
	 * drives them, dropping leftover time.
	 */
	@Override
	public void update(float t) {
	}
}
