// Stand-in for the cocos2d-android engine, which no registry serves. Nothing is drawn: the director
// runs one scene and moves it with game time, about 60 frames a second posted on the UI thread's
// Looper, each frame advancing the timers and actions of the running scene by the time that passed
// on SystemClock.uptimeMillis.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.layers.CCScene;
import org.cocos2d.transitions.CCTransitionScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static final long FRAME_MILLIS = 16;

	private static CCDirector s_Director;

	private Activity m_Activity;
	private CCScene m_RunningScene;
	private boolean m_bPaused;
	private long m_lLastFrame;
	private Handler m_Handler;

	private final Runnable m_Frame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			float dt = (now - m_lLastFrame) / 1000.0f;
			m_lLastFrame = now;
			CCNode.tickTimers(dt);
			CCActionManager.sharedManager().update(dt);
			if (m_RunningScene != null && !m_bPaused)
				m_Handler.postDelayed(this, FRAME_MILLIS);
		}
	};

	public static CCDirector sharedDirector() {
		if (s_Director == null)
			s_Director = new CCDirector();
		return s_Director;
	}

	// The Activity of the CCGLSurfaceView made last.
	public Activity getActivity() {
		return m_Activity;
	}

	public void setActivity(Activity activity) {
		m_Activity = activity;
	}

	// Nothing is drawn into the view; its touches reach the running scene through the view itself.
	public void attachInView(View view) {
	}

	// The display's size in pixels.
	public CGSize winSize() {
		DisplayMetrics metrics = new DisplayMetrics();
		m_Activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return CGSize.make(metrics.widthPixels, metrics.heightPixels);
	}

	// From view coordinates (origin top-left) to GL coordinates (origin bottom-left).
	public CGPoint convertToGL(CGPoint p) {
		return CGPoint.ccp(p.x, winSize().height - p.y);
	}

	public CCScene getRunningScene() {
		return m_RunningScene;
	}

	public void runWithScene(CCScene scene) {
		replaceScene(scene);
	}

	// The scene a transition leads to runs at once; the scene left behind stops its timers and
	// actions.
	public void replaceScene(CCScene scene) {
		if (scene instanceof CCTransitionScene)
			scene = ((CCTransitionScene) scene).getInScene();
		CCScene old = m_RunningScene;
		m_RunningScene = scene;
		if (old != null) {
			old.onExit();
			old.cleanup();
		}
		scene.onEnter();
		startFrames();
	}

	public void pause() {
		m_bPaused = true;
		stopFrames();
	}

	public void onResume() {
		m_bPaused = false;
		startFrames();
	}

	public void end() {
		stopFrames();
		if (m_RunningScene != null) {
			CCScene old = m_RunningScene;
			m_RunningScene = null;
			old.onExit();
			old.cleanup();
		}
	}

	private void startFrames() {
		if (m_RunningScene == null || m_bPaused)
			return;
		stopFrames();
		m_lLastFrame = SystemClock.uptimeMillis();
		m_Handler.postDelayed(m_Frame, FRAME_MILLIS);
	}

	private void stopFrames() {
		if (m_Handler == null || m_Handler.getLooper() != Looper.getMainLooper())
			m_Handler = new Handler(Looper.getMainLooper());
		m_Handler.removeCallbacks(m_Frame);
	}
}
