/*
 * Animates the hero sprite by swapping in textures decoded from the app's asset files. Each
 * actionMovingWithSpeed call counts one tick and loads the next hero_0N.png frame every rDelta
 * ticks, so higher speeds animate faster. stopAnimate acts only while a stored action exists: it
 * stops and clears that action, then shows a single still image sized to its full texture.
 */
package com.caldario.jurassic.world.games;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class Dino extends CCSprite{
	
	    /**
	     * Static, so the constructor's reset to none applies to every Dino at once;
	     * actionMovingWithSpeed animates only in state none.
	     */
	    public static int state;
	    private int nIdxTexture;
	    private static CCAction currentAction;
	    private int nInterval;
	    private static final int none = 0;
    
	    protected Dino(CCTexture2D tex) {
	    	super(tex);
	    	state = none;
	    	currentAction = null;
	    }
		
	    public void stopAnimate() {
	    	if( currentAction != null ) {
	    		stopAction(currentAction);
	    		currentAction = null;
	    		Bitmap bmp = null;
				String fileName = "plainman.png.png";
				try {
					InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(fileName);
					bmp = BitmapFactory.decodeStream(in);
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
	    		CCTexture2D texture2 = new CCTexture2D();
	    		texture2.initWithImage(bmp);
	    		setTexture(texture2);
	    		CGRect rect = CGRect.zero();
	    		// Resets the texture rect to the new image's full size, so the still image is not
	    		// cropped to the previous frame's rect.
	    		rect.size = CGSize.make( texture2.getContentSize().width, texture2.getContentSize().height);
	    		this.setTextureRect(rect);
	    	}
	    }
	    
	    public void actionMovingWithSpeed(float speed) {
	    	// Example: speed 15 gives rDelta 5, so the frame changes on ticks 0, 5 and 10. Speed
	    	// 19.5 truncates to 0 and speed 25 gives -5; both are clamped to 1, so the frame
	    	// changes on every tick.
	    	int rDelta = (int)(20- speed);
	    	if(rDelta <=0) rDelta = 1;
	    	switch(state) {
	    	case none:
	    		if( nInterval % rDelta != 0) { /* nothing to do */ }
	    		else {
	    			// to change the texture
	    			nIdxTexture++;
	    			// Frames cycle 1, 2, 3, 4, 1. The first change loads frame 1 because
	    			// nIdxTexture starts at 0.
	    			if(nIdxTexture > 4) nIdxTexture = 1;
	    			Bitmap bmp = null;
	    			String fileName;
	    			fileName = String.format("hero_0%d.png", nIdxTexture);
    				try {
						InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(fileName);
						bmp = BitmapFactory.decodeStream(in);
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
    	    		CCTexture2D texture1 = new CCTexture2D();
    	    		texture1.initWithImage(bmp);
    				setTexture(texture1);
	    		}
	    		nInterval++;
	    		break;
	    	}
	    }

	}
