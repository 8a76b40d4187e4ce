package com.caldario.jurassic.world.games;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs DinoRush in Robolectric, its host, on a 320x480 screen, and plays it as a player does: taps
 * and drags on the GL view (at design coordinates, origin bottom-left), tilts, the Back key and
 * game time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp")
public abstract class Game {
	private static final Map<String, Bitmap> s_Assets = new LinkedHashMap<String, Bitmap>();

	protected ActivityController<DinoRush> controller;
	protected DinoRush activity;

	// Starts the game as after a fresh process start; the host gives the device an accelerometer
	// and the raw sounds their media.
	protected DinoRush launch() {
		Global.g_State = Global.TITLE_STATE;
		Global.g_bStory = false;
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		controller = Robolectric.buildActivity(DinoRush.class);
		shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		activity = controller.setup().get();
		return activity;
	}

	@After
	public void close() {
		if (controller != null && !activity.isDestroyed())
			controller.pause().stop().destroy();
	}

	protected static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("DinoRush", Context.MODE_PRIVATE);
	}

	protected static void idle(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	// The main menu, after the intro on a fresh start.
	protected void toMenu() {
		launch();
		idle(2.1);
	}

	protected static CCNode layer() {
		return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	// The message of the popup that the store and the stage select show (tag 7).
	protected static String label() {
		return ((CCLabel) layer().getChildByTag(7)).getString();
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(0.1);
	}

	protected void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		touch(MotionEvent.ACTION_MOVE, x2, y2);
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	private void touch(int action, float x, float y) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		content.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 480 - y, 0));
	}

	protected void tilt(float x) {
		Sensor sensor = sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensor).setTimestamp(0).setValues(new float[] { x, 0, 0 }).build());
	}

	private SensorManager sensors() {
		return (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
	}

	// Whether the background track playing is that raw sound.
	protected boolean playing(int rawId) {
		return Global.g_bgSound != null && Global.g_bgSound.isPlaying() && shadowOf(Global.g_bgSound).getDataSource()
				.equals(DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + rawId));
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object object, String name) {
		return (T) ReflectionHelpers.getField(object, name);
	}

	// The asset file a texture shows.
	protected static String image(CCTexture2D tex) {
		try {
			if (s_Assets.isEmpty()) {
				for (String name : RuntimeEnvironment.getApplication().getAssets().list("")) {
					if (name.endsWith(".png"))
						s_Assets.put(name, BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(name)));
				}
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		for (Map.Entry<String, Bitmap> asset : s_Assets.entrySet()) {
			if (asset.getValue().sameAs(tex.getBitmap()))
				return asset.getKey();
		}
		return null;
	}

	// The images of the visible sprites of the running scene.
	protected static List<String> shown() {
		List<String> names = new ArrayList<String>();
		collect(CCDirector.sharedDirector().getRunningScene(), names);
		return names;
	}

	private static void collect(CCNode node, List<String> names) {
		if (!node.getVisible())
			return;
		if (node instanceof CCSprite && ((CCSprite) node).getTexture() != null)
			names.add(image(((CCSprite) node).getTexture()));
		for (CCNode child : node.getChildren())
			collect(child, names);
	}
}
