/*
 * Shows the help screen: a background, a cover strip fixed at the top, a tall help image placed
 * just below the cover, a title and a back button. The touch handlers move the help image up and
 * down by the finger's vertical movement. On release, the image animates back to its start if it
 * is below it, or to 400 * g_rY above the start if it has gone past that. The back button clears
 * the texture cache and fades to a new MainScene.
 */
package com.caldario.jurassic.world.games;

import android.view.MotionEvent;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

// 도움말 씬
public class HelpScene extends CCLayer {
	
	private CGSize winSize;
	private CCSprite helpView;
	
	/**
	 * Holds the last touch point in GL coordinates, and is updated on each move so that every
	 * movement step is measured from the last one.
	 */
	private CGPoint touchBegin;
	/**
	 * Holds the help image's starting position, captured after layout, which release snapping
	 * measures from.
	 */
	private CGPoint originPos;
	
	public HelpScene() {
		Global.g_Activity.hideBanner();
		Global.g_State = Global.HELP_STATE;
		
		winSize = CCDirector.sharedDirector().winSize();
		
		// Background
		CCSprite bgSprite = CCSprite.sprite("BG_help(ph).png");
		bgSprite.setScaleX(Global.scaled_width);
		bgSprite.setScaleY(Global.scaled_height);
		bgSprite.setPosition(winSize.width / 2, winSize.height / 2);
		addChild(bgSprite, 0);
		
		// Cover
		CCSprite coverSprite = CCSprite.sprite("cover(ph).png");
		coverSprite.setScaleX(Global.scaled_width);
		coverSprite.setScaleY(Global.scaled_height);
		// Centers the cover half its scaled height below the screen top, so its top edge meets the
		// top of the screen.
		coverSprite.setPosition(winSize.width / 2, winSize.height - (coverSprite.getContentSize().height * Global.scaled_height / 2));
		addChild(coverSprite, 2);
		
		// help
		helpView = CCSprite.sprite("help.png");
		helpView.setScaleX(Global.scaled_width);
		helpView.setScaleY(Global.scaled_height);
		// Puts the help image's top edge at the cover's bottom edge. For example, with a cover 100
		// high, a help image 600 high, scale 1 and a window 480 high, the cover sits at y = 430
		// and the help image at 430 - 350 = 80.
		helpView.setPosition(winSize.width / 2, coverSprite.getPosition().y - ((coverSprite.getContentSize().height + helpView.getContentSize().height) * Global.scaled_height / 2));
		// The z-order is background 0, help 1, cover 2 and title/menu 3, so the help image scrolls
		// beneath the cover.
		addChild(helpView, 1);
		
		// origin
		originPos = CGPoint.ccp(helpView.getPosition().x, helpView.getPosition().y);

		// title
		CCSprite titleSprite = CCSprite.sprite("T_help.png");
		titleSprite.setScaleX(Global.scaled_width);
		titleSprite.setScaleY(Global.scaled_height);
		
		titleSprite.setPosition(winSize.width / 2, Global.g_rY * 440);
		addChild(titleSprite, 3);
		
		// back
		CCMenuItemImage back = CCMenuItemImage.item("BT_back01.png", "BT_back02.png", this, "onMain");
		back.setScaleX(Global.scaled_width);
		back.setScaleY(Global.scaled_height);
		
		back.setPosition(40 * Global.g_rX, Global.g_rY * 440);
		
		CCMenu menu = CCMenu.menu(back);
		menu.setPosition(0, 0);
		addChild(menu, 3);
		
		setIsTouchEnabled(true);
	}
	
	// 메인으로
	public void onMain(Object sender) {
		// 텍스쳐파일 제거
		CCTextureCache.sharedTextureCache().removeAllTextures();
		
		CCScene newGame = CCScene.node();
		newGame.addChild(new MainScene(), -1);
		// The transition from Global.newScene is passed straight to replaceScene, and it can be
		// null.
		CCDirector.sharedDirector().replaceScene(Global.newScene(0.5f, newGame));
		
		// Memory GC
		System.gc();
	}	
	
	// Touch
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		CGPoint location = CGPoint.ccp(event.getX(), event.getY());
		// convertToGL turns Android's top-left origin into OpenGL's bottom-left one, so y grows
		// upward.
		touchBegin = CCDirector.sharedDirector().convertToGL(location);
		
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		CGPoint location  = CGPoint.ccp(event.getX(), event.getY());
		location = CCDirector.sharedDirector().convertToGL(location);
		
		// For example, if touchBegin.y is 100 and location.y is 130, dy is 30 and the image moves
		// up 30.
		float dy = location.y - touchBegin.y;
		helpView.setPosition(helpView.getPosition().x, helpView.getPosition().y + dy);
		touchBegin = location;
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		CGPoint location = CGPoint.ccp(event.getX(), event.getY());
	    location = CCDirector.sharedDirector().convertToGL(location);
	    
	    // Both checks read the position at release; each snap runs as a 0.5 s move.
	    if(helpView.getPosition().y < originPos.y)
	    {
	    	helpView.runAction(CCMoveTo.action(0.5f, originPos));
	    }
	    
	    // Dragged more than 400 * g_rY above its start, the view settles 400 * g_rY above it.
	    if(helpView.getPosition().y > originPos.y + Global.g_rY * 400)
	    {
	    	helpView.runAction(
	    			CCMoveTo.action(0.5f, CGPoint.ccp(originPos.x, originPos.y + Global.g_rY * 400))
	    	);
	    }
	    
		return true;
	}
}
