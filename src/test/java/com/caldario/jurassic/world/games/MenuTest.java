/*
 * Opens each menu button's scene by taps at design coordinates and returns with that scene's own
 * back button, checking that the menu comes back without replaying the title intro.
 */
package com.caldario.jurassic.world.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class MenuTest extends Game {
	private void assertMenuAtOnce() {
		assertTrue(layer() instanceof MainScene);
		// The Play button's image is shown and the title's is not, so the menu is up at once, with
		// no intro.
		assertTrue(shown().contains("BT_play01.png"));
		assertFalse(shown().contains("T_title.png"));
	}

	// J3
	@Test
	public void menuButtonsOpenTheirScenesAndBackShowsTheMenuWithoutIntro() {
		toMenu();
		tap(160, 70);
		assertTrue(layer() instanceof LevelSelect);
		tap(40, 440);
		assertMenuAtOnce();

		tap(266, 70);
		assertTrue(layer() instanceof StoreScene);
		tap(50, 430);
		assertMenuAtOnce();

		tap(280, 130);
		assertTrue(layer() instanceof HelpScene);
		tap(40, 440);
		assertMenuAtOnce();

		tap(60, 110);
		assertTrue(layer() instanceof OptionScene);
		tap(40, 360);
		assertMenuAtOnce();
	}

	// J4
	@Test
	public void facebookButtonOpensThePageInTheBrowser() {
		toMenu();
		// (50, 30) starts a VIEW intent, and the game stays on the menu.
		tap(50, 30);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getData().getHost().endsWith("facebook.com"));
		assertTrue(layer() instanceof MainScene);
	}
}
