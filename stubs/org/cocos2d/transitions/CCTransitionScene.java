// Stand-in for the cocos2d-android engine, which no registry serves: a scene that leads to the next
// one. Nothing is drawn, so the director runs the next scene at once.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCTransitionScene extends CCScene {
	private final CCScene m_InScene;

	public CCTransitionScene(float duration, CCScene next) {
		m_InScene = next;
	}

	public CCScene getInScene() {
		return m_InScene;
	}
}
