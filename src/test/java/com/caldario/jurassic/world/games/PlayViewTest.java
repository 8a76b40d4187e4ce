/*
 * Plays stage 1 through taps and tilts after skipping its story, and reads PlayView's private
 * fields by reflection: m_nMeters, hero, bgSprite, objectArray, its labels and the m_bTouched and
 * m_bGameOver flags. Writing m_nMeters directly forces a stage to completion without running its
 * whole distance. The timeline, counted from the skip tap, shows "3" at about 2 s, "2" at 3 s, GO
 * by 5 s and the hero by 6 s, so the tests idle 8.1 s before acting, once the run is moving.
 */
package com.caldario.jurassic.world.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class PlayViewTest extends Game {
	// A run of stage 1 (the story skipped), at its start.
	private PlayView run() {
		// (160, 70) opens stage select, (160, 50) plays stage 1, and (260, 40) skips its story.
		toMenu();
		tap(160, 70);
		tap(160, 50);
		tap(260, 40);
		return (PlayView) layer();
	}

	private static int meters(PlayView run) {
		return field(run, "m_nMeters");
	}

	private static CCNode hero(PlayView run) {
		return field(run, "hero");
	}

	/**
	 * The node tagged 6 holds the end-of-run buttons: 3 when Next is offered and 2 when it is not.
	 */
	private static int buttons(PlayView run) {
		return run.getChildByTag(6).getChildren().size();
	}

	// J12: the countdown, then the hero, the scrolling world, the meters and a coin taken.
	@Test
	public void runCountsDownThenScrollsCountsAndCollects() {
		PlayView run = run();
		idle(2);
		assertEquals("3", ((CCLabelAtlas) field(run, "lblStart")).getString());
		idle(1);
		assertEquals("2", ((CCLabelAtlas) field(run, "lblStart")).getString());
		idle(2);
		assertTrue(shown().contains("start_go.png"));
		idle(1);
		assertTrue(shown().contains("hero_01.png"));
		idle(2.1);
		CCSprite[] bg = field(run, "bgSprite");
		float y = bg[0].getPosition().y;
		ArrayList<Food> objects = field(run, "objectArray");
		// The first object is moved 10 units above the hero so that the next frame collects it:
		// coins go from 0 on a fresh start to 1, and the coin is hidden.
		Food coin = objects.get(0);
		coin.setPosition(hero(run).getPosition().x, hero(run).getPosition().y + 10);
		idle(0.1);
		assertTrue(bg[0].getPosition().y < y);
		assertEquals(1, Global.coins);
		assertEquals("1", ((CCLabelAtlas) field(run, "lblCoins")).getString());
		assertFalse(coin.getVisible());
		idle(1);
		// The distance grows with time, and lblMeter shows the same number.
		assertTrue(meters(run) > 0);
		assertEquals(String.valueOf(meters(run)), ((CCLabelAtlas) field(run, "lblMeter")).getString());
	}

	// J12: a tap jumps, a tilt steers, and the trees end the run.
	@Test
	public void tapJumpsAndTiltSteersIntoTheTrees() {
		PlayView run = run();
		idle(8.1);
		// A tap in the upper field sets m_bTouched and enlarges the hero for a jump, which is over
		// within 1 s.
		tap(160, 300);
		assertTrue((Boolean) field(run, "m_bTouched"));
		assertTrue(hero(run).getScaleX() > 1);
		idle(1);
		assertFalse((Boolean) field(run, "m_bTouched"));

		float x = hero(run).getPosition().x;
		// A tilt of +8 on x moves the hero left, and within 3 s it hits the trees, which ends the
		// run.
		tilt(8);
		assertTrue(hero(run).getPosition().x < x);
		idle(3);
		assertTrue((Boolean) field(run, "m_bGameOver"));
		assertTrue(shown().contains("bg_gameover.png"));
	}

	// J13: a jump paused on its way ends after Continue.
	@Test
	public void pauseStopsTheRunContinueResumesRetryRestarts() {
		PlayView run = run();
		idle(8.1);
		tap(160, 300);
		// The jump is 0.5 s old when (266, 40) pauses the game; the backgrounds stand still for 2
		// s, Continue at (60, 240) moves them again, and the jump ends within 0.6 s after that.
		idle(0.5);
		tap(266, 40);
		assertTrue(shown().contains("bg_pause.png"));
		CCSprite[] bg = field(run, "bgSprite");
		float y = bg[0].getPosition().y;
		idle(2);
		assertEquals(y, bg[0].getPosition().y, 0);
		tap(60, 240);
		assertFalse(shown().contains("bg_pause.png"));
		assertTrue(bg[0].getPosition().y < y);
		idle(0.6);
		assertFalse((Boolean) field(run, "m_bTouched"));

		tap(266, 40);
		// Retry in the pause menu builds a new PlayView.
		tap(147, 150);
		assertTrue(layer() instanceof PlayView);
		assertNotSame(run, layer());
	}

	// J14: game over keeps the best distance; Main goes back to the menu's music and asks for an ad.
	@Test
	public void gameOverShowsTheDistancesAndMainReturnsToTheMenuMusic() {
		// The saved best of 900 is larger than this short run, so it stays, and the end screen
		// shows 900 together with the run's distance in its second-to-last digits label.
		prefs().edit().putInt("highScore0", 900).commit();
		PlayView run = run();
		idle(8.1);
		tilt(8);
		idle(3);
		assertTrue(shown().contains("bg_gameover.png"));
		assertEquals(900, Global.nHighScore[0]);
		ArrayList<String> digits = new ArrayList<String>();
		for (CCNode node : run.getChildren())
			if (node instanceof CCLabelAtlas)
				digits.add(((CCLabelAtlas) node).getString());
		assertTrue(digits.contains("900"));
		assertEquals(String.valueOf(meters(run)), digits.get(digits.size() - 2));

		// Main at (70, 200) restores the menu music and shows a second interstitial after the one
		// from launch.
		tap(70, 200);
		assertTrue(layer() instanceof MainScene);
		assertTrue(playing(R.raw.menubackground));
		assertEquals(2, ((InterstitialAd) field(activity, "interstitial")).getShownCount());
	}

	// J14: Retry after game over.
	@Test
	public void retryAfterGameOverStartsTheRunAgain() {
		PlayView run = run();
		idle(8.1);
		tilt(8);
		idle(3);
		// Retry on the game-over screen is at (170, 100), and the new run starts at 0 m.
		tap(170, 100);
		assertTrue(layer() instanceof PlayView);
		assertNotSame(run, layer());
		assertEquals(0, meters((PlayView) layer()));
	}

	// J15: 247 m on stage 1 unlocks stage 2; Next opens it.
	@Test
	public void completingAStageUnlocksTheNextAndNextOpensIt() {
		PlayView run = run();
		ReflectionHelpers.setField(run, "m_nMeters", 247);
		idle(9.2);
		// The congratulation shows 9.2 s after the skip; the unlock of stage 2 is set in Global
		// and in the preferences, and Next at (160, 80) opens stage 2's backdrop.
		assertTrue(shown().contains("bg_congrat.png"));
		assertEquals(3, buttons(run));
		assertTrue(Global.bSuccessStage[1]);
		tap(160, 80);
		assertTrue(layer() instanceof PlayView);
		assertTrue(shown().contains("BG_02.png"));
		assertTrue(prefs().getBoolean("sucessStage1", false));
	}

	// J15: the last stage completes with Retry and Main only, and keeps the best distance.
	@Test
	public void completingStage8OffersNoNextAndKeepsTheBest() {
		prefs().edit().putBoolean("sucessStage7", true).commit();
		toMenu();
		tap(160, 70);
		// Seven arrow taps step from stage 1 to stage 8.
		for (int i = 0; i < 7; i++)
			tap(300, 210);
		tap(160, 50);
		PlayView run = (PlayView) layer();
		assertTrue(shown().contains("BG_08.png"));
		ReflectionHelpers.setField(run, "m_nMeters", 247);
		idle(9.2);
		assertTrue(shown().contains("bg_congrat.png"));
		assertEquals(2, buttons(run));
		tap(50, 180);
		assertTrue(layer() instanceof MainScene);
		// With no earlier best saved for stage 8, the 247 m is stored as highScore7.
		assertEquals(247, prefs().getInt("highScore7", 0));
	}
}
