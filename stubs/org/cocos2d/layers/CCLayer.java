// Stand-in for the cocos2d-android engine, which no registry serves: a layer of a scene that may
// take the touches of the GL view and the device's accelerometer while it runs.
package org.cocos2d.layers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
	protected boolean isTouchEnabled_;
	protected boolean isAccelerometerEnabled_;

	private SensorManager m_SensorManager;

	private final SensorEventListener m_AccelListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			ccAccelerometerChanged(event.values[0], event.values[1], event.values[2]);
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	public CCLayer() {
		m_ContentSize = CCDirector.sharedDirector().winSize();
	}

	/**
	 * Only records the flag, which CCGLSurfaceView checks on each touch; the engine instead adds
	 * or removes the running layer at its touch dispatcher.
	 */
	public void setIsTouchEnabled(boolean enabled) {
		isTouchEnabled_ = enabled;
	}

	public boolean isTouchEnabled() {
		return isTouchEnabled_;
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}

	public void ccAccelerometerChanged(float accelX, float accelY, float accelZ) {
	}

	@Override
	public void onEnter() {
		super.onEnter();
		if (!isAccelerometerEnabled_)
			return;
		SensorManager sm = (SensorManager) CCDirector.sharedDirector().getActivity().getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null && sm.registerListener(m_AccelListener, sensor, SensorManager.SENSOR_DELAY_GAME))
			m_SensorManager = sm;
	}

	@Override
	public void onExit() {
		if (m_SensorManager != null) {
			m_SensorManager.unregisterListener(m_AccelListener);
			m_SensorManager = null;
		}
		super.onExit();
	}
}
