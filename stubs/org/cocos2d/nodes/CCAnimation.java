// Stand-in for the cocos2d-android engine, which no registry serves: frames shown one after the
// other, each for delay seconds.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

public class CCAnimation {
	private final float m_fDelay;
	private final ArrayList<CCSpriteFrame> m_Frames;

	private CCAnimation(float delay, List<CCSpriteFrame> frames) {
		m_fDelay = delay;
		// A copy: the callers empty their list to collect the next animation.
		m_Frames = new ArrayList<CCSpriteFrame>(frames);
	}

	public static CCAnimation animation(String name, float delay, ArrayList<CCSpriteFrame> frames) {
		return new CCAnimation(delay, frames);
	}

	public float getDelay() {
		return m_fDelay;
	}

	public List<CCSpriteFrame> getFrames() {
		return m_Frames;
	}
}
