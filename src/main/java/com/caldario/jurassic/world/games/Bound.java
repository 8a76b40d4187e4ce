/*
 * Builds scenery sprites from a numeric type code. boundWithType maps each code to one image,
 * loads it through the shared texture cache and records two static values: the code and a category
 * (BOUND, SHADOW or ROAD). Because both values are static, they describe only the latest call. A
 * caller that needs a sprite's category must read m_Kind right after the boundWithType call that
 * made that sprite and before the next one.
 */
package com.caldario.jurassic.world.games;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;

/**
 * Adds no per-instance state to CCSprite; the static fields below carry the classification.
 */
public class Bound extends CCSprite {

	/**
	 * Goes through the shared texture cache, so a path that was loaded before reuses the cached
	 * texture instead of decoding the file again.
	 */
	public Bound(String str) {
		super(CCTextureCache.sharedTextureCache().addImage(str));
	}
	
	/**
	 * Takes a texture that is already loaded; boundWithType passes textures taken from the cache.
	 */
	protected Bound(CCTexture2D tex) {
		super(tex);
	}

	/**
	 * Category values written to m_Kind. BOUND covers the trees, wood, pumpkin, tomb, cacti,
	 * tower, stones and moonstones. SHADOW covers every shadow image. ROAD covers the road objects
	 * and SmallFlower.
	 */
	public static final int BOUND  = 0;
	public static final int SHADOW = 1;
	public static final int ROAD   = 2;

	/**
	 * Type codes accepted by boundWithType, running from 0 to 28 with no gaps. They share numbers
	 * with the category constants above (Tree1 and BOUND are both 0), so keep the two sets apart
	 * when passing ints around.
	 */
	public static final int Tree1 = 0;
	public static final int Tree1_Shadow = 1;
	public static final int Wood   = 2;
	public static final int Tree2 = 3;
	public static final int Tree2_Shadow= 4;
	public static final int Tree3 = 5;
	public static final int Tree3_Shadow= 6;
	public static final int Pumpkin = 7;
	public static final int Tomb = 8;
	public static final int Cactus1= 9;
	public static final int Cactus2 = 10;
	public static final int Cactus3= 11;
	public static final int Cactus_Shadow = 12;
	public static final int Tree5 = 13;
	public static final int Tree5_Shadow= 14;
	public static final int Tower = 15;
	public static final int Tree6= 16;
	public static final int Tree6_Shadow= 17;
	public static final int Road6_1= 18;
	public static final int Road6_2= 19;
	public static final int SmallFlower= 20;
	public static final int Stone1= 21;
	public static final int Stone2= 22;
	public static final int Road7_1= 23;
	public static final int Road7_2= 24;
	public static final int Moonstone1= 25;
	public static final int MoonStone2= 26;
	public static final int MoonStone_Shadow= 27;
	public static final int Road8 = 28;
	
	/**
	 * Shared by every caller and overwritten on each boundWithType call. For example, Tree1_Shadow
	 * sets m_Kind to SHADOW, and a following Road8 call replaces it with ROAD.
	 */
	public static int m_type;
    public static int m_Kind;
	
