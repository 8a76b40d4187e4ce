/*
 * Builds in-game item sprites (coins, obstacles, shadows and power-ups) from a type code, and
 * tests an item against the hero for collision. foodWithType loads the matching cached texture,
 * scales the two coin types and initializes the per-item fields. DinoCollision turns two fixed
 * outline tables into screen points around each sprite's position. It then checks every hero
 * segment against every outline segment with TwoLineCross and reports true at the first crossing.
 */
package com.caldario.jurassic.world.games;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;

public class Food extends CCSprite{
	
	
	/**
	 * Starts false for every new sprite; only a sprite that foodWithType built gets these initial
	 * values.
	 */
	public boolean isActive;
	public int type;
	
	public CGPoint velocity;
	/**
	 * Outline points in image pixels, measured from the texture's lower-left corner. There are 11
	 * points for this sprite and 5 for the hero. Each table forms an open chain: consecutive
	 * points make the segments, and the last point is not joined back to the first.
	 */
	private int nDinoMum[][] = {{80,12},{140,70},{110,100},{123,110},{100,120},{90,130},{80,90},{60,70},{60,40},{30,40},{50,2}};
	private int nDino[][] = {{40,12},{63,40},{60,80},{22,80},{20,40}};

	public static final int Yellow_Coin = 0;
	public static final int Red_Coin = 1;
	public static final int Obstacle_Can   = 2;
	public static final int Obstacle_Cones  = 3;
	public static final int Obstacle_Halloween  = 4;
	public static final int Obstacle_Moonstone  = 5;
	public static final int Obstacle_Mushroom   = 6;
	public static final int Obstacle_Newspaper  = 7;
	public static final int Obstacle_Tube1	= 8;
	public static final int Obstacle_Tube2  = 9;
	public static final int Obstacle_Tube3  = 10;
	public static final int Obstacle_Mum    = 11;
	public static final int Gold_Shadow    = 12;
	public static final int DinoMum_Shadow  = 13;
	public static final int Power_Water     = 14;
	public static final int Power_Fire      = 15;
	public static final int Power_Oil       = 16;
	public static final int Power_Jetpack 	= 17;
	public static final int Power_Magnet 	= 18;
	public static final int Power_Shrink 	= 19;
	public static final int Power_Stealth 	= 20;



	protected Food(CCTexture2D tex) {
		super(tex);
	}
  	
