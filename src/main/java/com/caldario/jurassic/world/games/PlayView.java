/*
 * Runs one stage of a scrolling runner as a cocos2d layer. The constructor builds two background
 * tiles, the HUD, ten object slots with shadows and twenty roadside bounds, then a one-second
 * countdown chain (startGameReady, then ready) creates the hero and schedules backgroundProc,
 * boundProc, gameStart and countDistance. Each gameStart tick moves and recycles objects, then
 * controlSpeed tests collisions and adjusts speed. The shared speed field sets scroll rate,
 * distance gained and jump length, and at zero or below the game ends. Pickup flags gate touch,
 * tilt and collisions until timed stop callbacks clear them, and the end and pause overlays offer
 * buttons that replace the scene.
 */
package com.caldario.jurassic.world.games;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

@SuppressWarnings("unused")
public class PlayView extends CCLayer {
	/**
	 * Number of object slots; getObjectTypeOfIndex gives each index 0..9 a fixed role, so changing
	 * this count also needs that table changed.
	 */
	private final int FOOD_COUNT = 10; // Objects count

	/**
	 * Bounds alternate by index: even indices form the left column and odd ones the right column.
	 */
	private final int TREE_COUNT = 20; // Tree count.

	/**
	 * Width of the random draw in slot 1: the power type is Food.Power_Water plus a value from 0
	 * to POWER_TYPE - 1.
	 */
	private final int POWER_TYPE = 6; // Power count.

	//////////////////////////////////////////////////////////////////////////////////////////////////
	// SoundEngine
	private SoundEngine m_sound;

	/**
	 * Read once in the constructor and used for all centering and for the hero's start position.
	 */
	private CGSize winSize;

	/**
	 * Height at which a recycled object reappears; half of it is where the first slot starts when
	 * the stage loads.
	 */
	private final float COIN_START_POSY = 1350 * Global.g_rY;

	/**
	 * Vertical gap that resetObjects adds to m_nCoinInterval after placing each object.
	 */
	private final float INTERVAL = 150 * Global.g_rY;

	// Trees
	private ArrayList<Bound> boundArray;

	// Objects
	private ArrayList<Food> objectArray;

	/**
	 * Kept parallel to objectArray by index: slot i's shadow is shadowArray.get(i), and objectProc
	 * reuses shadows instead of replacing them.
	 */
	private ArrayList<Food> shadowArray;

	// lblStart
	private CCLabelAtlas lblStart;

	// Tags
	private final int Tag_PauseMenu = 7;

	/**
	 * Used both for the game-over background and for the stage-complete background.
	 */
	private final int Tag_GameoverBg = 4;

	private final int Tag_GameOverBtn = 6;

	/**
	 * Tags the pause background; the pause menu is its child, so OnContinue removes both by
	 * removing this one tag.
	 */
	private final int Tag_ResumeMenu = 8;

	// game state
	private boolean m_bTouched, m_bGameOver, m_bPause, m_bStart, m_bUnKill;

	/**
	 * One direction flag is shared by every red coin and one by every Dino mum, so two mums on
	 * screen at once turn together.
	 */
	private boolean m_bCoinDir, m_bDinoMumDir;

	/**
	 * Each is set by a pickup in controlSpeed and cleared by its own scheduled stop callback.
	 */
	private boolean m_bMagnet, m_bEatMushroom, m_bEatMotor;

	/**
	 * m_bPassWater is reset at the start of every controlSpeed call and set again only while the
	 * hero overlaps water.
	 */
	private boolean m_bPassWater, m_bBornFire;

	// Current content
	private int m_nMeters, m_nCoins;

	/**
	 * Drives scrolling (each tick moves the world down by speed * 0.8 * Global.scaled_height),
	 * distance gained, jump duration and tilt strength; a value of zero or below ends the game.
	 */
	private float speed;

	// Side panel
	private CCLabelAtlas lblCoins;

	private CCLabelAtlas lblMeter;

	// Manager
	private AudioManager mgr;

	// SoundPool
	private SoundPool soundPool;

	/**
	 * Maps a raw sound resource id to the id SoundPool.load returned for it; playSound looks ids
	 * up here.
	 */
	private HashMap<Integer, Integer> soundPoolMap;

	// Dino
	private Dino hero;

	private CCSprite heroShadow;

	/**
	 * Y of the last left-column bound as placed by loadTrees; boundProc respawns left bounds from
	 * here and never updates it.
	 */
	private float lastBeforePosY;

	/**
	 * Y of the last right-column bound as placed by loadTrees; the right-column counterpart of
	 * lastBeforePosY.
	 */
	private float lastPosY;

	/**
	 * Step counter for ready(): 0-2 show 3, 2, 1; 3 shows GO; 4 creates the hero; 5 waits; 6
	 * starts play and leaves it at 7.
	 */
	private int nReadyIdx;

	// Unkill state.
	private boolean m_bUnKillPower;

	/**
	 * Y where resetObjects puts the next object; it grows by INTERVAL after each placement and
	 * jumps back to COIN_START_POSY whenever objectProc recycles a slot.
	 */
	private float m_nCoinInterval;

	// ALPHA SPRITE
	private CCSprite alphaSprite;

	/**
	 * Per-column Y counters for the next bound, advanced by resetBound; starting at 0, the first
	 * left and right bounds sit at the bottom.
	 */
	private float m_nLeftTreeInterval, m_nRightTreeInterval;

	// ANIMATION
	private ArrayList<CCSpriteFrame> expArray;
	
	// Delta of Accelerometer.
	private float m_fDelta;

	// Background
	private CCSprite[] bgSprite;

	// //////////////////////////////////////////////////////////////////////////////////////////////////

	public PlayView() {
		// ad
		Global.g_Activity.hideBanner();
		// Kept at 1 while a stage plays; goMenu puts it back to 0 when it shows ads again.
		DinoRush.m_Val_Ad = 1;

		winSize = CCDirector.sharedDirector().winSize();

		expArray = new ArrayList<CCSpriteFrame>();

		// Set the positions of background images.
		m_fDelta = 0;
		// Two tiles of the same stage image stacked vertically; backgroundProc moves whichever has
		// left the bottom to sit above the other.
		bgSprite = new CCSprite[2];

		String fileName;
		for (int idx = 0; idx < 2; idx++) {
			// Both tiles use the same file, picked by the current stage index.
			fileName = String.format("BG_0%d.png", Global.g_nStageIndex);
			bgSprite[idx] = CCSprite.sprite(fileName);
			bgSprite[idx].setScaleX(Global.scaled_width * 2.0f);
			bgSprite[idx].setScaleY(Global.scaled_height);
			this.addChild(bgSprite[idx], 0);
		}
		// set the position of 1st bg.
		bgSprite[0].setPosition(winSize.width / 2, bgSprite[0].getContentSize().height * Global.scaled_height / 2);
		// set the position of 2nd bg.
		bgSprite[1].setPosition(winSize.width
				/ 2,
				bgSprite[0].getPosition().y
						+ (bgSprite[0].getContentSize().height + bgSprite[1]
								.getContentSize().height) * Global.scaled_height / 2 - 10 * Global.scaled_height);

		// Starts the countdown chain: startGameReady fires after one second, then ready() runs
		// once per second, so play begins about eight seconds after construction.
		schedule("startGameReady", 1.0f);

		// initInfo creates lblMeter and lblCoins and enables input, and loadSound fills
		// soundPoolMap before anything calls playSound.
		initInfo();
		loadSound();
		// Must be set before loadObjects, which places each slot at this counter; with
		// COIN_START_POSY of 1350 * g_rY, slot 0 starts at 675 * g_rY, slot 1 at 825 * g_rY and
		// slot 9 at 2025 * g_rY.
		m_nCoinInterval = COIN_START_POSY / 2.0f;
		loadObjects();
		loadTrees();
	}

	/**
	 * Creates the hero and its shadow at 2.5 times their normal scale and shrinks both to normal
	 * over two seconds; called from ready() at step 4, so hero is null until then.
	 */
	private void initHero() {
		hero = new Dino(CCTextureCache.sharedTextureCache().addImage("hero_01.png"));
		hero.setPosition(winSize.width / 2, winSize.height / 10);
		addChild(hero, 2);
		hero.setScale(2.5f * Global.scaled_width);
		hero.runAction(CCScaleTo.action(2.0f, 1.0f * Global.scaled_width));

		heroShadow = CCSprite.sprite("dino_shadow.png");
		// The shadow sits 20 * g_rY below the hero and later moves sideways with it in
		// ccAccelerometerChanged.
		heroShadow.setPosition(winSize.width / 2, hero.getPosition().y - 20 * Global.g_rY);
		addChild(heroShadow, 1);
		heroShadow.setScale(2.5f * Global.scaled_width);
		heroShadow.runAction(CCScaleTo.action(2.0f, 1.0f * Global.scaled_width));
	}

	/**
	 * One-shot: it unschedules itself, builds the countdown label and hands over to ready(), which
	 * runs every second.
	 */
	public void startGameReady(float dt) {
		unschedule("startGameReady");

		// Glyph atlas of 60 by 67 pixel cells whose first cell maps to the character '1', so the
		// strings "3", "2" and "1" select the third, second and first cells.
		lblStart = CCLabelAtlas.label("123", "start_number.png", 60, 67, '1');
		lblStart.setPosition(winSize.width / 2 - lblStart.getWidth() * Global.scaled_width / 2,
				winSize.height / 2 - lblStart.getHeight() * Global.scaled_height / 2);
		lblStart.setScaleX(Global.scaled_width * 3);
		lblStart.setScaleY(Global.scaled_width * 3);
		// Left empty so nothing shows until ready() sets the first digit.
		lblStart.setString("");
		addChild(lblStart, 5);
		schedule("ready", 1.0f);
	}

