// Stand-in for the cocos2d-android engine, which no registry serves: lowers a node's opacity from
// 255 to 0.
package org.cocos2d.actions.interval;

public class CCFadeOut extends CCIntervalAction {
	private CCFadeOut(float d) {
		super(d);
	}

	public static CCFadeOut action(float d) {
		return new CCFadeOut(d);
	}

	@Override
	public void update(float t) {
		m_Target.setOpacity((int) (255 * (1 - t)));
	}
}
