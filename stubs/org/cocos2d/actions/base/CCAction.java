// Stand-in for the cocos2d-android engine, which no registry serves: something a node does over
// game time, moved on by CCActionManager.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
	protected CCNode m_Target;

	public void start(CCNode aTarget) {
		m_Target = aTarget;
	}

	public void stop() {
	}

	public abstract void step(float dt);

	public abstract boolean isDone();
}