	/**
	 * Clears the invulnerable flag and unschedules itself so it runs once.
	 */
	public void landHero(float dt) {
		m_bUnKill = false;
		unschedule("landHero");
	}

	// Initialize UIs.
	public void initInfo() {
		// Starting speed for the HUD phase; ready() and initItems set it again when play begins.
		speed = 18.0f;
		CCSprite coinTop = CCSprite.sprite("view01.png");
		coinTop.setScaleX(Global.scaled_width);
		coinTop.setScaleY(Global.scaled_width);
		coinTop.setPosition(40 * Global.g_rX, 440 * Global.g_rY);
		this.addChild(coinTop, 30);

		// Digit atlas whose first cell is '0', so any decimal count can be displayed.
		lblCoins = CCLabelAtlas.label("0123456789", "G_number.png", 25, 27, '0');
		lblCoins.setScaleX(Global.scaled_width);
		lblCoins.setScaleY(Global.scaled_height);
		lblCoins.setPosition(80 * Global.g_rX, 425 * Global.g_rY);
		lblCoins.setString("0");
		this.addChild(lblCoins, 20);

		lblMeter = CCLabelAtlas.label("0123456789", "M_number.png", 25, 27, '0');
		lblMeter.setScaleX(Global.scaled_width);
		lblMeter.setScaleY(Global.scaled_height);
		lblMeter.setPosition(250 * Global.g_rX, 425 * Global.g_rY);
		lblMeter.setString("0");
		this.addChild(lblMeter, 20);

		CCSprite distanceSprite = CCSprite.sprite("view02.png");
		distanceSprite.setScaleX(Global.scaled_width);
		distanceSprite.setScaleY(Global.scaled_height);
		distanceSprite.setPosition(300 * Global.g_rX, 440 * Global.g_rY);
		this.addChild(distanceSprite, 30);

		// pause menu
		CCMenuItemImage pauseMenu = CCMenuItemImage.item("BT_pause01.png", "BT_pause02.png", this, "OnPause");
		pauseMenu.setScaleX(Global.scaled_width);
		pauseMenu.setScaleY(Global.scaled_height);
		pauseMenu.setPosition(winSize.width * 5 / 6, 40 * Global.g_rY);
		CCMenu menu = CCMenu.menu(pauseMenu);
		menu.setPosition(0, 0);
		// Tagged so gameOver and completeStage can find and hide the pause button.
		this.addChild(menu, 22, Tag_PauseMenu);

		// Turns on delivery of ccTouchesBegan and ccAccelerometerChanged to this layer.
		isTouchEnabled_ = true;
		isAccelerometerEnabled_ = true;
	}

	/**
	 * Called from the last ready() step; it sets speed to 18 after ready() has set 20, so play
	 * starts at 18.
	 */
	private void initItems() {
		speed = 18.0f;

		// Start moving the ojects.
		schedule("gameStart", 0.01f);
		// gameStart runs every 0.01 s for movement and collisions, while countDistance adds
		// distance once per second.
		schedule("countDistance", 1.0f);
	}

	// Create the objects and trees.
	private void loadObjects() {
		// Builds one object and one shadow per slot; the shadows live for the whole stage and are
		// only moved and shown or hidden afterwards.
		objectArray = new ArrayList<Food>();
		shadowArray = new ArrayList<Food>();

		for (int index = 0; index < FOOD_COUNT; index++) {
			int type = getObjectTypeOfIndex(index);
			Food object = allocFood(type);
			objectArray.add(object);

			// Shadows are drawn at 80% scale on layer 1 and shown only under coins and Dino mums.
			Food shadow = Food.foodWithType(Food.Gold_Shadow);
			shadow.setScaleX(8 * Global.scaled_width / 10);
			shadow.setScaleY(8 * Global.scaled_height / 10);
			addChild(shadow, 1);
			shadow.setVisible(false);
			if (object.type == Food.Yellow_Coin || object.type == Food.Red_Coin || object.type == Food.Obstacle_Mum) {
				shadow.setVisible(true);
			}
			shadowArray.add(shadow);
			// Places the pair at m_nCoinInterval and advances that counter, so slots stack upward
			// INTERVAL apart.
			resetObjects(object, shadow);

			// remove the textures from the memory cache.
			CCTexture2D tex = object.getTexture();
			// Takes both textures out of the shared cache right after creation, so a later
			// addImage of the same file loads it again instead of reusing the cached texture.
			CCTextureCache.sharedTextureCache().removeTexture(tex);
			tex = shadow.getTexture();
			CCTextureCache.sharedTextureCache().removeTexture(tex);
		}
	}

	/**
	 * Chooses a type for a slot from its index: slots 0, 2, 3, 5, 6 and 8 are yellow coins, slot 9
	 * is the red coin, slots 4 and 7 are obstacles and slot 1 is a power. Any case that sets
	 * nothing leaves the type at its initial 0.
	 */
	private int getObjectTypeOfIndex(final int index) {
		int type = 0;
		int nRand = 0;
		switch (index) {
		case 0:
		case 2:
		case 3:
		case 5:
		case 6:
		case 8:
			type = Food.Yellow_Coin;
			break;
		case 9:
			type = Food.Red_Coin;
			break;
		case 4:
		case 7:
			// nRand is 0-4; 0 gives a Dino mum on every stage, and 1-4 pick a stage-specific
			// obstacle below. On stages 2, 3 and 8 a roll of 4 sets nothing, and on stages missing
			// from the switch only a roll of 0 sets a type.
			nRand = (int) (Math.random() * 5);
			if (nRand == 0) { // Dino mum
				type = Food.Obstacle_Mum;
			}

			switch (Global.g_nStageIndex) {
			case 6:
				if (nRand == 1) {
					type = Food.Obstacle_Can;
				} else if (nRand == 2) {
					type = Food.Obstacle_Mushroom;
				} else if (nRand == 3) {
					type = Food.Obstacle_Newspaper;
				} else if (nRand == 4) {
					type = Food.Obstacle_Tube1;
				}
				break;
			case 4:
			case 5:
			case 7:
				if (nRand == 1) {
					type = Food.Obstacle_Can;
				} else if (nRand == 2) {
					type = Food.Obstacle_Cones;
				} else if (nRand == 3) {
					type = Food.Obstacle_Newspaper;
				} else if (nRand == 4) {
					type = Food.Obstacle_Tube1;
				}
				break;
			case 1:
				if (nRand == 1) {
					type = Food.Obstacle_Can;
				} else if (nRand == 2) {
					type = Food.Obstacle_Cones;
				} else if (nRand == 3) {
					type = Food.Obstacle_Mushroom;
				} else if (nRand == 4) {
					type = Food.Obstacle_Newspaper;
				}
				break;
			case 2:
				if (nRand == 1) {
					type = Food.Obstacle_Can;
				} else if (nRand == 2) {
					type = Food.Obstacle_Cones;
				} else if (nRand == 3) {
					type = Food.Obstacle_Newspaper;
				}
				break;
			case 3:
				if (nRand == 1) {
					type = Food.Obstacle_Can;
				} else if (nRand == 2) {
					type = Food.Obstacle_Halloween;
				} else if (nRand == 3) {
					type = Food.Obstacle_Newspaper;
				}
				break;
			case 8:
				if (nRand == 1) {
					type = Food.Obstacle_Can;
				} else if (nRand == 2) {
					type = Food.Obstacle_Moonstone;
				} else if (nRand == 3) {
					type = Food.Obstacle_Newspaper;
				}
				break;
			}
			break;
		case 1: // Power
			// Picks one of POWER_TYPE consecutive type values starting at Food.Power_Water, each
			// equally likely.
			int nPowerIndex = (int) (POWER_TYPE * Math.random()) + Food.Power_Water;
			// Stages 2, 3 and 8 swap fire for a yellow coin.
			if (Global.g_nStageIndex == 2 || Global.g_nStageIndex == 3
					|| Global.g_nStageIndex == 8) {
				if (nPowerIndex == Food.Power_Fire) {
					nPowerIndex = Food.Yellow_Coin;
				}
			}
			// Each of these four powers appears only if its Global.bGetPower flag is set (index 3
			// jetpack, 2 magnet, 1 shrink, 0 stealth); otherwise the slot becomes a yellow coin.
			switch (nPowerIndex) {
			case Food.Power_Jetpack: // Flying
				if (!Global.bGetPower[3]) {
					nPowerIndex = Food.Yellow_Coin;
				}
				break;
			case Food.Power_Magnet: // Magnet
				if (!Global.bGetPower[2]) {
					nPowerIndex = Food.Yellow_Coin;
				}
				break;
			case Food.Power_Shrink: // Minimize
				if (!Global.bGetPower[1]) {
					nPowerIndex = Food.Yellow_Coin;
				}
				break;
			case Food.Power_Stealth: // Unkill
				if (!Global.bGetPower[0]) {
					nPowerIndex = Food.Yellow_Coin;
				}
				break;
			}
			type = nPowerIndex;
			break;
		}

		return type;
	}