	public static Bound boundWithType( int setType )
	{
		// Stored even when the code matches no case below.
		m_type = setType;
		
        Bound sprite = null;
        
        // A code outside 0 to 28 matches no case. The sprite then stays null and m_Kind keeps the
        // value from the previous call, so check the returned sprite for null before relying on
        // m_Kind.
        switch(m_type)
        {
        case Tree1:
        	sprite = new Bound(CCTextureCache.sharedTextureCache().addImage("tree01_1.png"));
        	m_Kind = BOUND;
        	break;
        case Tree1_Shadow:
        	sprite = new Bound(CCTextureCache.sharedTextureCache().addImage("tree_shadow01.png"));
        	m_Kind = SHADOW;
        	break;
        case Wood:
        	sprite = new Bound(CCTextureCache.sharedTextureCache().addImage("wood.png"));
        	m_Kind = BOUND;
        	break;
        case Tree2:
        	sprite = new Bound(CCTextureCache.sharedTextureCache().addImage("tree02_1.png"));
            m_Kind = BOUND;
            break;
        case Tree2_Shadow:
        	sprite = new Bound(CCTextureCache.sharedTextureCache().addImage("tree_shadow02.png"));
			m_Kind = SHADOW;
			break;
        case Tree3:
        	sprite = new Bound(CCTextureCache.sharedTextureCache().addImage("tree03_1.png"));
            m_Kind = BOUND;
            break;
        case Tree3_Shadow:
        	sprite = new Bound(CCTextureCache.sharedTextureCache().addImage("tree_shadow03.png"));
			m_Kind = SHADOW;
			break;
        case Pumpkin:
        	sprite = new Bound(CCTextureCache.sharedTextureCache().addImage("pubmkin.png"));
            m_Kind = BOUND;
            break;
        case Tomb:
        	sprite = new Bound(CCTextureCache.sharedTextureCache().addImage("tomb.png"));
            m_Kind = BOUND;
            break;
        case Cactus1:
        	sprite = new Bound(CCTextureCache.sharedTextureCache().addImage("tree04_1.png"));
            m_Kind = BOUND;
            break;
        case Cactus2:
        	sprite = new Bound(CCTextureCache.sharedTextureCache().addImage("tree04_2.png"));
            m_Kind = BOUND;
            break;
        case Cactus3:
        	sprite = new Bound(CCTextureCache.sharedTextureCache().addImage("tree04_3.png"));
            m_Kind = BOUND;
            break;
        case Cactus_Shadow:
        	sprite = new Bound(CCTextureCache.sharedTextureCache().addImage("tree_shadow04.png"));
			m_Kind = SHADOW;
			break;
        case Tree5:
        	sprite = new Bound(CCTextureCache.sharedTextureCache().addImage("tree05.png"));
            m_Kind = BOUND;
            break;
        case Tree5_Shadow:
        	sprite = new Bound(CCTextureCache.sharedTextureCache().addImage("tree_shadow05.png"));
			m_Kind = SHADOW;
			break;
        case Tower:
        	sprite = new Bound(CCTextureCache.sharedTextureCache().addImage("tower.png"));
            m_Kind = BOUND;
            break;
        case Tree6:
        	sprite = new Bound(CCTextureCache.sharedTextureCache().addImage("tree06.png"));
            m_Kind = BOUND;
            break;
        case Tree6_Shadow:
        	sprite = new Bound(CCTextureCache.sharedTextureCache().addImage("tree_shadow06.png"));
			m_Kind = SHADOW;
			break;
        case Road6_1:
        	sprite = new Bound(CCTextureCache.sharedTextureCache().addImage("roadobj06_1.png"));
            m_Kind = ROAD;
            break;
        case Road6_2:
        	sprite = new Bound(CCTextureCache.sharedTextureCache().addImage("roadobj06_2.png"));
            m_Kind = ROAD;
            break;
        case Road7_1:
        	sprite = new Bound(CCTextureCache.sharedTextureCache().addImage("roadobj07_1.png"));
            m_Kind = ROAD;
            break;
        case Road7_2:
        	sprite = new Bound(CCTextureCache.sharedTextureCache().addImage("roadobj07_2.png"));
            m_Kind = ROAD;
            break;
        // SmallFlower is grouped with the road objects as ROAD rather than as BOUND.
        case SmallFlower:
        	sprite = new Bound(CCTextureCache.sharedTextureCache().addImage("smallflower.png"));
            m_Kind = ROAD;
            break;
        case Stone1:
        	sprite = new Bound(CCTextureCache.sharedTextureCache().addImage("stone1.png"));
			m_Kind = BOUND;
			break;
        case Stone2:
        	sprite = new Bound(CCTextureCache.sharedTextureCache().addImage("stone2.png"));
            m_Kind = BOUND;
            break;
        case Moonstone1:
        	sprite = new Bound(CCTextureCache.sharedTextureCache().addImage("moonston01.png"));
            m_Kind = BOUND;
            break;
        case MoonStone2:
        	sprite = new Bound(CCTextureCache.sharedTextureCache().addImage("moonston02.png"));
            m_Kind = BOUND;
            break;
        case MoonStone_Shadow:
        	sprite = new Bound(CCTextureCache.sharedTextureCache().addImage("moonstone01_shadow.png"));
            m_Kind = SHADOW;
            break;
        case Road8:
        	sprite = new Bound(CCTextureCache.sharedTextureCache().addImage("roadobj.png"));
            m_Kind = ROAD;
			break;
        }
		
	    return sprite;
	}

}
