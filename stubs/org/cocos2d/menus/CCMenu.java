// Stand-in for the cocos2d-android engine, which no registry serves: a menu of buttons. A touch
// down on an item selects it; the touch up on the same item activates it.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCMenu extends CCNode {
	private CCMenuItemImage m_SelectedItem;

	public static CCMenu menu(CCMenuItemImage... items) {
		CCMenu menu = new CCMenu();
		for (CCMenuItemImage item : items)
			menu.addChild(item);
		return menu;
	}

	// The visible item under the point, the one on top first.
	private CCMenuItemImage itemForTouch(CGPoint p) {
		CCMenuItemImage found = null;
		for (CCNode child : getChildren()) {
			if (child.getVisible() && CGRect.containsPoint(((CCMenuItemImage) child).rect(), p))
				found = (CCMenuItemImage) child;
		}
		return found;
	}

	// True when the touch lands on an item: the menu then takes the rest of it.
	public boolean touchBegan(CGPoint p) {
		m_SelectedItem = itemForTouch(p);
		if (m_SelectedItem == null)
			return false;
		m_SelectedItem.selected();
		return true;
	}

	public void touchMoved(CGPoint p) {
		CCMenuItemImage item = itemForTouch(p);
		if (item == m_SelectedItem)
			return;
		if (m_SelectedItem != null)
			m_SelectedItem.unselected();
		m_SelectedItem = item;
		if (m_SelectedItem != null)
			m_SelectedItem.selected();
	}

	public void touchEnded(CGPoint p) {
		CCMenuItemImage item = m_SelectedItem;
		m_SelectedItem = null;
		if (item == null)
			return;
		item.unselected();
		if (item == itemForTouch(p))
			item.activate();
	}
}