	/**
	 * Creates TREE_COUNT bounds with stage-specific types, alternating left and right columns, and
	 * records the last two Y positions used for respawning.
	 */
	private void loadTrees() {
		boundArray = new ArrayList<Bound>();
		int i;
		int type = 0, nRand = 0;
		for (i = 0; i < TREE_COUNT; i++) {
			// type is declared outside the loop, so on a stage missing from this switch it keeps
			// its previous value.
			switch (Global.g_nStageIndex) {
			// With nRand 0-4: 3 gives Road8 (one in five), 0 or 2 gives Moonstone1 (two in five),
			// 1 or 4 gives MoonStone2 (two in five).
			case 8:
				nRand = (int) (Math.random() * 5);
				if (nRand == 3) {
					type = Bound.Road8;
				} else if (nRand == 0 || nRand == 2) {
					type = Bound.Moonstone1;
				} else {
					type = Bound.MoonStone2;
				}
				break;
			case 1:
				type = Bound.Tree1;
				break;
			case 2:
				type = Bound.Tree2;
				break;
			case 7:
				nRand = (int) (Math.random() * 10);
				if (nRand % 4 == 3) {
					type = Bound.Road7_1;
				} else if (nRand % 4 == 4) {
					type = Bound.Road7_2;
				} else if (nRand % 4 == 5 || nRand % 4 == 6) {
					type = Bound.Stone1;
				} else {
					type = Bound.Stone2;
				}
				break;
			case 6:
				nRand = (int) (Math.random() * 10);
				if (nRand % 4 == 3) {
					type = Bound.Road6_1;
				} else if (nRand % 4 == 4) {
					type = Bound.Road6_2;
				} else if (nRand % 4 == 5 || nRand % 4 == 6) {
					type = Bound.SmallFlower;
				} else {
					type = Bound.Tree6;
				}
				break;
			// nRand 0-3: half Tree3, a quarter Pumpkin, a quarter Tomb.
			case 3:
				nRand = (int) (Math.random() * 4);
				if (nRand == 0 || nRand == 1) {
					type = Bound.Tree3;
				} else if (nRand == 2) {
					type = Bound.Pumpkin;
				} else {
					type = Bound.Tomb;
				}
				break;
			case 5:
				nRand = (int) (Math.random() * 4);
				// nRand / 2 is 0 for rolls 0 and 1, so Tree5 and Tower each get half the bounds.
				if ((nRand / 2) == 0) {
					type = Bound.Tree5;
				} else {
					type = Bound.Tower;
				}
				break;
			// Each of the three cactus types has a one-in-three chance.
			case 4:
				nRand = (int) (Math.random() * 3);
				if (nRand == 0) {
					type = Bound.Cactus1;
				} else if (nRand == 1) {
					type = Bound.Cactus2;
				} else {
					type = Bound.Cactus3;
				}
				break;
			}
			Bound tree = Bound.boundWithType(type);

			tree.setScaleX(Global.scaled_width);
			tree.setScaleY(Global.scaled_height);
			// Z order falls from 21 for index 0 to 2 for index 19, so lower-index bounds draw
			// above higher ones.
			addChild(tree, 20 - i + 1);
			boundArray.add(tree);
			tree.setVisible(true);
			// resetBound returns the column's current counter and advances it past this bound, so
			// each column stacks upward.
			float posY = resetBound(tree, i);
			float posX = 0;
			// Left bounds get X in [-50, -10) * g_rX and right ones X in (330, 370] * g_rX, both
			// partly off the screen edges.
			if (i % 2 == 0) {
				posX = (float) (-50 * Global.g_rX + Math.random() * 20 * 2 * Global.g_rX);
				tree.setPosition(posX, posY);
			} else {
				posX = (float) (370 * Global.g_rX - Math.random() * 20 * 2 * Global.g_rX);
				tree.setPosition(posX, posY);
			}
		}
		// With 20 bounds, index 19 is the last right-column bound and index 18 the last
		// left-column one.
		Bound tree = boundArray.get(boundArray.size() - 1);
		lastPosY = tree.getPosition().y;
		tree = boundArray.get(boundArray.size() - 2);
		lastBeforePosY = tree.getPosition().y;
	}

	/**
	 * Creates a Food of the given type, scales it, adds it to the layer (Dino mum on layer 2,
	 * others on 1) and starts any looping animation.
	 */
	private Food allocFood(int type) {
		final Food food = Food.foodWithType(type);
		food.setScale(Global.scaled_width);

		// Add Object to Scene.
		if (food.type == Food.Yellow_Coin || food.type == Food.Red_Coin) {
			// Coins are drawn at 80% of the base scale.
			food.setScale(8.0f * Global.scaled_width / 10);
		}
		if (food.type == Food.Obstacle_Mum) {
			addChild(food, 2);
		} else {
			addChild(food, 1);
		}

		// Add specific actions to the objects.
		food.stopAllActions();
		switch (food.type) {
		case Food.Yellow_Coin: {
			// expArray is shared scratch; it is cleared before each animation is built.
			expArray.clear();

			for (int num = 0; num < 15; num++) {
				String fileName = String.format("yellowgold%d.png", num);
				CCTexture2D cTexture = CCTextureCache.sharedTextureCache()
						.addImage(fileName);
				CCSpriteFrame frame = CCSpriteFrame.frame(cTexture,
						CGRect.make(0, 0, cTexture.getWidth(),
								cTexture.getHeight()), CGPoint.zero());
				expArray.add(frame);

				// Each frame image leaves the shared cache once its frame exists, so the cache
				// does not keep every frame file.
				CCTextureCache.sharedTextureCache().removeTexture(cTexture);
			}

			// Looping animation.
			CCAnimation foodAnimation = CCAnimation.animation(null, 0.15f,
					expArray);
			// Fifteen frames at 0.15 s each give a 2.25 s loop, repeated forever.
			CCAnimate foodAnimate = CCAnimate.action(foodAnimation, false);
			food.runAction(CCRepeatForever.action(foodAnimate.copy()));
		}
			break;
		case Food.Red_Coin:
			expArray.clear();

			for (int num = 0; num < 15; num++) {
				String fileName = String.format("redgold%d.png", num);
				CCTexture2D cTexture = CCTextureCache.sharedTextureCache()
						.addImage(fileName);
				CCSpriteFrame frame = CCSpriteFrame.frame(cTexture,
						CGRect.make(0, 0, cTexture.getWidth(),
								cTexture.getHeight()), CGPoint.zero());
				expArray.add(frame);

				CCTextureCache.sharedTextureCache().removeTexture(cTexture);
			}

			// Looping animation.
			CCAnimation foodAnimation = CCAnimation.animation(null, 0.15f, expArray);
			CCAnimate foodAnimate = CCAnimate.action(foodAnimation, false);
			food.runAction(CCRepeatForever.action(foodAnimate.copy()));
			break;
		// foodAnimation and foodAnimate in this case are the variables declared in the Red_Coin
		// case, which share the switch's scope; they are only assigned here, so this case compiles
		// only while that declaration stays.
		case Food.Obstacle_Mum: {
			food.setScaleX(Global.scaled_width);
			food.setScaleY(Global.scaled_height);
			expArray.clear();

			// Five frames at 0.15 s give a 0.75 s loop for the Dino mum.
			for (int num = 0; num < 5; num++) {
				String fileName = String.format("dino_mum%d.png", num);
				CCTexture2D cTexture = CCTextureCache.sharedTextureCache()
						.addImage(fileName);
				CCSpriteFrame frame = CCSpriteFrame.frame(cTexture,
						CGRect.make(0, 0, cTexture.getWidth(),
								cTexture.getHeight()), CGPoint.zero());
				expArray.add(frame);

				CCTextureCache.sharedTextureCache().removeTexture(cTexture);
			}

			// Looping animation.
			foodAnimation = CCAnimation.animation(null, 0.15f, expArray);
			foodAnimate = CCAnimate.action(foodAnimation, false);
			food.runAction(CCRepeatForever.action(foodAnimate.copy()));
		}
			break;
		default:
			// Other types keep their base scale and no animation.
			food.setScale(Global.scaled_width);
			break;
		}

		return food;
	}

	/**
	 * Places an object at a random X in [120, 160) * g_rX shifted by the current tilt offset and
	 * at Y m_nCoinInterval, puts its shadow 25 * g_rY below, then advances the counter by
	 * INTERVAL.
	 */
	private void resetObjects(Food object, Food shadow) {
		float posX = (float) (120 * Global.g_rX + Math.random() * 40
				* Global.g_rX);
		posX += m_fDelta;
		float posY = m_nCoinInterval;
		object.setVisible(true);
		object.setPosition(posX, posY);

		// The shadow is shown for coins and Dino mums; objectProc hides a mum's shadow again on
		// its next tick.
		shadow.setVisible(false);
		if (object.type == Food.Yellow_Coin || object.type == Food.Red_Coin || object.type == Food.Obstacle_Mum) {
			shadow.setVisible(true);
		}
		shadow.setPosition(posX, posY - 25 * Global.g_rY);
		m_nCoinInterval += INTERVAL;
	}

