// Stand-in for the cocos2d-android engine, which no registry serves. Nothing is drawn: a node keeps
// its place in the tree, its position, scale, visibility and opacity, and the timers and actions
// that CCDirector advances with game time while the node is in the running scene.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCNode {
	// Timers of every node, in the order they were scheduled.
	private static final ArrayList<Timer> s_Timers = new ArrayList<Timer>();

	protected CGPoint position_ = CGPoint.zero();
	// Sprites, menu items and labels are placed by their centre; scenes, layers and menus by their
	// origin.
	protected boolean m_bAnchorCentre;
	protected CGSize m_ContentSize = CGSize.make(0, 0);

	private float m_fScaleX = 1;
	private float m_fScaleY = 1;
	private boolean m_bVisible = true;
	private int m_nOpacity = 255;
	private boolean m_bRunning;
	private boolean m_bPaused;
	private int m_nZOrder;
	private int m_nTag = -1;
	private CCNode m_Parent;
	private final ArrayList<CCNode> m_Children = new ArrayList<CCNode>();

	public void addChild(CCNode child) {
		addChild(child, child.m_nZOrder, child.m_nTag);
	}

	public void addChild(CCNode child, int z) {
		addChild(child, z, child.m_nTag);
	}

	public void addChild(CCNode child, int z, int tag) {
		child.m_nZOrder = z;
		child.m_nTag = tag;
		child.m_Parent = this;
		// Kept in z order; equal z keeps the order of adding.
		int i = m_Children.size();
		while (i > 0 && m_Children.get(i - 1).m_nZOrder > z)
			i--;
		m_Children.add(i, child);
		if (m_bRunning)
			child.onEnter();
	}

	public void removeChild(CCNode child, boolean cleanup) {
		if (child == null || !m_Children.remove(child))
			return;
		if (child.m_bRunning)
			child.onExit();
		if (cleanup)
			child.cleanup();
		child.m_Parent = null;
	}

	public CCNode getChildByTag(int tag) {
		for (CCNode child : m_Children) {
			if (child.m_nTag == tag)
				return child;
		}
		return null;
	}

	public List<CCNode> getChildren() {
		return new ArrayList<CCNode>(m_Children);
	}

	public void onEnter() {
		m_bRunning = true;
		for (CCNode child : getChildren())
			child.onEnter();
	}

	public void onExit() {
		m_bRunning = false;
		for (CCNode child : getChildren())
			child.onExit();
	}

	// Stops the timers and actions of this node and all below it.
	public void cleanup() {
		stopAllActions();
		unscheduleAllSelectors();
		for (CCNode child : getChildren())
			child.cleanup();
	}

	public boolean isRunning() {
		return m_bRunning;
	}

	public void setPosition(float x, float y) {
		position_ = CGPoint.ccp(x, y);
	}

	public CGPoint getPosition() {
		return CGPoint.ccp(position_.x, position_.y);
	}

	public void setScale(float s) {
		m_fScaleX = s;
		m_fScaleY = s;
	}

	public void setScaleX(float s) {
		m_fScaleX = s;
	}

	public void setScaleY(float s) {
		m_fScaleY = s;
	}

	public float getScaleX() {
		return m_fScaleX;
	}

	public float getScaleY() {
		return m_fScaleY;
	}

	public void setVisible(boolean visible) {
		m_bVisible = visible;
	}

	public boolean getVisible() {
		return m_bVisible;
	}

	public void setOpacity(int opacity) {
		m_nOpacity = opacity;
	}

	public int getOpacity() {
		return m_nOpacity;
	}

	public CGSize getContentSize() {
		return CGSize.make(m_ContentSize.width, m_ContentSize.height);
	}

	// A point of this node's content, in the coordinates of the scene.
	public CGPoint convertToWorldSpace(float x, float y) {
		for (CCNode node = this; node != null; node = node.m_Parent) {
			if (node.m_bAnchorCentre) {
				x -= node.m_ContentSize.width / 2;
				y -= node.m_ContentSize.height / 2;
			}
			x = node.position_.x + x * node.m_fScaleX;
			y = node.position_.y + y * node.m_fScaleY;
		}
		return CGPoint.ccp(x, y);
	}

	public CCAction runAction(CCAction action) {
		CCActionManager.sharedManager().addAction(action, this);
		return action;
	}

	public void stopAction(CCAction action) {
		CCActionManager.sharedManager().removeAction(action);
	}

	public void stopAllActions() {
		CCActionManager.sharedManager().removeAllActionsFromTarget(this);
	}

	// Calls the public method selector(float dt) every interval seconds of game time while this node
	// is running. Scheduling a selector again replaces its timer.
	public void schedule(String selector, float interval) {
		unschedule(selector);
		s_Timers.add(new Timer(this, selector, interval));
	}

	public void unschedule(String selector) {
		for (Timer timer : new ArrayList<Timer>(s_Timers)) {
			if (timer.m_Node == this && (selector == null || timer.m_strSelector.equals(selector))) {
				timer.m_bAlive = false;
				s_Timers.remove(timer);
			}
		}
	}

	public void unscheduleAllSelectors() {
		unschedule(null);
	}

	// Holds this node's timers and actions where they are until resumeSchedulerAndActions.
	public void pauseSchedulerAndActions() {
		m_bPaused = true;
	}

	public void resumeSchedulerAndActions() {
		m_bPaused = false;
	}

	public boolean isPaused() {
		return m_bPaused;
	}

	// One frame of game time for every timer; each fires at most once.
	static void tickTimers(float dt) {
		for (Timer timer : new ArrayList<Timer>(s_Timers)) {
			if (!timer.m_bAlive || !timer.m_Node.m_bRunning || timer.m_Node.m_bPaused)
				continue;
			timer.m_fElapsed += dt;
			if (timer.m_fElapsed < timer.m_fInterval)
				continue;
			float elapsed = timer.m_fElapsed;
			timer.m_fElapsed = Math.min(elapsed - timer.m_fInterval, timer.m_fInterval);
			timer.fire(elapsed);
		}
	}

	private static class Timer {
		private final CCNode m_Node;
		private final String m_strSelector;
		private final float m_fInterval;
		private float m_fElapsed;
		private boolean m_bAlive = true;

		private Timer(CCNode node, String selector, float interval) {
			m_Node = node;
			m_strSelector = selector;
			m_fInterval = interval;
		}

		private void fire(float dt) {
			try {
				Method method = m_Node.getClass().getMethod(m_strSelector, float.class);
				method.invoke(m_Node, dt);
			} catch (InvocationTargetException e) {
				throw rethrow(e.getCause());
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
	}

	// What a selector throws reaches the caller as it was thrown.
	public static RuntimeException rethrow(Throwable cause) {
		if (cause instanceof RuntimeException)
			return (RuntimeException) cause;
		if (cause instanceof Error)
			throw (Error) cause;
		return new RuntimeException(cause);
	}
}
