/*
 * Calls the game's classes directly instead of tapping: Food's outline collision against a Dino,
 * Bound's factory and the static kind it records, stage prices through LevelSelect's handlers and
 * power prices through StoreScene's. Each test launches first so that the director and the texture
 * cache exist.
 */
package com.caldario.jurassic.world.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCTextureCache;
import org.junit.Test;

public class RulesTest extends Game {
	// Dino mum hits come from its outline's edges crossing the hero's.
	@Test
	public void dinoMumCollidesOnlyWhereTheOutlinesCross() {
		launch();
		Food mum = Food.foodWithType(Food.Obstacle_Mum);
		Dino hero = new Dino(CCTextureCache.sharedTextureCache().addImage("hero_01.png"));
		mum.setPosition(160, 200);

		// Placed on the same spot as the outline, the hero collides; 140 units lower or 100 units
		// to the right, it does not.
		hero.setPosition(160, 200);
		assertTrue(mum.DinoCollision(hero));
		// The hero's top edge across the outline's vertical edge.
		hero.setPosition(140, 150);
		assertTrue(mum.DinoCollision(hero));
		hero.setPosition(160, 60);
		assertFalse(mum.DinoCollision(hero));
		hero.setPosition(260, 200);
		assertFalse(mum.DinoCollision(hero));
	}

	@Test
	public void boundTypesGiveTheirKindAndOutOfRangeGivesNull() {
		launch();
		// boundWithType records the kind and type in Bound's static fields as a side effect, so
		// each kind is read right after the call.
		assertEquals("tree01_1.png", image(Bound.boundWithType(Bound.Tree1).getTexture()));
		assertEquals(Bound.BOUND, Bound.m_Kind);
		Bound.boundWithType(Bound.Tree6_Shadow);
		assertEquals(Bound.SHADOW, Bound.m_Kind);
		assertEquals("tree04_2.png", image(Bound.boundWithType(Bound.Cactus2).getTexture()));
		Bound.boundWithType(Bound.SmallFlower);
		assertEquals(Bound.ROAD, Bound.m_Kind);

		// Type 29 gives no sprite, yet m_type still records 29 and m_Kind reads ROAD.
		assertNull(Bound.boundWithType(29));
		assertEquals(29, Bound.m_type);
		assertEquals(Bound.ROAD, Bound.m_Kind);
	}

	// Stage n shows and asks the price nPassCoins[n - 2]; coins equal to it are enough.
	@Test
	public void stagePricesRiseBy1000AndTheExactPriceIsEnough() {
		toMenu();
		tap(160, 70);
		LevelSelect stages = (LevelSelect) layer();
		for (int stage = 2; stage <= 8; stage++) {
			stages.OnNext();
			// The price is 3000 + stage × 1000: 5000 for stage 2 up to 11000 for stage 8.
			assertEquals(String.valueOf(3000 + stage * 1000), ((CCLabelAtlas) field(stages, "m_lblPassCoins")).getString());
		}
		Global.coins = 11000;
		// 11000 coins equal stage 8's price, and the confirmation appears rather than the Sorry.
		stages.OnPlay(null);
		assertEquals("Are you sure to spend coins?", label());
	}

	// Powers cost 5000, 6000, 10000 and 10000.
	@Test
	public void storePricesDependOnThePower() {
		toMenu();
		tap(266, 70);
		StoreScene store = (StoreScene) layer();
		// Two next() calls reach the third power, whose price of 10000 is one coin more than 9999.
		Global.coins = 9999;
		store.next(null);
		store.next(null);
		store.upgrade(null);
		assertEquals("Sorry need more coins.", label());
		Global.coins = 10000;
		store.next(null);
		store.upgrade(null);
		// The fourth power also costs 10000, and buying it leaves 0 coins and leaves power 2
		// unowned.
		store.OnYes(null);
		assertEquals(0, Global.coins);
		assertTrue(Global.bGetPower[3]);
		assertFalse(Global.bGetPower[2]);
	}
}