	/**
	 * Returns the next Y for the column given by idx's parity and advances that column's counter
	 * by this bound's top edge plus a random gap of 20 to 120 * g_rY; e.g. y 0, scaled height 100,
	 * random 0.5 gives 0 + 50 + 70 = 120.
	 */
	private float resetBound(final Bound bound, final int idx) {
		int interval = (int) (bound.getPosition().y
				+ bound.getContentSize().height * Global.scaled_height / 2 + 20
				* (Math.random() * 5 + 1) * Global.g_rY);
		float posY = 0.0f;
		if ((idx % 2) == 0) {
			posY = m_nLeftTreeInterval;
			m_nLeftTreeInterval += interval;
		} else {
			posY = m_nRightTreeInterval;
			m_nRightTreeInterval += interval;
		}
		return posY;
	}

	/**
	 * Runs once per second; each call does one step chosen by nReadyIdx and increments it.
	 */
	public void ready(float dt) {
		// Each digit starts at a quarter of the screen size and over one second shrinks to normal
		// scale while moving to (130, 200) * g_rX/g_rY.
		switch (this.nReadyIdx) {
		case 0:
			lblStart.setString("3");
			lblStart.setPosition(winSize.width / 4, winSize.height / 4);
			lblStart.runAction(CCScaleTo.action(1.0f,
					Global.scaled_width * 1.0f, Global.scaled_width * 1.0f));
			lblStart.runAction(CCMoveTo.action(1.0f,
					CGPoint.ccp(130 * Global.g_rX, 200 * Global.g_rY)));
			this.nReadyIdx++;
			break;
		case 1:
			lblStart.setString("2");
			lblStart.setPosition(winSize.width / 4, winSize.height / 4);
			// The previous step left the label at normal scale, so steps 1 and 2 enlarge it to
			// three times again before shrinking it.
			lblStart.setScaleX(Global.scaled_width * 3);
			lblStart.setScaleY(Global.scaled_width * 3);
			lblStart.runAction(CCScaleTo.action(1.0f,
					Global.scaled_width * 1.0f, Global.scaled_width * 1.0f));
			lblStart.runAction(CCMoveTo.action(1.0f,
					CGPoint.ccp(130 * Global.g_rX, 200 * Global.g_rY)));
			this.nReadyIdx++;
			break;
		case 2:
			lblStart.setString("1");
			lblStart.setPosition(winSize.width / 4, winSize.height / 4);
			lblStart.setScaleX(Global.scaled_width * 3);
			lblStart.setScaleY(Global.scaled_width * 3);
			lblStart.runAction(CCScaleTo.action(1.0f,
					Global.scaled_width * 1.0f, Global.scaled_width * 1.0f));
			lblStart.runAction(CCMoveTo.action(1.0f,
					CGPoint.ccp(130 * Global.g_rX, 200 * Global.g_rY)));
			this.nReadyIdx++;
			break;
		// Step 3 drops the digit label and shows GO, which fades out over one second.
		case 3:
			lblStart.setVisible(false);
			removeChild(lblStart, true);

			CCSprite goSprite = CCSprite.sprite("start_go.png");
			goSprite.setScaleX(Global.scaled_width);
			goSprite.setScaleY(Global.scaled_height);
			goSprite.setPosition(winSize.width / 2, winSize.height / 2);
			addChild(goSprite, 10);
			goSprite.runAction(CCFadeOut.action(1.0f));
			this.nReadyIdx++;
			break;
		// The hero only exists from here on; gameStart, which uses it, is not scheduled until step
		// 6.
		case 4:
			initHero();
			this.nReadyIdx++;
			break;
		// One idle second between the hero appearing and play starting.
		case 5:
			this.nReadyIdx++;
			break;
		// Starts scrolling of background and bounds, stops this countdown and hands off to
		// initItems for objects and distance.
		case 6:
			this.nReadyIdx = 7;
			// Start the objects.
			speed = 20.0f;
			schedule("backgroundProc", 0.01f);
			schedule("boundProc", 0.01f);

			unschedule("ready");
			initItems();
			break;
		default:
			break;
		}
	}

	// Background sprite movement.
	public void backgroundProc(float dt) {
		// Scrolls both tiles down by the same step as every other object and wraps a tile that has
		// fully left the bottom.
		for (int index = 0; index < 2; index++) {
			// A tile is off screen once its center is half its scaled height below zero; it then
			// moves to the other tile's Y plus one tile height, less 10 * g_rY so the two overlap
			// slightly.
			if (bgSprite[index].getPosition().y <= -(bgSprite[index]
					.getContentSize().height * Global.scaled_height / 2)) {
				if (index == 0) {
					bgSprite[index].setPosition(winSize.width
							/ 2,
							bgSprite[1].getPosition().y
									+ bgSprite[1].getContentSize().height
									* Global.scaled_height - 10
									* Global.g_rY);
				} else {
					bgSprite[index].setPosition(winSize.width
							/ 2,
							bgSprite[0].getPosition().y
									+ bgSprite[0].getContentSize().height
									* Global.scaled_height - 10
									* Global.g_rY);
				}
			}
			float posX = bgSprite[index].getPosition().x;
			float posY = bgSprite[index].getPosition().y;
			// The tilt offset m_fDelta shifts the tile sideways by the same amount as objects and
			// bounds, so the world moves together.
			bgSprite[index].setPosition(posX + m_fDelta, (float) (posY - (speed / 1.5f * 1.2 * Global.scaled_height)));
		}
	}

	/**
	 * Main loop, every 0.01 s: lets the hero run its moving animation unless it is jumping,
	 * invulnerable or in water, then moves objects and runs collisions.
	 */
	public void gameStart(float dt) {
		if (!m_bTouched && !m_bUnKill && !m_bPassWater) {
			hero.actionMovingWithSpeed(speed);
		}
		// m_bStart becomes true on the first tick; touch, tilt and pause all wait for it.
		m_bStart = true;
		objectProc();

		controlSpeed();
	}

	/**
	 * Once per second adds speed * 0.3, truncated, to the distance; e.g. at speed 18 it adds 5 a
	 * second. The stage completes on the first call that finds 247 or more.
	 */
	public void countDistance(float dt) {
		if (m_nMeters >= 247) {
			lblMeter.setString(String.format("%d", m_nMeters));
			completeStage();
		} else {
			// The sum is cast to int, so each second's fraction is dropped: 18 * 0.3 = 5.4 adds 5.
			m_nMeters = (int) (m_nMeters + speed * 0.3f);
			String curMeter = String.format("%d", m_nMeters);
			lblMeter.setString(curMeter);
			// Moves the label left as the count gains digits: X is 250 * g_rX below 10, 220 * g_rX
			// up to 99, then 200 * g_rX.
			if (m_nMeters < 10) {
				lblMeter.setPosition(250 * Global.g_rX, lblMeter.getPosition().y);
			} else if ((m_nMeters >= 10) && (m_nMeters < 100)) {
				lblMeter.setPosition(220 * Global.g_rX, lblMeter.getPosition().y);
			} else {
				lblMeter.setPosition(200 * Global.g_rX, lblMeter.getPosition().y);
			}
		}
	}

