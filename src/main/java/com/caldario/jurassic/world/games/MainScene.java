/*
 * Builds the title and main-menu layer. On a fresh start it plays a short intro: the title
 * background fades out while the logo slides down, and a two-second timer then lays out the
 * animated menu. When g_State shows the player is returning from the option, select, store or help
 * screens, the intro is skipped and the menu appears on the next tick. Each button handler clears
 * the texture cache, wraps a new layer in a scene and hands it to the director through
 * Global.newScene with a half-second transition.
 */
package com.caldario.jurassic.world.games;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class MainScene extends CCLayer {
	
	/**
	 * Screen size is captured once in the constructor; every position in this layer is computed
	 * from it, so it must be set before appearMenuItem runs.
	 */
	private CGSize winSize;
	
	public MainScene()
	{		
		Global.g_Activity.showBanner();
		winSize = CCDirector.sharedDirector().winSize();
		
		// OptionScene sets g_State to OPTION_STATE before it builds MainScene, so coming back from
		// options skips the intro. The select, store and help states skip it too.
		if (Global.g_State == Global.OPTION_STATE || Global.g_State == Global.SELECT_STATE ||Global.g_State == Global.STORE_STATE ||Global.g_State == Global.HELP_STATE)
		{
			// returning from another scene: show the menu right away
			schedule("appearMenuItem",0.01f);
		}		
		else
		{
			// Only the intro path records TITLE_STATE; appearMenuItem overwrites it with
			// MAIN_STATE once the menu is built.
			Global.g_State = Global.TITLE_STATE;
			
			CCSprite bgSprite = CCSprite.sprite("BG_title(ph).png");
			bgSprite.setScaleX(Global.scaled_width);
			bgSprite.setScaleY(Global.scaled_height);
			bgSprite.setPosition(winSize.width / 2, winSize.height / 2);			
			
			addChild(bgSprite,0);
			
			CCSprite sp = CCSprite.sprite("T_title.png");
			sp.setScaleX(Global.scaled_width);
			sp.setScaleY(Global.scaled_height);
			// Starting at twice the screen height puts the logo above the visible area, so the
			// half-second move below brings it down into view at three quarters of the height.
			sp.setPosition(winSize.width/2, winSize.height*2);
			addChild(sp,1);

			
			// Both fade over three seconds while the menu timer fires at two, so the menu is built
			// while the title is still fading.
			bgSprite.runAction(CCFadeOut.action(3.0f));
			sp.runAction(CCFadeOut.action(3.0f));
			sp.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(winSize.width/2, winSize.height*3/4)));
			
			// Two one-shot timers: the landing sound at 0.5 s matches the end of the logo's
			// half-second drop, and the menu follows at 2.0 s.
			this.schedule("appearMenuItem",2.0f);
			this.schedule("playFallSound",0.5f);
		}
		
	}
	
	public void playFallSound(float dt)
	{
		// Unscheduling first makes this a one-shot callback; otherwise the scheduler would call it
		// again every half second.
		unschedule("playFallSound");
		
		MediaPlayer mp = null;
		
		// MediaPlayer.create returns null when the resource cannot be prepared, so both null and
		// an exception end the method without playing anything.
		try {
		mp = MediaPlayer.create(CCDirector.sharedDirector()
		                .getActivity(), R.raw.s_init_down);
		
		if (mp == null)
		    	return;
		
		} catch (Exception e) {
		    e.printStackTrace();
		return;
		}

		try {
		    // The player is released once the sound ends.
		    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		    	public void onCompletion(MediaPlayer player) {
		    		player.release();
		    	}
		    });
		    mp.start();
		} catch (Exception e) {
		// If setting the listener or starting throws, the completion callback will never run, so
		// the player is released here instead.
		mp.release();
		return;
		                    // ignore
		}
	}
	
	/**
	 * Builds the menu screen. A background fades in from zero opacity, and dinosaur and speed
	 * graphics slide in from off-screen right and then bob. A menu of five image buttons calls
	 * methods on this layer by name.
	 */
	public void appearMenuItem(float dt)
	{
		unschedule("appearMenuItem");
		
        Global.g_State = Global.MAIN_STATE;
	
		CCSprite sp = CCSprite.sprite("BG_main(ph).png");
		sp.setScaleX(Global.scaled_width);
		sp.setScaleY(Global.scaled_height);
		sp.setPosition(winSize.width / 2, winSize.height / 2);
		sp.setOpacity(0);
		addChild(sp,0);
		sp.runAction(CCFadeIn.action(1.0f));
		
		
		CCSprite dino_sp = CCSprite.sprite("main_dino.png");
		dino_sp.setScaleX(Global.scaled_width);
		dino_sp.setScaleY(Global.scaled_height);
		// An x of twice the width places both sprites off-screen to the right before they slide
		// in.
		dino_sp.setPosition(winSize.width*2,winSize.height/2 - 40*Global.g_rY);
		addChild(dino_sp,1);
		
		CCSprite speed_sp = CCSprite.sprite("main_speed.png");
		speed_sp.setScaleX(Global.scaled_width);
		speed_sp.setScaleY(Global.scaled_height);
		speed_sp.setPosition(winSize.width*2,winSize.height/2 - 40*Global.g_rY);
		addChild(speed_sp,1);
		
		// Baseline height of the bob: each cycle moves to 3 scaled units above and then 3 below
		// it, half a second each, so a full cycle lasts one second.
		float fY = winSize.height/2 - 30*Global.g_rY;
		CCIntervalAction dinoEffect = CCSequence.actions(CCMoveTo.action(0.5f,CGPoint.ccp(winSize.width/2 - 20*Global.g_rX,fY+3*Global.g_rY)),
				CCMoveTo.action(0.5f,CGPoint.ccp(winSize.width/2 - 20*Global.g_rX,fY-3*Global.g_rY)));
		
		// This x keeps the speed graphic's right edge on the screen's right edge: screen width
		// minus half its scaled width, since a sprite is positioned by its centre. With a 480-wide
		// screen and a 100-wide image at scale 1, that is 430.
		CCIntervalAction speedEffect = CCSequence.actions(CCMoveTo.action(0.5f,CGPoint.ccp(winSize.width - speed_sp.getContentSize().width*Global.scaled_width/2,fY+3*Global.g_rY)),
				CCMoveTo.action(0.5f,CGPoint.ccp(winSize.width - speed_sp.getContentSize().width*Global.scaled_width/2,fY-3*Global.g_rY)));
		
		dino_sp.runAction(CCSequence.actions(CCMoveTo.action(1.5f,CGPoint.ccp(winSize.width/2 - 20*Global.g_rX,fY))));
		dino_sp.runAction(CCRepeatForever.action(dinoEffect));
		speed_sp.runAction(CCSequence.actions(CCMoveTo.action(1.5f,CGPoint.ccp(winSize.width - speed_sp.getContentSize().width*Global.scaled_width/2,fY))));
		speed_sp.runAction(CCRepeatForever.action(speedEffect));
		
		// The selector strings must keep matching the public handler method names below, since
		// items look them up by name on this object.
		CCMenuItemImage optionItem = CCMenuItemImage.item("BT_option01.png", "BT_option02.png", this, "OnOption");
		optionItem.setScaleX(Global.scaled_width);
		optionItem.setScaleY(Global.scaled_height);
		optionItem.setPosition((winSize.width/4) - 20*Global.g_rX, 110*Global.g_rY);
		
		CCMenuItemImage playItem = CCMenuItemImage.item("BT_play01.png", "BT_play02.png", this, "OnPlay");
		playItem.setScaleX(Global.scaled_width);
		playItem.setScaleY(Global.scaled_height);
		playItem.setPosition(winSize.width/2, 70*Global.g_rY);
		
		CCMenuItemImage storeItem = CCMenuItemImage.item("BT_store01.png", "BT_store02.png", this, "OnStore");
		storeItem.setScaleX(Global.scaled_width);
		storeItem.setScaleY(Global.scaled_height);
		storeItem.setPosition((winSize.width*5)/6, 70*Global.g_rY);
		
		CCMenuItemImage facebookItem = CCMenuItemImage.item("BT_facebook01.png", "BT_facebook02.png", this, "facebook");
		facebookItem.setScaleX(Global.scaled_width);
		facebookItem.setScaleY(Global.scaled_height);
		facebookItem.setPosition(50*Global.g_rX, 30*Global.g_rY);
		
		CCMenuItemImage helpItem = CCMenuItemImage.item("BT_help01.png", "BT_help02.png", this, "OnHelp");
		helpItem.setScaleX(Global.scaled_width);
		helpItem.setScaleY(Global.scaled_height);
		helpItem.setPosition(280*Global.g_rX,130*Global.g_rY);
		
		CCMenu menu = CCMenu.menu(playItem,storeItem,optionItem,facebookItem,helpItem);
		// Moving the menu to the origin makes the item positions set above act as screen
		// coordinates.
		menu.setPosition(0,0);
		addChild(menu,1);
		
		// Runs on both paths into the menu, so the music restarts each time the player returns
		// here from another screen.
		Global.playSound(R.raw.menubackground);
	}
	
	public void OnPlay(Object sender)
	{
		// Dropping every cached texture means the next scene reloads its images from files; the
		// new layer is added at z -1 to an otherwise empty scene.
		CCTextureCache.sharedTextureCache().removeAllTextures();
		
		CCScene pScene = CCScene.node();
 		LevelSelect layer = new LevelSelect();
 		pScene.addChild(layer,-1);
		CCDirector.sharedDirector().replaceScene(Global.newScene(0.5f,pScene));
        
		System.gc();
	}
	
	public void OnStore(Object sender)
	{
		CCTextureCache.sharedTextureCache().removeAllTextures();
		CCScene pScene = CCScene.node();
		StoreScene layer = new StoreScene();
		pScene.addChild(layer,-1);
		CCDirector.sharedDirector().replaceScene(Global.newScene(0.5f,pScene));
		
		System.gc();
	}
	
	public void OnHelp(Object sender)
	{
		CCTextureCache.sharedTextureCache().removeAllTextures();
		CCScene pScene = CCScene.node();
		HelpScene layer = new HelpScene();
		pScene.addChild(layer,-1);
		CCDirector.sharedDirector().replaceScene(Global.newScene(0.5f,pScene));
		
		System.gc();
	}
	
	/**
	 * Opens a web page through Android's ACTION_VIEW intent, handing off to whichever app handles
	 * the link; the scene and g_State are left unchanged.
	 */
	public void facebook(Object sender)
	{
		CCDirector.sharedDirector().getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/")));
	}
	
	public void OnOption(Object sender)
	{
		CCTextureCache.sharedTextureCache().removeAllTextures();
		CCScene pScene = CCScene.node();
		OptionScene layer = new OptionScene();
		pScene.addChild(layer,-1);
		CCDirector.sharedDirector().replaceScene(Global.newScene(0.5f,pScene));
		
		System.gc();
	}
}
