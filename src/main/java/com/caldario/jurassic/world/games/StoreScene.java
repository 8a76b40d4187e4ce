/*
 * Builds the store screen: a background, a title, back and arrow buttons, an upgrade button, a
 * coin counter showing Global.coins and one item image in the center. next and prev move
 * m_nSelStyle through four items and swap the center sprite's texture for storeitem0N.png from the
 * assets. upgrade picks the price of the selected item and adds a popup box at tag 5, a message at
 * tag 7 and a yes/no menu at tag 6. OnYes and OnNo look these tags up to remove them, so they only
 * work after an upgrade that left the menu in place. OnYes also subtracts the price, marks
 * Global.bGetPower for the item and saves through Global.writeUserInfo.
 */
package com.caldario.jurassic.world.games;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.actions.interval.CCFadeOut;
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
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class StoreScene extends CCLayer {
private CCSprite selectPower;
private CCLabelAtlas lblCoins;
/**
 * Price of the selected item; upgrade sets it and OnYes subtracts it from Global.coins.
 */
private int nUpgradeCoins;
/**
 * Stays 0 until the first upgrade, is 1 after a "Sorry" popup whose box and label are left fading,
 * and is 2 after a confirm popup.
 */
private int nShowAlertView;
/**
 * Index of the item on show, kept within 0..POWER_COUNT-1 and starting at 0 to match
 * storeitem01.png; it also picks the price and the Global.bGetPower slot.
 */
private int m_nSelStyle;
private CGSize winSize;
private final int POWER_COUNT=4;
public StoreScene() {
	Global.g_Activity.hideBanner();
	// The global state is switched to the store before any node is built.
	Global.g_State=Global.STORE_STATE;
	winSize=CCDirector.sharedDirector().winSize();
	CCSprite bgSprite=CCSprite.sprite("BG_store(ph).png");
	bgSprite.setScaleX(Global.scaled_width);
	bgSprite.setScaleY(Global.scaled_height);
	bgSprite.setPosition(winSize.width/2, winSize.height/2);;
	addChild(bgSprite,0);
	CCSprite titleSprite=CCSprite.sprite("T_store.png");
	titleSprite.setScaleX(Global.scaled_width);
	titleSprite.setScaleY(Global.scaled_height);
	titleSprite.setPosition(winSize.width/2, winSize.height*5/6);
	addChild(titleSprite);
	
	CCMenuItemImage back= CCMenuItemImage.item("BT_back01.png", "BT_back02.png", this, "goToMenu");
	back.setScaleX(Global.scaled_width);
	back.setScaleY(Global.scaled_height);
	// Positions are fixed coordinates multiplied by Global.g_rX and g_rY so they follow the screen
	// ratio.
	back.setPosition(50*Global.g_rX, 430*Global.g_rY);
	
	CCMenuItemImage upgrade= CCMenuItemImage.item("BT_upgrade01.png", "BT_upgrade02.png", this, "upgrade");
	upgrade.setScaleX(Global.scaled_width);
	upgrade.setScaleY(Global.scaled_height);
	
	upgrade.setPosition(winSize.width/2, 50*Global.g_rY);
	
	CCMenuItemImage buttonnext= CCMenuItemImage.item("BT_right01.png", "BT_right02.png", this, "next");
	buttonnext.setScaleX(Global.scaled_width);
	buttonnext.setScaleY(Global.scaled_height);
	buttonnext.setPosition(290*Global.g_rX, 250*Global.g_rY);
	CCMenuItemImage buttonprev= CCMenuItemImage.item("BT_left01.png", "BT_left02.png", this, "prev");
	buttonprev.setScaleX(Global.scaled_width);
	buttonprev.setScaleY(Global.scaled_height);
	buttonprev.setPosition(30*Global.g_rX, 250*Global.g_rY);
	CCMenuItemImage getCoin=CCMenuItemImage.item("BT_get01.png", "BT_get02.png", this, "getBuyCoin");
	getCoin.setScaleX(Global.scaled_width);
	getCoin.setScaleY(Global.scaled_height);
	getCoin.setPosition(270*Global.g_rX, 430*Global.g_rY);
	CCMenu mainmenu= CCMenu.menu(back,upgrade,buttonnext,buttonprev);
	mainmenu.setPosition( 0, 0 );
	addChild(mainmenu,1);
	selectPower=CCSprite.sprite("storeitem01.png");
	selectPower.setScaleX(Global.scaled_width);
	selectPower.setScaleY(Global.scaled_height);
	selectPower.setPosition(160*Global.g_rX, 250*Global.g_rY);
	addChild(selectPower,1);
	CCSprite lblCoin=CCSprite.sprite("myscore_gold.png");
	lblCoin.setScaleX(Global.scaled_width);
	lblCoin.setScaleY(Global.scaled_width);
	lblCoin.setPosition(100*Global.g_rX, 110*Global.g_rY);
	addChild(lblCoin,1);
	// The atlas has 25x27 glyphs starting at '0', so the label can show only digits, which fits
	// the plain decimal from String.format.
	lblCoins=CCLabelAtlas.label("0123456789", "G_number.png", 25, 27, '0');
	lblCoins.setScaleX(Global.scaled_width);
	lblCoins.setScaleY(Global.scaled_height);
	lblCoins.setPosition(160*Global.g_rX, 100*Global.g_rY);
	lblCoins.setString(String.format("%d",Global.coins));
	addChild(lblCoins,1);
	
}


public void goToMenu(Object sender) {
	   // The texture cache is emptied before MainScene loads its own images, and the swap runs
	   // through Global.newScene with a 0.5 duration.
	   CCTextureCache.sharedTextureCache().removeAllTextures();
	   CCScene scene=CCScene.node();
		MainScene layer = new MainScene();
		scene.addChild(layer, -1);
		CCDirector.sharedDirector().replaceScene(Global.newScene(0.5f, scene));
		System.gc();
	   }
public void upgrade(Object sender) {
	// Index 0 costs 5000, index 1 costs 6000, and indexes 2 and 3 cost 10000 each.
	switch(m_nSelStyle)
	{
	case 0:
		nUpgradeCoins=5000;
		break;
	case 1:
		nUpgradeCoins=6000;
		break;
	case 2:
		nUpgradeCoins=10000;
		break;
	case 3:
		nUpgradeCoins=10000;
		break;
	}
	// A previous Sorry leaves its faded box and message; they go before the new popup takes tags 5
	// and 7, so OnYes and OnNo find the new ones.
	if(nShowAlertView==1)
	{
		this.removeChild(this.getChildByTag(5), true);
		this.removeChild(this.getChildByTag(7), true);
	}
		CCSprite POP_UP_Box=CCSprite.sprite("popUpBox.png");
		POP_UP_Box.setScaleX(Global.g_rX);
		POP_UP_Box.setScaleY(Global.g_rY);
		POP_UP_Box.setPosition(winSize.width/2, winSize.height/2);
		// Added at z-order 4 with tag 5, under the label and menu, which sit at z-order 5.
		addChild(POP_UP_Box,4,5);
		
		CCLabel lblUpgrade;
		// A balance equal to the price counts as enough; with 4000 coins and item 0 (price 5000)
		// the Sorry text is shown and nShowAlertView becomes 1.
		if(Global.coins<nUpgradeCoins)
		{
			lblUpgrade=CCLabel.makeLabel("Sorry need more coins.", "Arial", 15);
			nShowAlertView=1;
		}
		else
		{
			lblUpgrade=CCLabel.makeLabel("Are you sure to spend coins?", "Arial", 15);
			nShowAlertView=2;
		}
		lblUpgrade.setScaleX(Global.g_rX);
		lblUpgrade.setScaleY(Global.g_rY);
		lblUpgrade.setPosition(winSize.width/2, winSize.height/2);
		
		lblUpgrade.setColor(ccColor3B.ccBLACK);
		addChild(lblUpgrade,5,7);
		
		CCMenuItemImage yes= CCMenuItemImage.item("yes.png", "yes.png", this, "OnYes");
		yes.setScaleX(Global.g_rX);
		yes.setScaleY(Global.g_rY);
		yes.setPosition(110*Global.g_rX, 200*Global.g_rY);

		CCMenuItemImage no= CCMenuItemImage.item("no.png", "no.png", this, "OnNo");
		no.setScaleX(Global.g_rX);
		no.setScaleY(Global.g_rY);
		no.setPosition(210*Global.g_rX, 200*Global.g_rY);
		CCMenu AlertUpgradeview= CCMenu.menu(yes,no);
		AlertUpgradeview.setPosition( 0, 0 );
		addChild(AlertUpgradeview,5,6);
		// On Sorry the menu is removed at once, so no yes/no is offered, and the box and label
		// fade over 4 seconds but stay children until the next upgrade removes them.
		if(nShowAlertView==1)
		{
			AlertUpgradeview.setVisible(false);
			this.removeChild(AlertUpgradeview, true);
			POP_UP_Box.runAction(CCFadeOut.action(4));
			lblUpgrade.runAction(CCFadeOut.action(4));
		}
}
public void OnYes(Object sender)
{
	  // Each lookup expects the tagged node to exist; the yes item exists only while a confirm
	  // popup is up.
	  CCSprite POP_UP_Box=(CCSprite) this.getChildByTag(5);
	  POP_UP_Box.setVisible(false);
	  this.removeChild(POP_UP_Box, true); 
	  CCMenu AlertUpgradeview=(CCMenu)this.getChildByTag(6);
	  AlertUpgradeview.setVisible(false);
	  this.removeChild(AlertUpgradeview, true); 
	  CCLabel lblUpgrade=(CCLabel)this.getChildByTag(7);
	  lblUpgrade.setVisible(false);
	  this.removeChild(lblUpgrade, true);
	  // The balance drops, the label is redrawn and the bought power is flagged before the user
	  // data is written out.
	  Global.coins-=nUpgradeCoins;
	  lblCoins.setString(String.format("%d",Global.coins));
	  Global.bGetPower[m_nSelStyle]=true;
	  Global.writeUserInfo();
}
public void OnNo(Object sender)
{
	  // Closes the confirm popup by removing all three tagged nodes, leaving coins and powers
	  // unchanged.
	  CCSprite POP_UP_Box=(CCSprite) this.getChildByTag(5);
	  POP_UP_Box.setVisible(false);
	  this.removeChild(POP_UP_Box, true);
	  CCMenu AlertUpgradeview=(CCMenu)this.getChildByTag(6);
	  AlertUpgradeview.setVisible(false);
	  this.removeChild(AlertUpgradeview, true);
	  CCLabel lblUpgrade=(CCLabel)this.getChildByTag(7);
	  lblUpgrade.setVisible(false);
	  this.removeChild(lblUpgrade, true); 
}
public void next(Object sender) {
	// At the last item the index goes from 3 to 4, is set back to 3 and the method returns without
	// reloading the image.
	m_nSelStyle++;
	if(m_nSelStyle>POWER_COUNT-1)
	{
		m_nSelStyle=POWER_COUNT-1;
		return;
	}
	Bitmap frame = null;
	// Asset files are numbered from 1, so index 1 loads storeitem02.png.
	String newName=String.format("storeitem0%d.png", m_nSelStyle+1);
    try {
		// The image is decoded straight from the app assets into a Bitmap rather than through the
		// texture cache.
		InputStream in=CCDirector.sharedDirector().getActivity().getAssets().open(newName);
		frame=BitmapFactory.decodeStream(in);
		in.close();
	} catch (IOException e) {
		e.printStackTrace();
	}
    // A fresh texture wraps the decoded bitmap and replaces the center sprite's texture.
    CCTexture2D tex = new CCTexture2D();
		tex.initWithImage(frame);
		selectPower.setTexture(tex);
}

public void prev(Object sender) {
	// Mirrors next: below 0 the index is set back to 0 and the method returns without reloading.
	m_nSelStyle--;
	if(m_nSelStyle<0)
	{
		m_nSelStyle=0;
		return;
	}
	Bitmap frame = null;
	String newName=String.format("storeitem0%d.png", m_nSelStyle+1);
    try {
		InputStream in=CCDirector.sharedDirector().getActivity().getAssets().open(newName);
		frame=BitmapFactory.decodeStream(in);
		in.close();
	} catch (IOException e) {
		e.printStackTrace();
	}
    CCTexture2D tex = new CCTexture2D();
		tex.initWithImage(frame);
		selectPower.setTexture(tex);
}
}