	// Handle the movement of the objects.
	private void objectProc() {
		// Moves every slot down by the scroll step plus the tilt offset; red coins and Dino mums
		// also bounce sideways. A slot that falls below -120 * g_rY is refilled in place.
		for (int idx = 0; idx < objectArray.size(); idx++) {
			Food object = objectArray.get(idx);
			Food shadow = shadowArray.get(idx);
			// The red coin moves 2 * g_rX per tick sideways and reverses at X 0 and 320 * g_rX.
			if (object.type == Food.Red_Coin) {
				if (object.getPosition().x < 0 * Global.g_rX) {
					m_bCoinDir = true;
				} else if (object.getPosition().x > 320 * Global.g_rX) {
					m_bCoinDir = false;
				}

				float nPosXInterval;
				if (m_bCoinDir) {
					nPosXInterval = 2 * Global.g_rX + m_fDelta;
				} else {
					nPosXInterval = -2 * Global.g_rX + m_fDelta;
				}
				object.setPosition(object.getPosition().x + nPosXInterval,
						(float) (object.getPosition().y - (speed / 1.5f * 1.2 * Global.scaled_height)));
				shadow.setPosition(object.getPosition().x + nPosXInterval,
						(float) (shadow.getPosition().y - (speed / 1.5f * 1.2 * Global.scaled_height)));
			} else if (object.type == Food.Obstacle_Mum) // DinoMum
			{
				// A Dino mum moves 0.8 * g_rX per tick and turns at X 20 and 300 * g_rX, flipping
				// its sprite to face the way it walks.
				if (object.getPosition().x < 20 * Global.g_rX) {
					m_bDinoMumDir = true;
				} else if (object.getPosition().x > 300 * Global.g_rX) {
					m_bDinoMumDir = false;
				}
				float nPosXInterval;
				if (m_bDinoMumDir) {
					object.setFlipX(true);
					nPosXInterval = 0.8f * Global.g_rX + m_fDelta;
				} else {
					object.setFlipX(false);
					nPosXInterval = -0.8f * Global.g_rX + m_fDelta;
				}
				object.setPosition(object.getPosition().x + nPosXInterval, (float) (object.getPosition().y - (speed / 1.5f * 1.2 * Global.scaled_height)));
				// A Dino mum's shadow stays hidden for as long as the mum is in the slot.
				shadow.setVisible(false);
			} else if (object.type == Food.Yellow_Coin) {
				object.setPosition(object.getPosition().x + m_fDelta, (float) (object.getPosition().y - (speed / 1.5f * 1.2 * Global.scaled_height)));
				shadow.setPosition(shadow.getPosition().x + m_fDelta, (float) (shadow.getPosition().y - (speed / 1.5f * 1.2 * Global.scaled_height)));
			} else {
				object.setPosition(object.getPosition().x + m_fDelta, (float) (object.getPosition().y - (speed / 1.5f * 1.2 * Global.scaled_height)));
				shadow.setPosition(shadow.getPosition().x + m_fDelta, (float) (shadow.getPosition().y - (speed / 1.5f * 1.2 * Global.scaled_height)));
			}

			if (m_bMagnet) {
				if (object.type == Food.Yellow_Coin || object.type == Food.Red_Coin) {
					// Pull the coins toward the hero.
					float deltaX = (hero.getPosition().x - object.getPosition().x)
							/ (hero.getPosition().y - object.getPosition().y);
					// deltaX is the X gap over the Y gap; an object above the hero has a negative
					// Y gap, so subtracting it moves toward the hero. Hero (160, 48), coin (200,
					// 448): deltaX = -40 / -400 = 0.1 and X goes to 199.9.
					object.setPosition(object.getPosition().x - deltaX,
							object.getPosition().y - 5 * Global.g_rY);
					shadow.setPosition(shadow.getPosition().x - deltaX,
							shadow.getPosition().y - 5 * Global.g_rY);
				} else {
					// Under a magnet every non-coin object is hidden and falls faster; hidden
					// objects fail the visibility checks in controlSpeed, and they stay hidden
					// until their slot is refilled.
					object.setVisible(false);
					object.setPosition(object.getPosition().x,
							object.getPosition().y - 5 * Global.g_rY);
					shadow.setPosition(shadow.getPosition().x,
							shadow.getPosition().y - 5 * Global.g_rY);
				}
			}

			// The refill resets m_nCoinInterval to COIN_START_POSY, so every recycled object
			// reappears at that height.
			if (object.getPosition().y < (-120 * Global.g_rY)) {
				m_nCoinInterval = COIN_START_POSY;

				removeChild(object, true);
				// Removing and then inserting at the same index keeps objectArray aligned with
				// shadowArray, which keeps its old shadow for the new object.
				objectArray.remove(idx);
				int type = getObjectTypeOfIndex(idx);
				Food obj = allocFood(type);
				if (obj.type == Food.Yellow_Coin || obj.type == Food.Red_Coin) {
					shadow.setVisible(true);
				}
				shadow.setPosition(obj.getPosition().x, obj.getPosition().y - 30 * Global.g_rY);
				resetObjects(obj, shadow);
				objectArray.add(idx, obj);
			}
		}
	}

	// Handle the movement of the trees.
	public void boundProc(float dt) {
		// Scrolls every bound with the world and moves any bound that has fallen below minus its
		// height back up its column.
		for (int idx = 0; idx < boundArray.size(); idx++) {
			Bound tree = boundArray.get(idx);

			tree.setPosition(tree.getPosition().x + m_fDelta,
					(float) (tree.getPosition().y - (speed / 1.5f * 1.2 * Global.scaled_height)));

			float posY = 0;
			if (tree.getPosition().y < -tree.getContentSize().height) {
				// A respawn starts its column's counter from the column's last Y set by loadTrees
				// minus this bound's height, so respawns in a column appear at the same height.
				if (idx % 2 == 0) {
					m_nLeftTreeInterval = lastBeforePosY - tree.getContentSize().height;
				} else {
					m_nRightTreeInterval = lastPosY - tree.getContentSize().height;
				}
				posY = resetBound(tree, idx);

				tree.setPosition(tree.getPosition().x, posY);
			}
		}
	}

	/**
	 * Plays a sound loaded by loadSound at Global.fSoundVolume on both channels, priority 1, no
	 * loop, normal rate; an id missing from soundPoolMap gives null, and unboxing it throws
	 * NullPointerException.
	 */
	private void playSound(int id) {
		float volume = Global.fSoundVolume;
		soundPool.play(soundPoolMap.get(id), volume, volume, 1, 0, 1f);
	}

