/*
 * Starts DinoRush from a cold start through the Game base class and checks what the start builds:
 * the first layer, the views under the content frame, the ads, the progress read back from the
 * "DinoRush" preferences, the timed intro, the Back-key dialog and the pause and destroy steps.
 * Each test begins with launch() or toMenu(), which reset Global's state fields first, and the
 * base class's close() tears the activity down after every test.
 */
package com.caldario.jurassic.world.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class LaunchTest extends Game {
	/**
	 * Tells the intro from the menu: the title layer gains a CCMenu child only once the menu is
	 * up.
	 */
	private static boolean hasMenu() {
		for (CCNode node : layer().getChildren())
			if (node instanceof CCMenu)
				return true;
		return false;
	}

	// J1, J18
	@Test
	public void launchRunsTheTitleWithBannerInterstitialAndSavedProgress() {
		// The preferences are written before launch so that the activity reads them while it
		// starts; each key's number is the index of the Global array it fills (highScore2 goes to
		// nHighScore[2]).
		prefs().edit().putInt("coins", 1234).putBoolean("sucessStage3", true).putInt("highScore2", 77)
				.putBoolean("getPower1", true).putFloat("musicstate", 0.25f).commit();
		launch();

		assertTrue(layer() instanceof MainScene);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof CCGLSurfaceView);
		assertTrue(content.getChildAt(1) instanceof AdView);
		InterstitialAd ad = field(activity, "interstitial");
		// The stub InterstitialAd counts show() calls, so exactly one show happened during
		// start-up.
		assertEquals(1, ad.getShownCount());
		assertNotNull(DinoRush.tracker);
		assertEquals(320, CCDirector.sharedDirector().winSize().width, 0);
		// The w320dp-h480dp qualifier makes the window 320 wide, so the design scale comes out as
		// 1.
		assertEquals(1, Global.scaled_height, 0);

		assertEquals(1234, Global.coins);
		// No key was saved for stage 0, yet it reads as unlocked while stage 1 stays locked.
		assertTrue(Global.bSuccessStage[0] && Global.bSuccessStage[3] && !Global.bSuccessStage[1]);
		assertEquals(77, Global.nHighScore[2]);
		assertTrue(Global.bGetPower[1]);
		assertEquals(0.25f, Global.fMusicVolume, 0);
		// No "soundstate" key was written, so the sound volume falls back to 1.
		assertEquals(1f, Global.fSoundVolume, 0);
	}

	// J18: what writeUserInfo saves, loadUserInfo reads back.
	@Test
	public void progressWrittenIsReadAtTheNextStart() {
		launch();
		Global.coins = 42;
		Global.bSuccessStage[7] = true;
		Global.nHighScore[7] = 99;
		Global.bGetPower[3] = true;
		Global.fSoundVolume = 0.5f;
		Global.writeUserInfo();
		// Destroys the first activity so that the next launch builds a new one, which has to read
		// the saved values back from the preferences.
		close();

		launch();
		assertEquals(42, Global.coins);
		assertTrue(Global.bSuccessStage[7]);
		assertEquals(99, Global.nHighScore[7]);
		assertTrue(Global.bGetPower[3]);
		assertEquals(0.5f, Global.fSoundVolume, 0);
	}

	// J2
	@Test
	public void introDropsTheTitleThenShowsTheMenuWithMusicAt2s() {
		launch();
		// Child 1 of the title layer is the falling title; it starts at y 960 and is at 360 after
		// 0.6 s.
		CCNode title = layer().getChildren().get(1);
		assertEquals(960, title.getPosition().y, 0);
		idle(0.6);
		assertEquals(360, title.getPosition().y, 0);
		idle(1.2);
		// At 1.8 s there is still no menu and no music, and at 2.1 s there are both, which is why
		// toMenu idles 2.1 s.
		assertFalse(hasMenu());
		assertNull(Global.g_bgSound);
		idle(0.3);
		assertTrue(hasMenu());
		assertEquals(Global.MAIN_STATE, Global.g_State);
		assertTrue(playing(R.raw.menubackground));
		assertFalse(playing(R.raw.background));
	}

	// J16
	@Test
	public void backKeyAsksBeforeEndingTheGame() {
		toMenu();
		// The negative button keeps the game on the menu, and the positive button finishes the
		// activity and leaves no running scene.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0.1);
		assertFalse(activity.isFinishing());
		assertTrue(layer() instanceof MainScene);

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0.1);
		assertTrue(activity.isFinishing());
		assertNull(CCDirector.sharedDirector().getRunningScene());
	}

	// J17
	@Test
	public void pauseStopsTheGameAndItsAdsAndDestroyStopsTheMusic() {
		launch();
		idle(1);
		controller.pause();
		// The menu would appear at 2.1 s, so its absence after 3 s of idling while paused shows
		// that game time stops during a pause.
		idle(3);
		assertFalse(hasMenu());
		// Asked for an ad while paused, the activity shows none: the count stays at 1, and the ad
		// loaded by the stub's posted runnable stays loaded.
		activity.showADS();
		idle(0.1);
		InterstitialAd ad = field(activity, "interstitial");
		assertEquals(1, ad.getShownCount());
		assertTrue(ad.isLoaded());

		controller.resume();
		// The intro resumes where it stopped: 1 s before the pause plus 1.1 s after it reaches the
		// 2.1 s mark.
		idle(1.1);
		assertTrue(hasMenu());
		MediaPlayer music = Global.g_bgSound;
		// Destroy releases the menu music: Global.g_bgSound is cleared and the player it held ends
		// in the END state.
		controller.pause().stop().destroy();
		assertNull(Global.g_bgSound);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
	}
}
