// Stand-in for the cocos2d-android engine, which no registry serves: a fade to the next scene.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCFadeTransition extends CCTransitionScene {
	public CCFadeTransition(float duration, CCScene next) {
		super(duration, next);
	}
}
