/*
 * Works the store, help and options scenes by taps and drags at design coordinates, and reads
 * their private fields by reflection for item images, the help page position and the slider knobs.
 * Results are checked in Global, in the preferences and in the music player's volume.
 */
package com.caldario.jurassic.world.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.junit.Test;

public class SceneTest extends Game {
	private static String power() {
		return image(((CCSprite) field(layer(), "selectPower")).getTexture());
	}

	// J9: a Sorry on the 6000 power, then Yes on the 5000 one closes the popup.
	@Test
	public void storeBrowsesAndSellsPowersForCoins() {
		// 5500 coins are short of the second power's 6000 but cover the first power's 5000.
		prefs().edit().putInt("coins", 5500).commit();
		toMenu();
		tap(266, 70);
		assertEquals("storeitem01.png", power());
		tap(290, 250);
		assertEquals("storeitem02.png", power());
		tap(160, 50);
		assertEquals("Sorry need more coins.", label());
		assertNull(layer().getChildByTag(6));
		// A tap at (110, 200) while the Sorry is up spends nothing.
		tap(110, 200);
		assertEquals(5500, Global.coins);
		tap(30, 250);
		assertEquals("storeitem01.png", power());

		tap(160, 50);
		assertEquals("Are you sure to spend coins?", label());
		tap(110, 200);
		// Yes at (110, 200) spends 5000 of the 5500, saves the coins and the power, and removes
		// the popup nodes tagged 5 and 7.
		assertEquals(500, Global.coins);
		assertTrue(Global.bGetPower[0]);
		assertEquals(500, prefs().getInt("coins", 0));
		assertTrue(prefs().getBoolean("getPower0", false));
		assertNull(layer().getChildByTag(5));
		assertNull(layer().getChildByTag(7));

		tap(50, 430);
		assertTrue(layer() instanceof MainScene);
	}

	// J10
	@Test
	public void helpPageDragsAndSettlesWithinItsRange() {
		toMenu();
		tap(280, 130);
		CCSprite page = field(layer(), "helpView");
		float origin = ((CGPoint) field(layer(), "originPos")).y;

		// Dragging up 100 leaves the page at origin + 100 once it settles.
		drag(160, 200, 160, 300);
		idle(0.6);
		assertEquals(origin + 100, page.getPosition().y, 0.01);

		// During the drag the page follows to origin - 100, and then it springs back to the
		// origin, the lowest it may rest.
		drag(160, 300, 160, 100);
		assertEquals(origin - 100, page.getPosition().y, 0.01);
		idle(0.6);
		assertEquals(origin, page.getPosition().y, 0.01);

		// A 450 drag settles at origin + 400, the top of the range.
		drag(160, 100, 160, 550);
		idle(0.6);
		assertEquals(origin + 400, page.getPosition().y, 0.01);
	}

	// J11 and its slider rule: the upper slider sets the sound, the lower the music; the bar maps
	// 48..272 to 0..1, and a drag off the bar sets nothing.
	@Test
	public void optionSlidersSetTheVolumesAndComeBackWhereTheyWereLeft() {
		toMenu();
		tap(60, 110);
		// The knob dragged from 272 to 160 gives (160 - 48) / 224 = 0.5.
		drag(272, 260, 160, 260);
		assertEquals(0.5f, Global.fSoundVolume, 0);
		assertEquals(1f, Global.fMusicVolume, 0);
		drag(272, 150, 48, 150);
		// The knob at 48 gives 0, and the drag to 20, off the bar, leaves the music at 0, which
		// also reaches the player's volume.
		drag(48, 150, 20, 150);
		assertEquals(0f, Global.fMusicVolume, 0);
		assertEquals(0f, shadowOf(Global.g_bgSound).getLeftVolume(), 0);
		// Back at (40, 360) saves both volumes to the preferences.
		tap(40, 360);
		assertEquals(0.5f, prefs().getFloat("soundstate", 1), 0);
		assertEquals(0f, prefs().getFloat("musicstate", 1), 0);

		tap(60, 110);
		assertEquals(160, ((CCSprite) field(layer(), "controlSoundSprite")).getPosition().x, 0);
		assertEquals(48, ((CCSprite) field(layer(), "controlMusicSprite")).getPosition().x, 0);

		// (160, 80) resets both volumes to 1, sets the player's volume to 1 and moves the sound
		// knob back to 272.
		tap(160, 80);
		assertEquals(1f, Global.fMusicVolume, 0);
		assertEquals(1f, Global.fSoundVolume, 0);
		assertEquals(1f, shadowOf(Global.g_bgSound).getLeftVolume(), 0);
		assertEquals(272, ((CCSprite) field(layer(), "controlSoundSprite")).getPosition().x, 0);
	}
}
