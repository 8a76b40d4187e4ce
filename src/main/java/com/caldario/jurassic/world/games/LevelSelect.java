/*
 * Runs a stage-select layer where arrows step through eight stages, locked stages can be bought
 * with coins, and play opens the game scene. Touches on the two arrow sprites call OnNext and
 * OnPrev, which keep m_nSelStyle within 0 to 7, swap the stage and arrow textures, and either
 * store the stage number in Global.g_nStageIndex or show that stage's price. The back and play
 * menu items reach goBack and OnPlay by method name. OnPlay opens a yes/no popup for a locked
 * stage, plays a timed six-frame story before stage 1 while Global.g_bStory is false, or else
 * switches to PlayView. Popup nodes are found again by tags 5, 6 and 7, and m_bShowAlert and
 * m_bShowStory block input while a popup or the story is up.
 */
package com.caldario.jurassic.world.games;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class LevelSelect extends CCLayer {
	/**
	 * Set when the story starts in OnPlay; while true, ccTouchesBegan ignores touches so the
	 * arrows can't change the stage under the story.
	 */
	private boolean m_bShowStory;
	private CCSprite[] storySprite;
	/**
	 * Index of the story frame now fading. It starts at 0 because OnPlay fades frame 0 itself, and
	 * flowStory advances it up to 5.
	 */
	private int m_nStoryIndex;

	/**
	 * Zero-based selected stage, kept in 0 to 7 by OnNext and OnPrev. Image names and
	 * g_nStageIndex use it plus one, so the default 0 loads stage_01_01.png.
	 */
	private int m_nSelStyle;
	private CCLabelAtlas m_lblCoins;
	private CCLabelAtlas m_lblPassCoins;
	/**
	 * Set by OnPlay when Global.coins covers the price; OnYes does nothing unless it is true.
	 */
	private boolean m_bFullCoin;

	/**
	 * Entry i is the price label for selected index i + 1, that is stage i + 2, so stage 1 has no
	 * entry.
	 */
	private String strPassCoins[] = { "5000", "6000", "7000", "8000", "9000", "10000",
			"11000" };
	/**
	 * Numeric twin of strPassCoins at the same indexes, compared with Global.coins in OnPlay and
	 * deducted in OnYes; index 3 gives 8000 for stage 5.
	 */
	private int nPassCoins[] = { 5000, 6000, 7000, 8000, 9000, 10000, 11000 };
	private CGSize winSize;

	private CCSprite selectSprite;
	private CCSprite next;
	private CCSprite previous;
	/**
	 * True while a purchase popup is up or fading; touches, back and play do nothing until OnYes,
	 * OnNo or resetAlertState clears it.
	 */
	private boolean m_bShowAlert;

	public LevelSelect() {
		
		Global.g_Activity.hideBanner();
		
		// The selection starts at index 0, so the stage number agrees with the first image shown.
		Global.g_nStageIndex = 1;
		Global.g_State = Global.SELECT_STATE;

		winSize = CCDirector.sharedDirector().winSize();

		CCSprite bgSprite = CCSprite.sprite("BG_select(ph).png");
		bgSprite.setScaleX(Global.scaled_width);
		bgSprite.setScaleY(Global.scaled_height);
		bgSprite.setPosition(winSize.width / 2, winSize.height / 2);
		addChild(bgSprite, 0);

		CCSprite title = CCSprite.sprite("T_select.png");
		title.setScaleX(Global.scaled_width);
		title.setScaleY(Global.scaled_height);
		title.setPosition(winSize.width / 2, winSize.height * 3 / 4);
		addChild(title);

		selectSprite = CCSprite.sprite(String.format("stage_0%d_01.png",
				m_nSelStyle + 1));
		selectSprite.setScaleX(Global.scaled_width);
		selectSprite.setScaleY(Global.scaled_height);
		selectSprite.setPosition(winSize.width / 2, 200 * Global.g_rY);
		addChild(selectSprite, 1);

		// The arrows are plain sprites, not menu items, so ccTouchesBegan hit-tests them itself.
		// Next starts as BT_right01, which OnPrev restores and OnNext replaces with BT_right02 at
		// index 7.
		next = CCSprite.sprite("BT_right01.png");
		next.setScaleX(Global.scaled_width * 0.6f);
		next.setScaleY(Global.scaled_height);
		next.setPosition(300 * Global.g_rX, 210 * Global.g_rY);
		addChild(next, 1);

		// Starts with BT_left02, the same image OnPrev puts back on reaching index 0; OnNext swaps
		// in BT_left01.
		previous = CCSprite.sprite("BT_left02.png");
		previous.setScaleX(Global.scaled_width * 0.6f);
		previous.setScaleY(Global.scaled_height);
		previous.setPosition(30 * Global.g_rX, 210 * Global.g_rY);
		addChild(previous, 1);

		// Both menu items call their handlers by name, so goBack and OnPlay must keep those names
		// and their single Object parameter.
		CCMenuItemImage back = CCMenuItemImage.item("BT_back01.png",
				"BT_back02.png", this, "goBack");
		back.setScaleX(Global.scaled_width);
		back.setScaleY(Global.scaled_height);
		back.setPosition(40 * Global.g_rX, 440 * Global.g_rY);

		CCMenuItemImage play = CCMenuItemImage.item("BT_play01.png",
				"BT_play02.png", this, "OnPlay");
		play.setScaleX(Global.scaled_width);
		play.setScaleY(Global.scaled_height);
		play.setPosition(160 * Global.g_rX, 50 * Global.g_rY);

		CCMenu menu = CCMenu.menu(back, play);
		menu.setPosition(0, 0);
		addChild(menu, 1);

		CCSprite coinTop = CCSprite.sprite("view01.png");
		coinTop.setScaleX(Global.scaled_width);
		coinTop.setScaleY(Global.scaled_width);
		coinTop.setPosition(130 * Global.g_rX, 440 * Global.g_rY);
		addChild(coinTop, 20);

		// Atlas label: each digit is a 25-by-27 cell of G_number.png counted from '0', so only
		// digit strings can be shown.
		m_lblCoins = CCLabelAtlas
				.label("0123456789", "G_number.png", 25, 27, '0');
		m_lblCoins.setScaleX(Global.scaled_width);
		m_lblCoins.setScaleY(Global.scaled_height);
		m_lblCoins.setPosition(170 * Global.g_rX, 425 * Global.g_rY);
		m_lblCoins.setString(String.format("%d", Global.coins));
		addChild(m_lblCoins, 3);

		// Price label, drawn at half scale and hidden until a locked stage is selected.
		m_lblPassCoins = CCLabelAtlas
				.label("0123456789", "G_number.png", 25, 27, '0');
		m_lblPassCoins.setScaleX(Global.scaled_width / 2);
		m_lblPassCoins.setScaleY(Global.scaled_height / 2);
		m_lblPassCoins.setPosition(230 * Global.g_rX, 40 * Global.g_rY);
		m_lblPassCoins.setString("0");
		addChild(m_lblPassCoins, 3);
		m_lblPassCoins.setVisible(false);

		// Enables ccTouchesBegan for this layer.
		isTouchEnabled_ = true;

		m_bShowAlert = false;
	}

	public void OnNext() {
		// At index 7 the call changes nothing, so repeated taps can't pass the eighth stage.
		if (m_nSelStyle >= 7) {
			m_nSelStyle = 7;
			return;
		}

		// The price is hidden first and shown again only if the new stage is locked.
		m_lblPassCoins.setVisible(false);

		m_nSelStyle++;
		// Having moved off index 0, a backward step exists again, so the left arrow gets
		// BT_left01.
		String fileName = "BT_left01.png";
		Bitmap bitmap = null;

		try {
			InputStream in = CCDirector.sharedDirector()
					.getActivity().getAssets().open(fileName);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		CCTexture2D tex = new CCTexture2D();
		tex.initWithImage(bitmap);
		previous.setTexture(tex);

		// An unlocked stage becomes the play target. A locked one leaves Global.g_nStageIndex at
		// the last unlocked stage set and shows its price instead.
		if (Global.bSuccessStage[m_nSelStyle]) {
			fileName = String.format("stage_0%d_01.png", m_nSelStyle + 1);
			try {
				InputStream in = CCDirector.sharedDirector()
						.getActivity().getAssets().open(fileName);
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			CCTexture2D tex1 = new CCTexture2D();
			tex1.initWithImage(bitmap);
			selectSprite.setTexture(tex1);

			Global.g_nStageIndex = m_nSelStyle + 1;
		} else {
			fileName = String.format("stage_0%d_02.png", m_nSelStyle + 1);
			try {
				InputStream in = CCDirector.sharedDirector()
						.getActivity().getAssets().open(fileName);
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			CCTexture2D tex1 = new CCTexture2D();
			tex1.initWithImage(bitmap);
			selectSprite.setTexture(tex1);

			m_lblPassCoins.setVisible(true);

			// Stage number n maps to strPassCoins[n - 2]; for example, index 3 is stage 4 and
			// shows 7000.
			switch (m_nSelStyle + 1) {
			case 2:
				m_lblPassCoins.setString(strPassCoins[0]);
				break;
			case 3:
				m_lblPassCoins.setString(strPassCoins[1]);
				break;
			case 4:
				m_lblPassCoins.setString(strPassCoins[2]);
				break;
			case 5:
				m_lblPassCoins.setString(strPassCoins[3]);
				break;
			case 6:
				m_lblPassCoins.setString(strPassCoins[4]);
				break;
			case 7:
				m_lblPassCoins.setString(strPassCoins[5]);
				break;
			case 8:
				m_lblPassCoins.setString(strPassCoins[6]);
				break;
			}
		}

		// Only index 7 reaches this, giving the last stage the BT_right02 arrow.
		if (m_nSelStyle + 1 > 7) {
			fileName = "BT_right02.png";
			try {
				InputStream in = CCDirector.sharedDirector()
						.getActivity().getAssets().open(fileName);
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			CCTexture2D tex1 = new CCTexture2D();
			tex1.initWithImage(bitmap);
			next.setTexture(tex1);
		}
	}

	public void OnPrev() {
		// Decrementing before the range check means a tap at index 0 only rehides the price and
		// returns.
		m_nSelStyle--;
		m_lblPassCoins.setVisible(false);

		if (m_nSelStyle < 0) {
			m_nSelStyle = 0;
			return;
		}

		// A forward step exists again after moving back, so the right arrow returns to BT_right01.
		String fileName = "BT_right01.png";
		Bitmap bitmap = null;

		try {
			InputStream in = CCDirector.sharedDirector()
					.getActivity().getAssets().open(fileName);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		CCTexture2D tex = new CCTexture2D();
		tex.initWithImage(bitmap);
		next.setTexture(tex);

		// Same unlocked/locked handling as OnNext, applied to the new lower index.
		if (Global.bSuccessStage[m_nSelStyle]) {
			fileName = String.format("stage_0%d_01.png", m_nSelStyle + 1);
			try {
				InputStream in = CCDirector.sharedDirector()
						.getActivity().getAssets().open(fileName);
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			CCTexture2D tex1 = new CCTexture2D();
			tex1.initWithImage(bitmap);
			selectSprite.setTexture(tex1);

			Global.g_nStageIndex = m_nSelStyle + 1;
		} else {
			fileName = String.format("stage_0%d_02.png", m_nSelStyle + 1);
			try {
				InputStream in = CCDirector.sharedDirector()
						.getActivity().getAssets().open(fileName);
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			CCTexture2D tex1 = new CCTexture2D();
			tex1.initWithImage(bitmap);
			selectSprite.setTexture(tex1);

			m_lblPassCoins.setVisible(true);

			switch (m_nSelStyle + 1) {
			case 2:
				m_lblPassCoins.setString(strPassCoins[0]);
				break;
			case 3:
				m_lblPassCoins.setString(strPassCoins[1]);
				break;
			case 4:
				m_lblPassCoins.setString(strPassCoins[2]);
				break;
			case 5:
				m_lblPassCoins.setString(strPassCoins[3]);
				break;
			case 6:
				m_lblPassCoins.setString(strPassCoins[4]);
				break;
			case 7:
				m_lblPassCoins.setString(strPassCoins[5]);
				break;
			case 8:
				m_lblPassCoins.setString(strPassCoins[6]);
				break;
			}
		}

		// Index 0 is the first stage, so the left arrow goes back to its starting image.
		if (m_nSelStyle == 0) {
			fileName = "BT_left02.png";
			try {
				InputStream in = CCDirector.sharedDirector()
						.getActivity().getAssets().open(fileName);
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			CCTexture2D tex1 = new CCTexture2D();
			tex1.initWithImage(bitmap);
			previous.setTexture(tex1);
		}
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// While the story or a popup is up, the touch is reported unhandled and neither arrow
		// reacts.
		if (m_bShowStory || m_bShowAlert)
			return false;

		// Android measures y from the top; convertToGL flips it to the bottom-left origin the
		// sprite positions use.
		CGPoint location = CGPoint.ccp(event.getX(), event.getY());
		location = CCDirector.sharedDirector().convertToGL(
				location);

		// Box centred on the arrow and sized by its content times the global scale; a 40-by-40
		// image at scale 1 centred at (300, 210) spans x 280 to 320 and y 190 to 230.
		CGRect rt = CGRect.make(
				next.getPosition().x
						- next.getContentSize().width / 2 * Global.scaled_width,
				next.getPosition().y
						- next.getContentSize().height / 2
						* Global.scaled_height, next.getContentSize().width
						* Global.scaled_width, next.getContentSize().height
						* Global.scaled_height);

		if (CGRect.containsPoint(rt, location)) {
			OnNext();
		}

		rt = CGRect.make(
				previous.getPosition().x
						- previous.getContentSize().width / 2
						* Global.scaled_width, previous.getPosition().y
						- previous.getContentSize().height / 2
						* Global.scaled_height, previous.getContentSize().width
						* Global.scaled_width, previous.getContentSize().height
						* Global.scaled_height);

		if (CGRect.containsPoint(rt, location)) {
			OnPrev();
		}

		// The touch is claimed whether or not an arrow was hit.
		return true;
	}

	public void goBack(Object sender) {
		if (m_bShowAlert)
			return;

		// Drops every cached texture before building MainScene, so the next scene reloads its
		// images; System.gc then requests collection of the freed bitmaps.
		CCTextureCache.sharedTextureCache().removeAllTextures();
		CCScene scene = CCScene.node();
		scene.addChild(new MainScene(), -1);
		CCDirector.sharedDirector().replaceScene(
				Global.newScene(0.5f, scene));
		System.gc();
	}

	public void OnPlay(Object sender) {
		if (m_bShowAlert)
			return;
		// A locked stage opens a purchase popup instead of playing.
		if (Global.bSuccessStage[m_nSelStyle] == false) {
			m_bShowAlert = true;

			CCSprite popBox = CCSprite.sprite("popUpBox.png");
			popBox.setScaleX(Global.scaled_width * 1.2f);
			popBox.setScaleY(Global.scaled_height);
			popBox.setPosition(winSize.width / 2, winSize.height / 2);
			// Tags 5 (box), 7 (label) and 6 (yes/no menu) are how OnYes, OnNo and resetAlertState
			// find these nodes again.
			addChild(popBox, 4, 5);

			String str;
			// Stage m_nSelStyle + 1 costs nPassCoins[m_nSelStyle - 1]; with 6500 coins at index 2,
			// the 6000 price passes and yes/no appear.
			if (Global.coins >= nPassCoins[m_nSelStyle - 1]) {
				m_bFullCoin = true;
				str = "Are you sure to spend coins?";
			} else {
				m_bFullCoin = false;
				str = "Sorry need more coins.";
			}
			CCLabel label = CCLabel.makeLabel(str, "Arial", 30);
			label.setColor(ccColor3B.ccBLACK);
			label.setPosition(winSize.width / 2, winSize.height / 2);
			addChild(label, 5, 7);

			if (m_bFullCoin) {
				CCMenuItemImage yes = CCMenuItemImage.item("yes.png",
						"yes.png", this, "OnYes");
				yes.setScaleX(Global.scaled_width);
				yes.setScaleY(Global.scaled_height);
				yes.setPosition(120 * Global.g_rX, 200 * Global.g_rY);

				CCMenuItemImage no = CCMenuItemImage.item("no.png", "no.png",
						this, "OnNo");
				no.setScaleX(Global.scaled_width);
				no.setScaleY(Global.scaled_height);
				no.setPosition(220 * Global.g_rX, 200 * Global.g_rY);

				CCMenu menu = CCMenu.menu(yes, no);
				menu.setPosition(0, 0);
				addChild(menu, 5, 6);
			} else {
				// Not enough coins. The box and label fade over 5 s, and input stays blocked until
				// resetAlertState removes them after the same 5 s.
				popBox.runAction(CCFadeOut.action(5.0f));
				label.runAction(CCFadeOut.action(5.0f));
				schedule("resetAlertState", 5.0f);
			}

			return;
		}

		// Music stops only on the paths to the story or PlayView; the locked-stage path returned
		// above with it still playing.
		Global.stopBgSound();

		// The first play of stage 1 after the game starts tells the story first. flowStory opens
		// the game after its frames, and the skip button at once.
		if (m_nSelStyle == 0 && !Global.g_bStory) {
			Global.g_bStory = true;
			m_bShowStory = true;

			// The six frames start transparent at z 30, above the menus. Frame 0 fades in for 1 s
			// and out for 3 s, filling the 4 s before flowStory shows the next.
			storySprite = new CCSprite[6];
			for (int i = 0; i < 6; i++) {
				storySprite[i] = CCSprite.sprite(String.format("story0%d.png", i + 1));
				storySprite[i].setScaleX(Global.scaled_width);
				storySprite[i].setScaleY(Global.scaled_height);
				storySprite[i].setPosition(winSize.width / 2, winSize.height / 2);
				storySprite[i].setOpacity(0);
				addChild(storySprite[i], 30);
			}
			storySprite[0].runAction(CCSequence.actions(
					CCFadeIn.action(1.0f), CCFadeOut.action(3.0f)));

			CCMenuItemImage skip = CCMenuItemImage.item("BT_next01.png",
					"BT_next02.png", this, "GoPlayView");
			skip.setScaleX(Global.scaled_width);
			skip.setScaleY(Global.scaled_height);
			skip.setPosition(260 * Global.g_rX, 40 * Global.g_rY);

			CCMenu menu = CCMenu.menu(skip);
			menu.setPosition(0, 0);
			// The skip menu sits at z 31, so it stays above the story frames.
			addChild(menu, 31);

			schedule("flowStory", 4.0f);
			return;
		}

		// The game scene starts with whatever g_nStageIndex was last set by the constructor,
		// OnNext, OnPrev or OnYes.
		CCTextureCache.sharedTextureCache().removeAllTextures();
		CCScene scene = CCScene.node();
		scene.addChild(new PlayView(), -1);
		CCDirector.sharedDirector().replaceScene(Global.newScene(0.5f, scene));
		System.gc();
	}

	public void resetAlertState(float dt) {
		// Unscheduling first makes the 5 s timer fire only once.
		unschedule("resetAlertState");
		m_bShowAlert = false;
		// The faded box and label leave, so OnYes and OnNo find the next popup's by tag.
		removeChild(getChildByTag(5), true);
		removeChild(getChildByTag(7), true);
	}

	public void OnYes(Object sender) {
		// Acts only when OnPlay found enough coins, the only case in which the yes/no menu was
		// built.
		if (m_bFullCoin) {
			m_bShowAlert = false;

			CCSprite s = (CCSprite) getChildByTag(5);
			s.setVisible(false);
			removeChild(s, true);

			CCLabel l = (CCLabel) getChildByTag(7);
			l.setVisible(false);
			removeChild(l, true);

			CCMenu menu = (CCMenu) getChildByTag(6);
			menu.setVisible(false);
			removeChild(menu, true);

			// Uses the same index as the check in OnPlay; 9000 coins at index 4 pay 8000 and leave
			// 1000.
			Global.coins -= nPassCoins[m_nSelStyle - 1];
			Global.bSuccessStage[m_nSelStyle] = true;
			m_lblPassCoins.setVisible(false);

			// The stage is now unlocked, so its unlocked image replaces the locked one at once.
			String fileName = String.format("stage_0%d_01.png", m_nSelStyle + 1);
			Bitmap bitmap = null;
			try {
				InputStream in = CCDirector.sharedDirector()
						.getActivity().getAssets().open(fileName);
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			CCTexture2D tex1 = new CCTexture2D();
			tex1.initWithImage(bitmap);
			selectSprite.setTexture(tex1);

			m_lblCoins.setString(String.format("%d", Global.coins));

			// The bought stage becomes the play target, and Global.writeUserInfo is called after
			// the coin and unlock changes.
			Global.g_nStageIndex = m_nSelStyle + 1;
			Global.writeUserInfo();
		}
	}

	public void OnNo(Object sender) {
		// Closes the popup without charging. The stage stays locked and selected, so pressing play
		// asks again.
		m_bShowAlert = false;

		CCSprite s = (CCSprite) getChildByTag(5);
		s.setVisible(false);
		removeChild(s, true);

		CCLabel l = (CCLabel) getChildByTag(7);
		l.setVisible(false);
		removeChild(l, true);

		CCMenu menu = (CCMenu) getChildByTag(6);
		menu.setVisible(false);
		removeChild(menu, true);
	}

	public void flowStory(float time) {
		// Runs every 4 s. Calls at 4, 8, 12, 16 and 20 s fade frames 1 to 5, and the call at 24 s
		// finds index 5 and opens PlayView.
		if (m_nStoryIndex >= 5) {
			unschedule("flowStory");

			CCTextureCache.sharedTextureCache().removeAllTextures();
			CCScene scene = CCScene.node();
			scene.addChild(new PlayView(), -1);
			CCDirector.sharedDirector().replaceScene(
					Global.newScene(0.5f, scene));
			System.gc();
		} else {
			m_nStoryIndex++;
			storySprite[m_nStoryIndex].runAction(CCSequence.actions(
					CCFadeIn.action(1.0f), CCFadeOut.action(3.0f)));
		}
	}

	/**
	 * Skip target: it switches to PlayView the same way OnPlay does, whatever story frame is
	 * showing.
	 */
	public void GoPlayView(Object sender) {
		CCTextureCache.sharedTextureCache().removeAllTextures();
		CCScene scene = CCScene.node();
		scene.addChild(new PlayView(), -1);
		CCDirector.sharedDirector().replaceScene(Global.newScene(0.5f, scene));
		System.gc();
	}

}
