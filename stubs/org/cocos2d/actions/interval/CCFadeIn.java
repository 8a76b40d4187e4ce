// Stand-in for the cocos2d-android engine, which no registry serves: raises a node's opacity from 0
// to 255.
package org.cocos2d.actions.interval;

public class CCFadeIn extends CCIntervalAction {
	private CCFadeIn(float d) {
		super(d);
	}

	public static CCFadeIn action(float d) {
		return new CCFadeIn(d);
	}

	@Override
	public void update(float t) {
		m_Target.setOpacity((int) (255 * t));
	}
}
