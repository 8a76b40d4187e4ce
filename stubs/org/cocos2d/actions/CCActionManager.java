// Stand-in for the cocos2d-android engine, which no registry serves: keeps the running actions of
// every node and moves on those of running nodes each frame.
package org.cocos2d.actions;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCActionManager {
	private static CCActionManager s_Manager;

	private final ArrayList<Entry> m_Entries = new ArrayList<Entry>();

	public static CCActionManager sharedManager() {
		if (s_Manager == null)
			s_Manager = new CCActionManager();
		return s_Manager;
	}

	public void addAction(CCAction action, CCNode target) {
		action.start(target);
		m_Entries.add(new Entry(action, target));
	}

	public void removeAction(CCAction action) {
		for (Entry entry : new ArrayList<Entry>(m_Entries)) {
			if (entry.m_Action == action)
				remove(entry);
		}
	}

	public void removeAllActionsFromTarget(CCNode target) {
		for (Entry entry : new ArrayList<Entry>(m_Entries)) {
			if (entry.m_Target == target)
				remove(entry);
		}
	}

	public void removeAllActions() {
		for (Entry entry : new ArrayList<Entry>(m_Entries))
			remove(entry);
	}

	public void update(float dt) {
		for (Entry entry : new ArrayList<Entry>(m_Entries)) {
			if (entry.m_bRemoved || !entry.m_Target.isRunning() || entry.m_Target.isPaused())
				continue;
			entry.m_Action.step(dt);
			if (entry.m_Action.isDone()) {
				entry.m_Action.stop();
				remove(entry);
			}
		}
	}

	private void remove(Entry entry) {
		entry.m_bRemoved = true;
		m_Entries.remove(entry);
	}

	private static class Entry {
		private final CCAction m_Action;
		private final CCNode m_Target;
		private boolean m_bRemoved;

		private Entry(CCAction action, CCNode target) {
			m_Action = action;
			m_Target = target;
		}
	}
}
