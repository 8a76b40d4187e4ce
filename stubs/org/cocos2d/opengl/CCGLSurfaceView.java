// Stand-in for the cocos2d-android engine, which no registry serves: the view the game runs in.
// Nothing is drawn. Its touches go to the running scene: to the menu whose item they land on, or
// else to each running layer that takes touches.
package org.cocos2d.opengl;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCGLSurfaceView extends View {
	// The menu that took the touch now going on.
	private CCMenu m_TouchedMenu;

	public CCGLSurfaceView(Context context) {
		super(context);
		CCDirector.sharedDirector().setActivity((Activity) context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		CCScene scene = CCDirector.sharedDirector().getRunningScene();
		if (scene == null)
			return true;
		CGPoint p = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		int action = event.getActionMasked();

		if (action == MotionEvent.ACTION_DOWN) {
			m_TouchedMenu = null;
			ArrayList<CCNode> menus = new ArrayList<CCNode>();
			collect(scene, CCMenu.class, menus);
			// The menu drawn last is on top.
			for (int i = menus.size() - 1; i >= 0 && m_TouchedMenu == null; i--) {
				if (((CCMenu) menus.get(i)).touchBegan(p))
					m_TouchedMenu = (CCMenu) menus.get(i);
			}
		}
		if (m_TouchedMenu != null) {
			if (action == MotionEvent.ACTION_MOVE)
				m_TouchedMenu.touchMoved(p);
			else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				CCMenu menu = m_TouchedMenu;
				m_TouchedMenu = null;
				menu.touchEnded(p);
			}
			return true;
		}

		ArrayList<CCNode> layers = new ArrayList<CCNode>();
		collect(scene, CCLayer.class, layers);
		for (CCNode node : layers) {
			CCLayer layer = (CCLayer) node;
			// A handler before this one may have replaced the scene.
			if (!layer.isRunning() || !layer.isTouchEnabled())
				continue;
			if (action == MotionEvent.ACTION_DOWN)
				layer.ccTouchesBegan(event);
			else if (action == MotionEvent.ACTION_MOVE)
				layer.ccTouchesMoved(event);
			else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				layer.ccTouchesEnded(event);
		}
		return true;
	}

	// The visible nodes of a kind, in the order they are drawn.
	private static void collect(CCNode node, Class<?> kind, ArrayList<CCNode> found) {
		if (!node.getVisible())
			return;
		if (kind.isInstance(node))
			found.add(node);
		for (CCNode child : node.getChildren())
			collect(child, kind, found);
	}
}