	/**
	 * Per-tick collision pass: ends the game at speed zero or below, stops the hero on a bound,
	 * then, unless the hero is jumping or invulnerable, applies each object's effect on speed and
	 * the flags.
	 */
	private void controlSpeed() {
		// Stops every scheduled loop, plays the kill sound, shows the end texture and shows the
		// game-over screen a second later.
		if (speed <= 0) {
			unscheduleAllSelectors();

			playSound(R.raw.kill);
			hero.stopAllActions();
			CCTexture2D tex = CCTextureCache.sharedTextureCache()
					.addImage("hero_end.png");
			hero.setTexture(tex);
			schedule("gameOver", 1.0f);
		}

		m_bPassWater = false;
		// The hero's hit box is 70% of its scaled size, centered on it; e.g. 100 by 80 content at
		// scale 1 gives a 70 by 56 box.
		CGRect heroRt = CGRect.make(
				hero.getPosition().x
						- hero.getContentSize().width * Global.scaled_width
						* 0.7f / 2, hero.getPosition().y
						- hero.getContentSize().height * Global.scaled_height
						* 0.7f / 2, hero.getContentSize().width
						* Global.scaled_width * 0.7f,
				hero.getContentSize().height * Global.scaled_height * 0.7f);

		int i;
		for (i = 0; i < boundArray.size(); i++) {
			final Bound tree = boundArray.get(i);
			// A bound only blocks within its lower half and the middle two-thirds of its width;
			// e.g. 90 by 120 content at (0, 300) covers X -30 to 30 and Y 240 to 300.
			final CGRect treeRt = 
					CGRect.make(tree.getPosition().x - tree.getContentSize().width
							* Global.scaled_width / 3, tree.getPosition().y - tree
							.getContentSize().height * Global.scaled_height / 2,
							tree.getContentSize().width * Global.scaled_width * 2 / 3,
							tree.getContentSize().height * Global.scaled_height / 2);

			// Bounds are tested before the early return, so they stop the hero even during a jump
			// or invulnerability; speed 0 ends the game on the next tick.
			if (CGRect.containsPoint(treeRt, hero.getPosition())) {
				speed = 0;
				removeChild(hero, true);
				addChild(hero, 21);
			}
		}

		// While jumping or invulnerable, the hero ignores coins, powers and obstacles.
		if (m_bTouched || m_bUnKill) {
			return;
		}

		for (i = 0; i < objectArray.size(); i++) {
			final Food object = objectArray.get(i);

			// Obstacles and powers hit when the hero's position lies inside the object's full
			// scaled box.
			final CGRect objectRt = CGRect.make(object.getPosition().x
					- object.getContentSize().width * Global.scaled_width / 2,
					object.getPosition().y - object.getContentSize().height
							* Global.scaled_height / 2,
					object.getContentSize().width * Global.scaled_width,
					object.getContentSize().height * Global.scaled_height);
			switch (object.type) {
			case Food.Yellow_Coin: // Coins
			case Food.Red_Coin:
				// Coins use the reverse test: the coin's center must lie in the hero's box. A coin
				// already taken still adds 0.5 each tick it overlaps, but is counted only while
				// visible.
				if (CGRect.containsPoint(heroRt, object.getPosition())) {
					speed += 0.5f;
					if (object.getVisible()) {
						playSound(R.raw.foodcoin);
						m_nCoins++;
						Global.coins++;
						lblCoins.setString(String.format("%d", m_nCoins));
					}
					object.setVisible(false);
					Food shadow = shadowArray.get(i);
					shadow.setVisible(false);
					// Outside motor and fire, picking a coin up caps speed at 17.
					if (!m_bEatMotor && !m_bBornFire && speed > 17.0f) {
						speed = 17.0f;
					}
				} else if (!m_bEatMotor && !m_bBornFire) {
					speed -= 0.02f;
				}
				break;
			case Food.Obstacle_Mushroom: // Mushroom
				// The mushroom sets speed to 15, hides the shadow and blocks touch and tilt while
				// the hero zig-zags.
				if (CGRect.containsPoint(objectRt, hero.getPosition()) && !m_bMagnet
						&& object.getVisible()) {
					m_bEatMushroom = true;
					object.setVisible(false);
					heroShadow.setVisible(false);
					speed = 15f;

					// Eight moves of 0.3 s each (2.4 s) swing the hero within 40 * g_rX of X 160 *
					// g_rX and end at 160 * g_rX, finishing before stopRandomMoving fires at 2.5
					// s.
					CCIntervalAction mover = CCSequence.actions(
							CCMoveTo.action(
									0.3f,
									CGPoint.ccp(
											(float) (160 * Global.g_rX - Math
													.random() * 40 * Global.g_rX),
											hero.getPosition().y)),
							CCMoveTo.action(
									0.3f,
									CGPoint.ccp(
											(float) (160 * Global.g_rX + Math
													.random() * 40 * Global.g_rX),
											hero.getPosition().y)),
							CCMoveTo.action(
									0.3f,
									CGPoint.ccp(
											(float) (160 * Global.g_rX - Math
													.random() * 40 * Global.g_rX),
											hero.getPosition().y)),
							CCMoveTo.action(
									0.3f,
									CGPoint.ccp(
											(float) (160 * Global.g_rX + Math
													.random() * 40 * Global.g_rX),
											hero.getPosition().y)),
							CCMoveTo.action(
									0.3f,
									CGPoint.ccp(
											(float) (160 * Global.g_rX - Math
													.random() * 40 * Global.g_rX),
											hero.getPosition().y)),
							CCMoveTo.action(
									0.3f,
									CGPoint.ccp(
											(float) (160 * Global.g_rX + Math
													.random() * 40 * Global.g_rX),
											hero.getPosition().y)),
							CCMoveTo.action(
									0.3f,
									CGPoint.ccp(
											(float) (160 * Global.g_rX - Math
													.random() * 40 * Global.g_rX),
											hero.getPosition().y)),
							CCMoveTo.action(
									0.3f,
									CGPoint.ccp(160 * Global.g_rX,
											hero.getPosition().y)));
					hero.runAction(mover);

					schedule("stopRandomMoving", 2.5f);
				}
				break;
			case Food.Obstacle_Tube1:
			case Food.Obstacle_Tube2:
			case Food.Obstacle_Tube3:
				// Any tube sets speed to 20 and for 2.5 s stops both the coin cap and the per-coin
				// slowdown.
				if (CGRect.containsPoint(objectRt, hero.getPosition()) && !m_bMagnet
						&& object.getVisible()) {
					speed = 20.0f;
					object.setVisible(false);
					m_bEatMotor = true;
					schedule("stopMotorAction", 2.5f);
				}
				break;
			case Food.Power_Water: // water splash
				// Water is not hidden and ignores the magnet: speed is held at 10 on every tick of
				// overlap, and m_bPassWater stops the hero's moving animation on the next
				// gameStart tick.
				if (CGRect.containsPoint(objectRt, hero.getPosition()) && object.getVisible()) {
					speed = 10.0f;
					m_bPassWater = true;
				}
				break;
			case Food.Power_Magnet: // Magnet
				// The magnet lasts four seconds; while it lasts objectProc pulls coins in and
				// hides everything else.
				if (CGRect.containsPoint(objectRt, hero.getPosition()) && object.getVisible()) {
					object.setVisible(false);
					m_bMagnet = true;
					schedule("stopGetCoin", 4.0f);
				}
				break;
			case Food.Power_Shrink: // Minimize
				// Shrinks hero and shadow to 60% over 0.5 s; stopSmallSize restores them after
				// three seconds.
				if (CGRect.containsPoint(objectRt, hero.getPosition()) && !m_bMagnet
						&& object.getVisible()) {
					object.setVisible(false);
					hero.runAction(CCScaleTo.action(
							0.5f,
							Global.scaled_width * 0.6f,
							Global.scaled_height * 0.6f));
					heroShadow.runAction(CCScaleTo.action(
							0.5f,
							Global.scaled_width * 0.6f,
							Global.scaled_height * 0.6f));
					schedule("stopSmallSize", 3.0f);
				}
				break;
			case Food.Power_Stealth: // unkill
				// Stealth makes the hero translucent and for five seconds exempts it from Dino
				// mums, oil and the default obstacles.
				if (CGRect.containsPoint(objectRt, hero.getPosition()) && !m_bMagnet
						&& object.getVisible()) {
					object.setVisible(false);
					hero.setOpacity(150);
					m_bUnKillPower = true;
					schedule("stopUnKill", 5.0f);
				}
				break;
			case Food.Power_Jetpack: // UPWARD POWER
				// The jetpack sets m_bUnKill, which skips all object collisions through the early
				// return above, blocks touches and stops the moving animation in gameStart.
				if (CGRect.containsPoint(objectRt, hero.getPosition()) && object.getVisible()
						&& !m_bUnKill) {
					object.setVisible(false);
					playSound(R.raw.missilelaunch);
					m_bUnKill = true;
					hero.stopAllActions();
					// Re-adding the hero puts it on layer 3, above the layer-2 Dino mums.
					removeChild(hero, true);
					addChild(hero, 3);
					hero.setScaleX(1.5f * Global.scaled_width); 
					hero.setScaleY(1.5f * Global.scaled_height);

					ArrayList<CCSpriteFrame> expArray = new ArrayList<CCSpriteFrame>();

					// The four flight frames are decoded from the asset files directly and played
					// at 0.1 s each in a repeating loop.
					for (int num = 0; num < 4; num++) {
						String fileName = String.format("dino_fly0%d.png", num + 1);
						
						Bitmap bitmap = null;
						try {
							InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(fileName);
							bitmap = BitmapFactory.decodeStream(in);
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						
						CCTexture2D tex = new CCTexture2D();
						tex.initWithImage(bitmap);
						
						CCSpriteFrame frame = CCSpriteFrame.frame(tex,
								CGRect.make(0, 0, tex.getContentSize().width * Global.scaled_width,
										tex.getContentSize().height * Global.scaled_height), CGPoint.zero());
						
						expArray.add(frame);
						CCTextureCache.sharedTextureCache().removeTexture(tex);
					}
					
					CCAnimation power_animation = CCAnimation.animation(null, 0.1f, expArray);
					CCAnimate player_power = CCAnimate.action(power_animation, false);
					hero.runAction(CCRepeatForever.action(player_power.copy()));
					
					speed = 20.0f;

					// After five seconds stopHeroAction replaces the flying hero with a new one.
					schedule("stopHeroAction", 5.0f);
				}
				break;
			case Food.Power_Oil:
				// Oil takes 0.5 off speed on each tick of overlap, unless stealth or the magnet is
				// active.
				if (CGRect.containsPoint(objectRt, hero.getPosition()) && !m_bUnKillPower && !m_bMagnet
						&& object.getVisible()) {
					speed -= 0.5f;
				}
				break;
			case Food.Obstacle_Mum: // Dino mum
				// The Dino mum uses its own collision test against the hero rather than objectRt.
				if (object.DinoCollision(hero)) {
					if (!m_bUnKillPower && !m_bMagnet && object.getVisible()) {
						speed = 0;
					}
				}
				break;
			case Food.Power_Fire: // fire
				// Fire sets speed to 16 and, like the motor, turns off the coin cap and slowdown;
				// it also blocks touches for its 1.8 s.
				if (CGRect.containsPoint(objectRt, hero.getPosition())) {
					if (!m_bMagnet && object.getVisible()) {
						if (object.getVisible()) {
							object.setVisible(false);
						}
						speed = 16.0f;
						m_bBornFire = true;

						// Eighteen scale steps of 0.1 s pulse the hero for 1.8 s, the same time
						// after which stopBornFire fires.
						CCIntervalAction nodeAction = CCSequence.actions(
								CCScaleTo.action(
										0.1f,
										Global.scaled_width * 1.2f,
										Global.scaled_width * 1.2f),
								CCScaleTo.action(
										0.1f,
										Global.scaled_width,
										Global.scaled_width),
								CCScaleTo.action(
										0.1f,
										Global.scaled_width * 1.2f,
										Global.scaled_width * 1.2f),
								CCScaleTo.action(
										0.1f,
										Global.scaled_width,
										Global.scaled_width),
								CCScaleTo.action(
										0.1f,
										Global.scaled_width * 1.2f,
										Global.scaled_width * 1.2f),
								CCScaleTo.action(
										0.1f,
										Global.scaled_width,
										Global.scaled_width),
								CCScaleTo.action(
										0.1f,
										Global.scaled_width * 1.2f,
										Global.scaled_width * 1.2f),
								CCScaleTo.action(
										0.1f,
										Global.scaled_width,
										Global.scaled_width),
								CCScaleTo.action(
										0.1f,
										Global.scaled_width * 1.2f,
										Global.scaled_width * 1.2f),
								CCScaleTo.action(
										0.1f,
										Global.scaled_width,
										Global.scaled_width),
								CCScaleTo.action(
										0.1f,
										Global.scaled_width * 1.2f,
										Global.scaled_width * 1.2f),
								CCScaleTo.action(
										0.1f,
										Global.scaled_width,
										Global.scaled_width),
								CCScaleTo.action(
										0.1f,
										Global.scaled_width * 1.2f,
										Global.scaled_width * 1.2f),
								CCScaleTo.action(
										0.1f,
										Global.scaled_width,
										Global.scaled_width),
								CCScaleTo.action(
										0.1f,
										Global.scaled_width * 1.2f,
										Global.scaled_width * 1.2f),
								CCScaleTo.action(
										0.1f,
										Global.scaled_width,
										Global.scaled_width),
								CCScaleTo.action(
										0.1f,
										Global.scaled_width * 1.2f,
										Global.scaled_width * 1.2f),
								CCScaleTo.action(
										0.1f,
										Global.scaled_width,
										Global.scaled_width));
						hero.runAction(nodeAction);
						schedule("stopBornFire", 1.8f);
					}
				}
				break;
			default:
				// Other obstacles stop the hero if it is level with or below the object's center,
				// and only slow it by 0.006 per tick once it is past the center.
				if (CGRect.containsPoint(objectRt, hero.getPosition())) {
					if (!m_bUnKillPower && !m_bMagnet && object.getVisible()) {
						if (hero.getPosition().y <= object.getPosition().y) {
							speed = 0.0f;
						} else {
							speed -= 0.006f;
						}
					}
				}
				break;
			}
		}
	}

	// Motor

	public void stopMotorAction(float dt) {
		// Runs once, 2.5 s after a tube was hit, and restores the coin cap and slowdown.
		unschedule("stopMotorAction");
		m_bEatMotor = false;
	}

	// Fire

	public void stopBornFire(float dt) {
		// Runs once, 1.8 s after fire was taken, ending its effect on speed and touch.
		unschedule("stopBornFire");
		m_bBornFire = false;
	}

	// Mushroom

	public void stopRandomMoving(float dt) {
		// Ends the mushroom effect and snaps the hero's X to the shadow, which stayed put while
		// tilt was blocked.
		m_bEatMushroom = false;
		heroShadow.setVisible(true);
		hero.setPosition(heroShadow.getPosition().x, hero.getPosition().y);
		unschedule("stopRandomMoving");
	}

	// Unkill

	public void stopUnKill(float dt) {
		// Ends stealth and sets the hero's opacity back to 250.
		m_bUnKillPower = false;
		hero.setOpacity(250);
		unschedule("stopUnKill");
	}

	public void stopSmallSize(float dt) {
		// Grows hero and shadow back to normal scale over 0.5 s.
		unschedule("stopSmallSize");

		hero.runAction(CCScaleTo.action(0.5f, Global.scaled_width,
				Global.scaled_height));
		heroShadow.runAction(CCScaleTo.action(0.5f, Global.scaled_width,
				Global.scaled_height));
	}

	// Magnet

	public void stopGetCoin(float dt) {
		// Ends the magnet; objects it hid stay hidden until their slots are refilled.
		unschedule("stopGetCoin");
		m_bMagnet = false;
	}

	// Flying

	public void stopHeroAction(float dt) {
		// Drops speed to 15 and rebuilds hero and shadow at the start position, leaving m_bUnKill
		// set so the new hero is still protected for two more seconds.
		unschedule("stopHeroAction");
		speed = 15.0f;

		hero.stopAllActions();
		removeChild(hero, true);

		// Recreate the hero.
		hero = new Dino(CCTextureCache.sharedTextureCache().addImage("hero_01.png"));
		// The new hero starts at scale 2 and shrinks to normal over two seconds.
		hero.setScale(2.0f);
		hero.setPosition(winSize.width / 2, winSize.height / 10);
		addChild(hero, 2);
		hero.runAction(CCScaleTo.action(2.0f, 1.0f * Global.scaled_width));

		// The old shadow must go before the new one is made, or both would stay on screen.
		removeChild(heroShadow, true);
		heroShadow = CCSprite.sprite("dino_shadow.png");
		heroShadow.setPosition(winSize.width / 2, hero.getPosition().y - 20 * Global.g_rY);
		addChild(heroShadow, 1);
		heroShadow.setScale(1.5f * Global.scaled_width);
		heroShadow.runAction(CCScaleTo.action(2.0f, 1.0f * Global.scaled_width));

		// setUnkillState clears m_bUnKill two seconds later.
		schedule("setUnkillState", 2.0f);
	}

	public void setUnkillState(float dt) {
		// Runs once and ends the post-flight invulnerability.
		unschedule("setUnkillState");
		m_bUnKill = false;
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// A jump cannot start before play, during another jump, or while flying, magnet, mushroom
		// or fire is active.
		if (m_bTouched || !m_bStart || m_bUnKill || m_bMagnet || m_bEatMushroom || m_bBornFire) {
			return false;
		}
			
		m_bTouched = true;
		playSound(R.raw.touch);
		// Re-adding the hero puts it on layer 4 for the jump; stopFly returns it to layer 2.
		removeChild(hero, true);
		addChild(hero, 4);

		if (speed < 0) {
			return false;
		}

		// Jump length grows with speed: the hero scales to 1.2 times over speed / 40 s and back
		// over the same time, and stopFly fires after speed / 20 s; e.g. at speed 18, 0.45 s up,
		// 0.45 s down, landing at 0.9 s.
		hero.runAction(CCSequence.actions(
				CCScaleTo.action(speed / 40.0f, Global.scaled_width * 1.2f,
						Global.scaled_width * 1.2f),
				CCScaleTo.action(speed / 40.0f, Global.scaled_width)));
		
		// End the jump.
		schedule("stopFly", speed / 20.0f);

		// Returning true claims the touch; while m_bTouched is set, controlSpeed skips all object
		// collisions.
		return true;
	}

	/**
	 * Runs once at the end of a jump and lets collisions and touches resume.
	 */
	public void stopFly(float dt) {
		unschedule("stopFly");

		m_bTouched = false;
		removeChild(hero, true);
		addChild(hero, 2);
	}

	@Override
	public void ccAccelerometerChanged(float accelX, float accelY, float accelZ) {
		if (!m_bGameOver && m_bStart && !m_bEatMushroom && !m_bPause) {
			// Tilt scales with speed: e.g. speed 20 and accelX 2 give m_fDelta 10, so the world
			// shifts 10 per tick while the hero and shadow move 10 / 3 the opposite way for this
			// sensor event.
			m_fDelta = speed * accelX / 4;
			
			hero.setPosition(hero.getPosition().x - m_fDelta / 3, hero.getPosition().y);
			heroShadow.setPosition(heroShadow.getPosition().x - m_fDelta / 3, heroShadow.getPosition().y);
		} else {
			m_fDelta = 0;
		}
	}

	// game over
	public void gameOver(float dt) {
		// Runs once, a second after speed reaches zero, and builds the end overlay.
		unschedule("gameOver");
		m_bGameOver = true;
		m_bStart = false;

		// Stop the objectMoving process.
		unscheduleAllSelectors();

		removeChild(hero, true);
		addChild(hero, 13);

		// The tagged pause button is hidden so the game cannot be paused from the end screen.
		getChildByTag(Tag_PauseMenu).setVisible(false);

		// A dim overlay at opacity 100 on layer 22; the background, menu and labels sit above it
		// on layers 23 to 25.
		alphaSprite = CCSprite.sprite("Default.png");
		alphaSprite.setScaleX(Global.g_rX);
		alphaSprite.setScaleY(Global.g_rY);
		alphaSprite.setPosition(winSize.width / 2, winSize.height / 2);
		addChild(alphaSprite, 22);
		alphaSprite.setOpacity(100);
		// Background.
		CCSprite gameOverBg = CCSprite.sprite("bg_gameover.png");
		gameOverBg.setScaleX(Global.scaled_width);
		gameOverBg.setScaleY(Global.scaled_height);
		gameOverBg.setPosition(190 * Global.g_rX, winSize.height / 2);
		addChild(gameOverBg, 23, Tag_GameoverBg);

		// Menu.
		CCMenuItemImage playAgain = CCMenuItemImage.item("BT_retry01.png", "BT_retry02.png", this, "playAgain");
		playAgain.setScaleX(Global.scaled_width); 
		playAgain.setScaleY(Global.scaled_height);
		playAgain.setPosition(170 * Global.g_rX, 100 * Global.g_rY);
		
		CCMenuItemImage backMenu = CCMenuItemImage.item("BT_main01.png", "BT_main01.png", this, "goMenu");
		backMenu.setScaleX(Global.scaled_width); 
		backMenu.setScaleY(Global.scaled_height);
		backMenu.setPosition(70 * Global.g_rX, 200 * Global.g_rY);

		CCMenu menu = CCMenu.menu(playAgain, backMenu);
		menu.setPosition(0, 0);
		addChild(menu, 24, Tag_GameOverBtn);

		CCLabelAtlas lblCurDistance = CCLabelAtlas.label("0123456789", "G_number.png", 25, 27, '0');
		lblCurDistance.setScaleX(Global.scaled_width);
		lblCurDistance.setScaleY(Global.scaled_height);
		lblCurDistance.setPosition(190 * Global.g_rX, 275 * Global.g_rY);
		lblCurDistance.setString(String.format("%d", m_nMeters));
		addChild(lblCurDistance, 25);

		// High scores are stored per stage at index g_nStageIndex - 1, since stage numbers start
		// at 1.
		if (m_nMeters > Global.nHighScore[Global.g_nStageIndex - 1]) {
			Global.nHighScore[Global.g_nStageIndex - 1] = m_nMeters;
		}

		CCLabelAtlas lblHighDistance = CCLabelAtlas.label("0123456789", 
				"G_number.png", 25, 27, '0');
		lblHighDistance.setScaleX(Global.scaled_width);
		lblHighDistance.setScaleY(Global.scaled_height);
		lblHighDistance.setPosition(190 * Global.g_rX, 235 * Global.g_rY);
		lblHighDistance.setString(String.format("%d", Global.nHighScore[Global.g_nStageIndex - 1]));
		addChild(lblHighDistance, 25);
	}

	// Play again.
	public void playAgain(Object sender) {
		// Calls Global.writeUserInfo before the layer is torn down, so the high score set by
		// gameOver or completeStage goes with it.
		Global.writeUserInfo();

		if (alphaSprite != null) {
			alphaSprite.setVisible(false);
			removeChild(alphaSprite, true);
		}

		int i;
		for (i = 0; i < objectArray.size(); i++) {
			Food object = objectArray.get(i);
			removeChild(object, true);
		}

		for (i = 0; i < boundArray.size(); i++) {
			Bound tree = boundArray.get(i);
			removeChild(tree, true);
		}

		removeChild(hero, true);
		// The old SoundPool and all cached textures are freed before the new PlayView is built,
		// because its constructor loads its own sounds and textures.
		soundPool.release();
		CCTextureCache.sharedTextureCache().removeAllTextures();

		CCScene scene = CCScene.node();
		// g_nStageIndex is unchanged, so the same stage restarts from the countdown.
		PlayView layer = new PlayView();
		scene.addChild(layer, -1);

		CCDirector.sharedDirector().replaceScene(Global.newScene(0.5f, scene));
		System.gc();
	}

	// next stage.
	public void goNextStage(Object sender) {
		// Frees sounds and textures before building the next scene, as playAgain does.
		soundPool.release();
		Global.g_nStageIndex++;
		CCTextureCache.sharedTextureCache().removeAllTextures();

		// Past stage 8 the player returns to the main scene instead of another stage.
		if (Global.g_nStageIndex > 8) {
			CCScene scene = CCScene.node();
			MainScene layer = new MainScene();
			scene.addChild(layer, -1);

			CCDirector.sharedDirector().replaceScene(Global.newScene(0.5f, scene));

			System.gc();
		} else {
			CCScene scene = CCScene.node();
			PlayView layer = new PlayView();
			scene.addChild(layer, -1);

			CCDirector.sharedDirector().replaceScene(Global.newScene(0.5f, scene));

			System.gc();
		}
		// Runs after the increment, once the new scene has been handed to the director.
		Global.writeUserInfo();
	}

	// menu
	public void goMenu(Object sender) {
		// ad
		DinoRush.m_Val_Ad = 0;
		// Leaving play restores the ad flag and ads, then stops the background music.
		Global.g_Activity.showADS();
		Global.stopBgSound();
		soundPool.release();

		CCTextureCache.sharedTextureCache().removeAllTextures();
		CCScene scene = CCScene.node();
		MainScene layer = new MainScene();
		scene.addChild(layer, -1);

		CCDirector.sharedDirector().replaceScene(Global.newScene(0.5f, scene));

		System.gc();

		Global.writeUserInfo();
	}

	// resume
	public void OnContinue(Object sender) {
		// Removes the dim overlay and the pause background (with its menu), then restarts the
		// scheduler and the play loops.
		if (alphaSprite != null) {
			alphaSprite.setVisible(false);
			removeChild(alphaSprite, true);
		}
		removeChild(getChildByTag(Tag_ResumeMenu), true);
		resumeSchedulerAndActions();
		schedule("backgroundProc", 0.01f);
		schedule("boundProc", 0.01f);
		schedule("countDistance", 1.0f);
		schedule("gameStart", 0.01f);
		// Clearing m_bPause lets tilt act again.
		m_bPause = false;
		Global.writeUserInfo();
	}

	// Pause.
	public void OnPause(Object sender) {
		// Pausing is refused before play starts, after game over, and while already paused.
		if (m_bGameOver || m_bPause || !m_bStart) {
			return;
		}
		
		// All loops stop here, including the power timers, and OnContinue resumes them where they
		// stopped.
		pauseSchedulerAndActions();
		// m_bPause makes ccAccelerometerChanged zero the tilt offset, so nothing drifts while
		// paused.
		m_bPause = true;
		alphaSprite = CCSprite.sprite("Default.png");
		alphaSprite.setScaleX(Global.g_rX);
		alphaSprite.setScaleY(Global.g_rY);
		alphaSprite.setPosition(winSize.width / 2, winSize.height / 2);
		addChild(alphaSprite, 22);
		alphaSprite.setOpacity(100);
		
		// Background
		CCSprite pauseBg = CCSprite.sprite("bg_pause.png");
		pauseBg.setScaleX(Global.scaled_width);
		pauseBg.setScaleY(Global.scaled_height);
		pauseBg.setPosition(winSize.width / 2, winSize.height / 2);
		addChild(pauseBg, 23, Tag_ResumeMenu);
		
		// Buttons
		CCMenuItemImage continueMenu = CCMenuItemImage.item("BT_resume01.png", "BT_resume02.png", this, "OnContinue");
		// These positions are unscaled and relative to pauseBg, since the menu is added as its
		// child.
		continueMenu.setPosition(20, 100);
		
		CCMenuItemImage againMenu = CCMenuItemImage.item("BT_retry01.png", "BT_retry02.png", this, "playAgain");
		againMenu.setPosition(107, 10);
		
		CCMenuItemImage backMenu = CCMenuItemImage.item("BT_main01.png", "BT_main02.png", this, "goMenu");
		backMenu.setPosition(205, 100);
		
		CCMenu menu = CCMenu.menu(continueMenu, againMenu ,backMenu);
		menu.setPosition(0, 0);
		pauseBg.addChild(menu, 1);
	}

	public void completeStage() {
		// Called from countDistance once the distance reaches 247; it stops play and shows the
		// congratulations screen.
		getChildByTag(Tag_PauseMenu).setVisible(false);// hide the pause button

		// The 1-based stage number is the 0-based index of the next stage. Stage 8 has no next one.
		if (Global.g_nStageIndex < 8) Global.bSuccessStage[Global.g_nStageIndex] = true;

		// Stop the objectMoving process.
		m_bStart = false;

		// Stops every scheduled loop, including any pickup timer still pending.
		unscheduleAllSelectors();
		getChildByTag(Tag_PauseMenu).setVisible(false);

		alphaSprite = CCSprite.sprite("BG_select(ph).png");
		alphaSprite.setScaleX(Global.scaled_width);
		alphaSprite.setScaleY(Global.scaled_height);
		alphaSprite.setPosition(winSize.width / 2, winSize.height / 2);
		addChild(alphaSprite, 30);

		// Background
		CCSprite bg = CCSprite.sprite("bg_congrat.png");
		bg.setScaleX(Global.scaled_width);
		bg.setScaleY(Global.scaled_height);
		bg.setPosition(winSize.width / 2, winSize.height / 2);
		addChild(bg, 31, Tag_GameoverBg);

		// Menu
		CCMenuItemImage playAgain = CCMenuItemImage.item("BT_retry01.png", "BT_retry02.png", this, "playAgain");
		playAgain.setScaleX(Global.scaled_width);
		playAgain.setScaleY(Global.scaled_height);
		playAgain.setPosition(270 * Global.g_rX, 180 * Global.g_rY);

		CCMenuItemImage nextMenu = CCMenuItemImage.item("BT_next01.png","BT_next02.png", this, "goNextStage");
		nextMenu.setScaleX(Global.scaled_width);
		nextMenu.setScaleY(Global.scaled_height);
		nextMenu.setPosition(160 * Global.g_rX, 80 * Global.g_rY);

		CCMenuItemImage backMenu = CCMenuItemImage.item("BT_main01.png","BT_main02.png", this, "goMenu");
		backMenu.setScaleX(Global.scaled_width);
		backMenu.setScaleY(Global.scaled_height);
		backMenu.setPosition(50 * Global.g_rX, 180 * Global.g_rY);

		CCMenu menu;
		// The Next button is offered only when a stage above the current one exists.
		if (Global.g_nStageIndex < 8) {
			menu = CCMenu.menu(playAgain, nextMenu, backMenu);
		} else {
			menu = CCMenu.menu(playAgain, backMenu);
		}
		menu.setPosition(0, 0);
		addChild(menu, 31, Tag_GameOverBtn);

		CCLabelAtlas lblCurDistance = CCLabelAtlas.label("0123456789", "G_number.png", 25, 27, '0');
		lblCurDistance.setScaleX(Global.scaled_width);
		lblCurDistance.setScaleY(Global.scaled_height);
		lblCurDistance.setPosition(200 * Global.g_rX, 275 * Global.g_rY);
		lblCurDistance.setString(String.format("%d", m_nMeters));
		addChild(lblCurDistance, 31);

		// Same per-stage high-score update as gameOver.
		if (m_nMeters > Global.nHighScore[Global.g_nStageIndex - 1]) {
			Global.nHighScore[Global.g_nStageIndex - 1] = m_nMeters;
		}

		CCLabelAtlas lblHighDistance = CCLabelAtlas.label("0123456789", "G_number.png", 25, 27, '0');
		lblHighDistance.setScaleX(Global.scaled_width);
		lblHighDistance.setScaleY(Global.scaled_height);
		lblHighDistance.setPosition(200 * Global.g_rX, 230 * Global.g_rY);
		lblHighDistance.setString(String.format("%d", Global.nHighScore[Global.g_nStageIndex - 1]));
		addChild(lblHighDistance, 31);
	}

	// Load Sounds.
	public void loadSound() {
		// Starts the background music, then builds a SoundPool that plays at most four effects at
		// once on the music stream.
		Global.playSound(R.raw.background);
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);

		soundPoolMap = new HashMap<Integer, Integer>();

		// Each effect is keyed by its raw resource id, the same id callers pass to playSound.
		soundPoolMap.put(
				R.raw.kill,
				soundPool.load(CCDirector.sharedDirector().getActivity(),
						R.raw.kill, 1));
		soundPoolMap.put(
				R.raw.missilelaunch,
				soundPool.load(CCDirector.sharedDirector().getActivity(),
						R.raw.missilelaunch, 1));
		soundPoolMap.put(
				R.raw.touch,
				soundPool.load(CCDirector.sharedDirector().getActivity(),
						R.raw.touch, 1));
		soundPoolMap.put(
				R.raw.foodcoin,
				soundPool.load(CCDirector.sharedDirector().getActivity(),
						R.raw.foodcoin, 1));

		mgr = (AudioManager) CCDirector.sharedDirector().getActivity()
				.getSystemService(Context.AUDIO_SERVICE);
	}
}