	public static Food foodWithType( int setType ) {
		
		Food sprite = null;
		
		switch( setType )
		{
		case Yellow_Coin:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage("yellowgold0.png"));
			// Coins are shrunk to 0.7 of the horizontal screen factor; for example, a factor of
			// 2.25 gives a scale of 1.575.
			sprite.setScale( Global.scaled_width * 7.0f / 10.0f );
			break;
		case Red_Coin:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage("redgold0.png"));
			sprite.setScale( Global.scaled_width * 7.0f / 10.0f );
			break;
		case Obstacle_Can:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage("obstacle_can.png"));
			break;
		case Obstacle_Cones:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage("obstacle_cones.png"));
			break;
		case Obstacle_Halloween:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage("obstacle_halloween.png"));
			break;
		case Obstacle_Moonstone:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage("obstacle_moonstone.png"));
			break;
		case Obstacle_Mushroom:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage("obstacle_mushrooms.png"));
			break;
		case Obstacle_Newspaper:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage("obstacle_newspaper.png"));
			break;
		case Obstacle_Tube1:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage("obstacle_tube01.png"));
			break;
		case Obstacle_Tube2:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage("obstacle_tube02.png"));
			break;
		case Obstacle_Tube3:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage("obstacle_tube03.png"));
			break;
		case Obstacle_Mum:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage("dino_mum0.png"));
			break;
		case Gold_Shadow:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage("gold_shadow.png"));
			break;
		case DinoMum_Shadow:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage("dino_mum_shadow.png"));
			break;
		case Power_Water:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage("Waterslips.png"));
			break;
		case Power_Fire:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage("Fireslips.png"));
			break;
		case Power_Oil:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage("Oilslips.png"));
			break;
		case Power_Jetpack:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage("power_jetpack.png"));
			break;
		case Power_Magnet:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage("power_magnet.png"));
			break;
		case Power_Shrink:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage("power_shrinking.png"));
			break;
		case Power_Stealth:
			sprite = new Food(CCTextureCache.sharedTextureCache().addImage("power_stealth.png"));
			break;
		}
		
		// A code outside 0 to 20 matches no case and returns null with nothing initialized.
		if( sprite !=null )
		{
			sprite.isActive = false;
			sprite.type = setType;
			sprite.velocity = CGPoint.zero();
		}
		return sprite;
	}
	
	/**
	 * Tests whether two segments cross by working out where their infinite lines meet. All range
	 * checks are strict, so touching only at an endpoint does not count. If both segments are
	 * vertical, the result is false, even when they overlap.
	 */
	private boolean TwoLineCross(float rX1, float rY1, float rX2, float rY2, float rX3, float rY3, float rX4, float rY4)
	{
		boolean b = false;
		
		float rX, rY;
		
		if (rX1 == rX2 && rX3 == rX4) {
			return b;
		}
		else if (rX1 == rX2) {
			// Only the first segment is vertical: this finds the second line's y at x = rX1, then
			// requires that y to lie inside segment 1's y-range and rX1 to lie inside segment 2's
			// x-range.
			rY = (rY3 - rY4) / (rX3 - rX4) * (rX1 - rX3) + rY3;
			
			if (rY > Math.min(rY1, rY2) && rY < Math.max(rY1, rY2) && rX1 > Math.min(rX3, rX4) && rX1 < Math.max(rX3, rX4)) b = true;
		}
		else if (rX3 == rX4) {
			rY = (rY1 - rY2) / (rX1 - rX2) * (rX3 - rX1) + rY1;
			
			if (rY > Math.min(rY3, rY4) && rY < Math.max(rY3, rY4) && rX3 > Math.min(rX1, rX2) && rX3 < Math.max(rX1, rX2)) b = true;
		}
		else {
			// Gives the x where the two lines meet. For example, (0,0)-(2,2) and (0,2)-(2,0) have
			// slopes 1 and -1, so rX = (-1*0 - 1*0 + 0 - 2) / (-1 - 1) = 1. That lies inside both
			// ranges (0, 2), so the result is true. Equal slopes divide by zero and give NaN or
			// infinity, which fails every comparison, so parallel segments give false.
			rX = ((rY3 - rY4) / (rX3 - rX4) * rX3 - (rY1 - rY2) / (rX1 - rX2) * rX1 + rY1 - rY3) / ((rY3 - rY4) / (rX3 - rX4) - (rY1 - rY2) / (rX1 - rX2));
			
			if (rX > Math.min(rX1, rX2) && rX < Math.max(rX1, rX2) && rX > Math.min(rX3, rX4) && rX < Math.max(rX3, rX4)) b = true;
		}
		
		return b;
	}

	public boolean DinoCollision(Dino dino) {		
		CGPoint heroPoint[] = new CGPoint[5];
		CGPoint dinoMum[] = new CGPoint[11];		
		
		int i, j;
		float rOriginalX, rOriginalY;
		float rConvertedX, rConvertedY;
		float rDx0, rDy0, rDx, rDy;
		
		for (i=0; i<5; i++) {
			// Subtracting half the content size turns table points into offsets from the center,
			// because position is taken to be the sprite's center.
			rOriginalX = dino.getContentSize().width/2;
			rOriginalY = dino.getContentSize().height/2;
			
			rConvertedX = dino.getPosition().x;
			rConvertedY = dino.getPosition().y;
			
			rDx0 = nDino[i][0] - rOriginalX;
			rDy0 = nDino[i][1] - rOriginalY;
			
			// The hero outline is enlarged by 1.2 and this sprite's outline shrunk by 0.8, both
			// scaled on top of the screen factors.
			rDx = Global.scaled_width* rDx0 * 1.2f;
			rDy = Global.scaled_height* rDy0 * 1.2f;
			
			heroPoint[i] = CGPoint.ccp(rConvertedX + rDx, rConvertedY + rDy);
		}
		
		for (i=0; i<11; i++) {
			rOriginalX = getContentSize().width/2;
			rOriginalY = getContentSize().height/2;

			rConvertedX = position_.x;
			rConvertedY = position_.y;

			rDx0 = nDinoMum[i][0] - rOriginalX;
			rDy0 = nDinoMum[i][1] - rOriginalY;

			rDx = Global.scaled_width * rDx0 * 0.8f;
			rDy = Global.scaled_height * rDy0 * 0.8f;

			dinoMum[i] = CGPoint.ccp(rConvertedX + rDx, rConvertedY + rDy);
		}
		
		// Checks 4 hero segments against 10 outline segments, 40 tests at most, and stops at the
		// first crossing. Because only edges are tested, one outline lying wholly inside the other
		// without crossing is not detected.
		for (i=0; i<4; i++) {
			for (j=0; j<10; j++) {
				float x1 = heroPoint[i].x;
				float y1 = heroPoint[i].y;
				float x2 = heroPoint[i+1].x;
				float y2 = heroPoint[i+1].y;
				float x3 = dinoMum[j].x;
				float y3 = dinoMum[j].y;
				float x4 = dinoMum[j+1].x;
				float y4 = dinoMum[j+1].y;
				
				if (TwoLineCross(x1, y1, x2, y2, x3, y3, x4, y4) == true) return true;
			}
		}
		
		return false;
	}
}
