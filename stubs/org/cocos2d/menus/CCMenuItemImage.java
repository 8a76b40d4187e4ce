// Stand-in for the cocos2d-android engine, which no registry serves: a button with a normal and a
// selected image. Activating it calls the target's public method selector(Object sender).
package org.cocos2d.menus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCMenuItemImage extends CCNode {
	private final CCSprite m_NormalImage;
	private final CCSprite m_SelectedImage;
	private final Object m_Target;
	private final String m_strSelector;

	private CCMenuItemImage(String normal, String selected, Object target, String selector) {
		m_bAnchorCentre = true;
		m_NormalImage = CCSprite.sprite(normal);
		m_SelectedImage = CCSprite.sprite(selected);
		m_Target = target;
		m_strSelector = selector;
		m_ContentSize = m_NormalImage.getContentSize();
		m_NormalImage.setPosition(m_ContentSize.width / 2, m_ContentSize.height / 2);
		m_SelectedImage.setPosition(m_ContentSize.width / 2, m_ContentSize.height / 2);
		addChild(m_NormalImage);
		addChild(m_SelectedImage);
		unselected();
	}

	public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
		return new CCMenuItemImage(normal, selected, target, selector);
	}

	// The item's rectangle on screen, through its parents' positions and scales.
	public CGRect rect() {
		CGPoint min = convertToWorldSpace(0, 0);
		CGPoint max = convertToWorldSpace(m_ContentSize.width, m_ContentSize.height);
		return CGRect.make(min.x, min.y, max.x - min.x, max.y - min.y);
	}

	public void selected() {
		m_NormalImage.setVisible(false);
		m_SelectedImage.setVisible(true);
	}

	public void unselected() {
		m_NormalImage.setVisible(true);
		m_SelectedImage.setVisible(false);
	}

	// A target without the selector does nothing.
	public void activate() {
		Method method;
		try {
			method = m_Target.getClass().getMethod(m_strSelector, Object.class);
		} catch (NoSuchMethodException e) {
			return;
		}
		try {
			method.invoke(m_Target, this);
		} catch (InvocationTargetException e) {
			throw CCNode.rethrow(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
