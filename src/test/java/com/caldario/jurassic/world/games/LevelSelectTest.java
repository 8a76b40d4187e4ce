/*
 * Works the stage select screen by taps at design coordinates: it is reached from the menu's (160,
 * 70), the arrows are at (30, 210) and (300, 210), Play is at (160, 50) and Back at (40, 440). The
 * selected stage is read as the asset name of selectSprite's texture, where a _01 suffix marks an
 * unlocked stage and _02 a locked one, and the price is read from m_lblPassCoins. Popup messages
 * come from label(), and the popup nodes carry tags 5 and 7.
 */
package com.caldario.jurassic.world.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.junit.Test;

public class LevelSelectTest extends Game {
	private void toStages() {
		toMenu();
		tap(160, 70);
	}

	/**
	 * Matches the selected stage's texture pixels against the assets through image().
	 */
	private static String stage() {
		return image(((CCSprite) field(layer(), "selectSprite")).getTexture());
	}

	private static CCLabelAtlas price() {
		return field(layer(), "m_lblPassCoins");
	}

	// J5
	@Test
	public void arrowsBrowseStagesShowingTheLockedPriceAndBackReturns() {
		toStages();
		assertEquals("stage_01_01.png", stage());
		tap(300, 210);
		// Stage 2 is locked on a fresh start, so it shows its _02 image and the 5000 price.
		assertEquals("stage_02_02.png", stage());
		assertTrue(price().getVisible());
		assertEquals("5000", price().getString());
		tap(30, 210);
		assertEquals("stage_01_01.png", stage());
		assertFalse(price().getVisible());
		tap(40, 440);
		assertTrue(layer() instanceof MainScene);
	}

	// J6
	@Test
	public void playOnAnUnlockedStageStopsTheMenuMusicAndOpensItsGame() {
		// Saved flag 1 unlocks stage 2, while Global.g_nStageIndex counts stages from 1 and so
		// reads 2.
		prefs().edit().putBoolean("sucessStage1", true).commit();
		toStages();
		tap(300, 210);
		assertEquals("stage_02_01.png", stage());
		tap(160, 50);
		assertTrue(layer() instanceof PlayView);
		assertEquals(2, Global.g_nStageIndex);
		assertTrue(shown().contains("BG_02.png"));
		assertTrue(playing(R.raw.background));
	}

	// J7: too few coins
	@Test
	public void unlockWithTooFewCoinsSaysSorryAndBlocksInputFor5s() {
		toStages();
		tap(300, 210);
		tap(160, 50);
		assertEquals("Sorry need more coins.", label());
		// The Sorry popup blocks the arrows: 0.1 s later the tap leaves the stage unchanged, and
		// at 0.1 + 0.1 + 4.9 = 5.1 s after the popup, past the 5 s block, the arrow moves on.
		tap(300, 210);
		assertEquals("stage_02_02.png", stage());
		idle(4.9);
		tap(300, 210);
		assertEquals("stage_03_02.png", stage());
		assertFalse(Global.bSuccessStage[1]);
	}

	// J7: enough coins, after a Sorry on stage 4; No changes nothing and closes the popup, Yes
	// spends, unlocks and saves.
	@Test
	public void unlockWithEnoughCoinsAsksThenSpendsAndSaves() {
		// 6000 coins fall short of stage 4's 7000 price but cover stage 2's 5000, so the test gets
		// the Sorry first and then goes back two stages.
		prefs().edit().putInt("coins", 6000).commit();
		toStages();
		tap(300, 210);
		tap(300, 210);
		tap(300, 210);
		tap(160, 50);
		assertEquals("Sorry need more coins.", label());
		idle(5);
		tap(30, 210);
		tap(30, 210);
		tap(160, 50);
		assertEquals("Are you sure to spend coins?", label());
		// The No button is at (220, 200) and Yes at (120, 200).
		tap(220, 200);
		assertNull(layer().getChildByTag(5));
		assertNull(layer().getChildByTag(7));
		assertEquals(6000, Global.coins);
		assertFalse(Global.bSuccessStage[1]);

		tap(160, 50);
		tap(120, 200);
		// 6000 - 5000 = 1000 coins remain, and both the coins and the unlock reach the preferences
		// while the screen stays on stage select.
		assertEquals(1000, Global.coins);
		assertTrue(Global.bSuccessStage[1]);
		assertEquals("stage_02_01.png", stage());
		assertEquals(1000, prefs().getInt("coins", 0));
		assertTrue(prefs().getBoolean("sucessStage1", false));
		assertTrue(layer() instanceof LevelSelect);
	}

	// J8: the story frames, one each 4 s, then the game; the arrows stay still meanwhile.
	@Test
	public void firstPlayOfStage1TellsTheStoryThenOpensTheGame() {
		toStages();
		tap(160, 50);
		CCSprite[] story = field(layer(), "storySprite");
		// During the story the music has stopped and the arrow taps leave the selected stage
		// unchanged.
		assertNull(Global.g_bgSound);
		assertTrue(story[0].getOpacity() > 0);
		assertEquals(0, story[1].getOpacity());
		tap(300, 210);
		assertEquals("stage_01_01.png", stage());
		idle(4.5);
		assertTrue(story[1].getOpacity() > 0);
		idle(19);
		// The game opens between 23.7 s (0.1 + 0.1 + 4.5 + 19) and 24.3 s after Play.
		assertTrue(layer() instanceof LevelSelect);
		idle(0.6);
		assertTrue(layer() instanceof PlayView);
		assertTrue(shown().contains("BG_01.png"));
	}

	// J8: the skip button; later plays of stage 1 open the game at once.
	@Test
	public void skipOpensTheGameAndTheStoryIsToldOnce() {
		toStages();
		tap(160, 50);
		// (260, 40) is the skip button; in the run, (266, 40) pauses and (245, 240) then returns
		// to the menu.
		tap(260, 40);
		assertTrue(layer() instanceof PlayView);
		CCNode run = layer();

		idle(8.2);
		tap(266, 40);
		tap(245, 240);
		assertTrue(layer() instanceof MainScene);
		tap(160, 70);
		tap(160, 50);
		assertTrue(layer() instanceof PlayView);
		// The second play of stage 1 opens a new PlayView with no story in between.
		assertTrue(layer() != run);
	}
}
