/*
 * Shows the options screen, with sliders for sound-effect and music volume plus back and reset
 * buttons. initLoad builds the movable parts and the slider geometry. OnRestore runs initLoad
 * again after resetting game info, so the menu and both knobs carry tags that let it find and
 * remove them first. Touch handling is a three-step cycle: touch start arms the knob it hits,
 * moves drag that knob and convert its x into a volume, and touch end disarms both knobs. Leaving
 * saves user info and rebuilds MainScene.
 */
package com.caldario.jurassic.world.games;

import android.view.MotionEvent;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class OptionScene extends CCLayer{
	private CGSize winSize;
	
	/**
	 * Slider knobs; tags 3 (sound) and 2 (music) are how OnRestore removes them before initLoad
	 * creates new ones.
	 */
	private CCSprite controlSoundSprite;
	private CCSprite controlMusicSprite;

	/**
	 * Set by ccTouchesBegan when a touch lands on the matching knob and cleared by ccTouchesEnded;
	 * if both are set, moves drive only the sound slider.
	 */
	private boolean m_bSoundState;
	private boolean m_bMusicState;
	
	private int m_nSlideBarLen; //Slide Bar Length
	private int m_nSliderLimitLeft; //Left Limitation
	private int m_nSliderLimitRight; //Right Limitation
	
	public OptionScene()
	{
		Global.g_Activity.showBanner();
		winSize = CCDirector.sharedDirector().winSize();
		
		CCSprite bgSp = CCSprite.sprite("BG_options(ph).png");
		bgSp.setScaleX(Global.scaled_width);
		bgSp.setScaleY(Global.scaled_height);
		bgSp.setPosition(winSize.width / 2, winSize.height / 2);		
		addChild(bgSp,0);
		
		CCSprite titleSprite = CCSprite.sprite("T_options.png");
		titleSprite.setScaleX(Global.scaled_width);
		titleSprite.setScaleY(Global.scaled_height);
		titleSprite.setPosition(winSize.width/2,(winSize.height*3)/4);
		addChild(titleSprite,1);
		
		
		initLoad();
	}
	
	private void initLoad()
	{
		// MainScene reads OPTION_STATE to skip its intro when returning here.
		Global.g_State = Global.OPTION_STATE;
		
		CCMenuItemImage back = CCMenuItemImage.item("BT_back01.png", "BT_back02.png", this, "backMenu");
		back.setScaleX(Global.scaled_width);
		back.setScaleY(Global.scaled_height);
		back.setPosition(40*Global.g_rX, (winSize.height*3)/4);
		
		CCMenuItemImage reset = CCMenuItemImage.item("BT_reset01.png", "BT_reset02.png", this, "OnRestore");
		reset.setScaleX(Global.scaled_width);
		reset.setScaleY(Global.scaled_height);
		reset.setPosition(winSize.width/2,80*Global.g_rY);
		
		CCMenu menu = CCMenu.menu(reset,back);
		menu.setPosition(0,0);		
		// Tag 1 lets OnRestore find and remove this menu.
		addChild(menu,1,1);
		
		CCSprite ctrlLine1 = CCSprite.sprite("scroll_line.png");
		ctrlLine1.setScaleX(Global.scaled_width);
		ctrlLine1.setScaleY(Global.scaled_height);
		ctrlLine1.setPosition(winSize.width/2, 260*Global.g_rY);
		addChild(ctrlLine1,1);
		
		CCSprite ctrlLine2 = CCSprite.sprite("scroll_line.png");
		ctrlLine2.setScaleX(Global.scaled_width);
		ctrlLine2.setScaleY(Global.scaled_height);
		ctrlLine2.setPosition(winSize.width/2, 150*Global.g_rY);
		addChild(ctrlLine2,1);
		
		controlSoundSprite = CCSprite.sprite("scroll_bt01.png");
		controlSoundSprite.setScaleX(Global.scaled_width);
		controlSoundSprite.setScaleY(Global.scaled_width);
		controlSoundSprite.setPosition(Global.g_rX*160, 260*Global.g_rY);
		addChild(controlSoundSprite,2,3);
		
		controlMusicSprite = CCSprite.sprite("scroll_bt02.png");
		controlMusicSprite.setScaleX(Global.scaled_width);
		controlMusicSprite.setScaleY(Global.scaled_width);
		controlMusicSprite.setPosition(Global.g_rX * 160, 150*Global.g_rY);
		addChild(controlMusicSprite,2,2);
		
		// The bar counts as 224 units wide before scaling, centred on 160*g_rX. For example, with
		// scaled_width 1 and g_rX 1 the length is 224, the right limit 160+112=272 and the left
		// limit 48.
		float scr_width = 224;
		m_nSlideBarLen = (int)(scr_width * Global.scaled_width); //get slide bar length
		m_nSliderLimitRight = (int)((Global.g_rX*160) +  (scr_width * Global.scaled_width)/2); //get Right limit position
		m_nSliderLimitLeft = m_nSliderLimitRight - m_nSlideBarLen; //get Left limit position

		// Moves the knobs from their provisional centre to the spots that match the stored
		// volumes, so this must follow the limit computation.
		setInitButtonPosition();
		
		// Each knob pulses between 0.8 and 1.1 of the scale; the music knob gets a copy because
		// one action instance cannot run on two nodes at once.
		CCIntervalAction action1 = CCSequence.actions(CCScaleTo.action(0.6f,Global.scaled_width*0.8f),
				CCScaleTo.action(0.6f,Global.scaled_width*1.1f));
		controlSoundSprite.runAction(CCRepeatForever.action(action1));
		controlMusicSprite.runAction(CCRepeatForever.action(action1.copy()));
		
		this.isTouchEnabled_ = true;
		
		// Applies the stored music volume to the background player on entry and again after each
		// reset.
		Global.g_bgSound.setVolume(Global.fMusicVolume, Global.fMusicVolume);
	}
	
	public void setInitButtonPosition()
	{
		int nX;
		
		// This inverts the drag mapping: x = left limit + length * volume. With the example
		// limits, a volume of 0.5 gives 48 + 112 = 160.
		nX = (int)((m_nSlideBarLen * Global.fSoundVolume) + m_nSliderLimitLeft);
		controlSoundSprite.setPosition(nX, 260*Global.g_rY);

		nX = (int)((m_nSlideBarLen * Global.fMusicVolume) + m_nSliderLimitLeft);
		controlMusicSprite.setPosition(nX, 150*Global.g_rY);
	}
	
	public void OnRestore(Object sender)
	{
		Global.initGameInfo();
		
		// The casts rely on tags 1, 2 and 3 being present; only initLoad adds them, and the
		// constructor always calls it first.
		CCMenu menu = (CCMenu)getChildByTag(1);
		menu.setVisible(false);
		// Removing the old children before initLoad keeps a second menu and knob set from stacking
		// on top of them.
		removeChild(menu, true);
		
		CCSprite sp2 = (CCSprite)getChildByTag(2);
		sp2.setVisible(false);
		removeChild(sp2, true);
		
		CCSprite sp3 = (CCSprite)getChildByTag(3);
		sp3.setVisible(false);
		removeChild(sp3, true);
		
		initLoad();
	}
	
	public void backMenu(Object sender)
	{
		// Settings are saved before leaving; because initLoad set g_State to OPTION_STATE, the new
		// MainScene skips its intro.
		Global.writeUserInfo();
	
		CCTextureCache.sharedTextureCache().removeAllTextures();
		CCScene pScene = CCScene.node();
		MainScene goLayer = new MainScene();
		pScene.addChild(goLayer,-1);
		CCDirector.sharedDirector().replaceScene(Global.newScene(0.5f,pScene));
		
		System.gc();
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		CGPoint location = CGPoint.ccp( event.getX(), event.getY() );
		// Android touch coordinates start at the top-left; convertToGL flips them to the
		// bottom-left origin the sprites use.
		location =  CCDirector.sharedDirector().convertToGL(location);
		
		CGPoint pt = controlSoundSprite.getPosition();
		CGSize s = controlSoundSprite.getContentSize();
		 
		// enlarged hit area around the slider buttons
		int nW = (int)(s.width * Global.scaled_width * 1.5f);
		int nH = (int)(s.height * Global.scaled_height * 1.5f);
		
		// The hit box is 1.5 times the knob's scaled size, centred on the knob; the music box
		// reuses the sound knob's size.
		CGRect rect = CGRect.make(pt.x - nW/2.0f,pt.y - nH/2.0f, nW, nH);
		
		if (CGRect.containsPoint(rect, location))
			m_bSoundState = true;
				
		pt = controlMusicSprite.getPosition();
		rect = CGRect.make(pt.x - nW/2.0f,pt.y - nH/2.0f, nW, nH);
		
		if (CGRect.containsPoint(rect, location))
			m_bMusicState = true;
			
		// Returning true claims every touch, so later moves and the end of the touch keep reaching
		// this layer.
		return true;
	}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		boolean bRet = false;
		
		CGPoint convertedLocation = CGPoint.ccp(event.getX(), event.getY());
		convertedLocation = CCDirector.sharedDirector()
                .convertToGL(convertedLocation);

		// Moves outside the bar's horizontal range are ignored, so the volume stays between 0 and
		// 1, but the knob may stop short of the exact end.
		if (convertedLocation.x < m_nSliderLimitLeft ||
				convertedLocation.x > m_nSliderLimitRight)
			return bRet;
		
		bRet = true;
		
		if (m_bSoundState == true)
		{		
			controlSoundSprite.setPosition(convertedLocation.x, 260*Global.g_rY);
			
			// The two steps together leave nX as the touch x truncated to an int. With the example
			// limits, a touch at x 216.7 gives nX 216 and a volume of (216-48)/224 = 0.75.
			int nX = (int)(m_nSliderLimitRight - convertedLocation.x);
			nX = m_nSliderLimitRight - nX;
			Global.fSoundVolume = (float)(nX - m_nSliderLimitLeft) / (float)m_nSlideBarLen;
		}
		else if(m_bMusicState == true)
		{
			controlMusicSprite.setPosition(convertedLocation.x, 150*Global.g_rY);
			int nX = (int)((m_nSliderLimitRight - convertedLocation.x));
			nX = m_nSliderLimitRight - nX;
			Global.fMusicVolume =(float)(nX - m_nSliderLimitLeft) / (float)m_nSlideBarLen;
			// Music volume takes effect at once, while sound volume is only stored.
			Global.g_bgSound.setVolume(Global.fMusicVolume, Global.fMusicVolume);
		}
		return bRet;
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		// Clears both flags so the next drag needs a fresh touch on a knob.
		m_bSoundState = false;
		m_bMusicState = false;
		return true;
	}
}
