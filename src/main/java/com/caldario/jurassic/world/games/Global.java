/*
 * Holds the game's process-wide state as static fields: the current screen code, the story flag,
 * clear flags and high scores for 8 stages, 4 power flags, coins, sound and music volumes, screen
 * scale factors and shared animations. initGameInfo must run first, because it allocates the
 * arrays that loadUserInfo and writeUserInfo index. Those two methods read and write the same keys
 * in the private SharedPreferences file "DinoRush", and the volume and coin values they load start
 * at the same defaults that initGameInfo sets. The rest builds fade scene transitions and keeps a
 * single looping background music player.
 */
package com.caldario.jurassic.world.games;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import java.util.ArrayList;

import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.transitions.CCTransitionScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class Global {
	// 게임 현재 상태 정보
	public static final int TITLE_STATE  = 0;
	public static final int SELECT_STATE = 1;
	public static final int STORE_STATE  = 2;
	public static final int HELP_STATE   = 3;
	public static final int OPTION_STATE = 4;
	public static final int MAIN_STATE   = 5;
	/**
	 * Holds one of the *_STATE constants above; HelpScene sets it to HELP_STATE when it is built.
	 */
	public static int  g_State;
	
	// 스토리 모드 여부
	public static boolean g_bStory;
	
	// 스테이지 정복했는지에 대한
	public static boolean[] bSuccessStage;
	
	// 각 스테이지별 최고 점수
	public static int[] nHighScore;
	
	// 능력별 습득여부 
	public static boolean[] bGetPower;
	
	// 소비매장 코인 수
	public static int coins;
	
	// 현재 스테이지
	public static int g_nStageIndex;
	
	// 게임 액티비티
	public static DinoRush g_Activity;
	
	// BackGround Sound
	public static MediaPlayer g_bgSound;
	
	// Global Sound Information
	public static float fSoundVolume;
	public static float fMusicVolume;

    
	// 모든 스테이지 정복 했는지
	public static boolean g_bIsComplete = false;
	
	// 게임 해상도 정보
	public static float scaled_width  = 1;
	public static float scaled_height = 1;
	
	public static float camera_width  = 480;
	public static float camera_height = 320;
	public static float g_rX = 1;
	public static float g_rY = 1;
	
	// 코인 애니매이션
	public static CCAnimate coinAnimation; 
	public static CCAnimate redCoinAnimation;
	
	// Mom Animation
	public static CCAnimate dinoMumAnimation;

	// 초기화
	public static void initGameInfo() {
		// The sizes 8 and 4 are repeated as loop bounds in loadUserInfo and writeUserInfo, so
		// changing a count means changing all three methods.
		bSuccessStage = new boolean[8];
		nHighScore    = new int[8];
		
		// Stage Success
		for(int i = 0; i < 8; i++) {
			bSuccessStage[i] = false;
			
			nHighScore[i] = 0;
		}
		
		// 첫번째 스테이지는 무조건 성공했다
		bSuccessStage[0] = true;
		
		// 능력
		bGetPower = new boolean[4];
		for(int i = 0; i < 4; i++) bGetPower[i] = false;
		
		// Default Playing State
		g_nStageIndex    = 1;
		
		// Default
		fSoundVolume = 1;
		fMusicVolume = 1;
		
		// Coin
		coins = 0;
		
		// Animation 초기화
		animationInit();
	}
	
	// 게임 불러오기
	public static void loadUserInfo() {
		// Needs the director's activity to be set, and needs the arrays from initGameInfo, or the
		// loops below fail on null.
		SharedPreferences  settings = CCDirector.sharedDirector().getActivity().getSharedPreferences("DinoRush", Context.MODE_PRIVATE);

		// Volume
		fSoundVolume = settings.getFloat("soundstate", 1.0f);
		fMusicVolume = settings.getFloat("musicstate", 1.0f);
		
		// Stage
		for(int i = 0; i < 8; i++) {
			// Keys must match writeUserInfo exactly; for example stage 3 uses "sucessStage3" and
			// "highScore3".
			bSuccessStage[i] = settings.getBoolean(String.format("sucessStage%d", i), false);

			nHighScore[i] = settings.getInt(String.format("highScore%d", i), 0);
		}
		
		// 첫번째 스테이지는 무조건 성공했다
		bSuccessStage[0] = true;		
		
		// 능력
		for(int i = 0; i < 4; i++) {
			bGetPower[i] = settings.getBoolean(String.format("getPower%d", i), false);
		}
		
		// Coins 
		coins = settings.getInt("coins", 0);
	}
	
	// 게임 저장
	public static void writeUserInfo() {
		SharedPreferences  settings = CCDirector.sharedDirector().getActivity().getSharedPreferences("DinoRush", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();		
		
        // Volume 
        editor.putFloat("soundstate", fSoundVolume);
        editor.putFloat("musicstate", fMusicVolume);

        // Stage
		for(int i = 0; i < 8; i++) {
			editor.putBoolean(String.format("sucessStage%d", i), bSuccessStage[i]);
			editor.putInt(String.format("highScore%d", i), nHighScore[i]);
		}
		
		// 능력
		for(int i = 0; i < 4; i++) {
			editor.putBoolean(String.format("getPower%d", i), bGetPower[i]);
		}

		// Coins
		editor.putInt("coins", coins);
		
		// Save
		editor.commit();
	}
	
	// 초기 애니매이션
	public static void animationInit() {
		ArrayList<CCSpriteFrame> expArray = new ArrayList<CCSpriteFrame>();
		
		// Loads yellowgold0.png to yellowgold14.png, and each frame spans its whole texture.
		for (int i = 0; i < 15; i++) {
			// Sprite Frame
			String fileName = String.format("yellowgold%d.png", i);
			
			CCTexture2D cTexture = CCTextureCache.sharedTextureCache().addImage(fileName);
			CCSpriteFrame ccframe = CCSpriteFrame.frame(cTexture, 
					CGRect.make(0, 0, cTexture.getWidth(), cTexture.getHeight()), CGPoint.zero());

			expArray.add(ccframe);
		}

		// At 0.15 s per frame, the 15 coin frames take 2.25 s per run and the 5 mum frames below
		// take 0.75 s.
		CCAnimation cAnimation = CCAnimation.animation(null, 0.15f, expArray);
		coinAnimation = CCAnimate.action(cAnimation, false);
		
		// The same list is emptied and refilled for each animation.
		expArray.clear();

		for (int i = 0; i < 15; i++) {
			// Sprite Frame
			String fileName = String.format("redgold%d.png", i);

			CCTexture2D cTexture = CCTextureCache.sharedTextureCache().addImage(fileName);
			CCSpriteFrame ccframe = CCSpriteFrame.frame(cTexture,
					CGRect.make(0, 0, cTexture.getWidth(), cTexture.getHeight()), CGPoint.zero());

			expArray.add(ccframe);
		}

		CCAnimation crAnimation = CCAnimation.animation(null, 0.15f, expArray);
		redCoinAnimation = CCAnimate.action(crAnimation, false);
		
		expArray.clear();

		for (int i = 0; i < 5; i++) {
			// Sprite Frame
			String fileName = String.format("dino_mum%d.png", i);

			CCTexture2D cTexture = CCTextureCache.sharedTextureCache().addImage(fileName);
			CCSpriteFrame ccframe = CCSpriteFrame.frame(cTexture, 
					CGRect.make(0, 0, cTexture.getWidth(), cTexture.getHeight()), CGPoint.zero());

			expArray.add(ccframe);
		}
		
		CCAnimation mumAnimation = CCAnimation.animation(null, 0.15f, expArray);
		dinoMumAnimation = CCAnimate.action(mumAnimation, false);
		
		expArray.clear();
	}
	
	// Transition
    public static CCTransitionScene newScene(float t, CCScene s) {
		
        CCTransitionScene newScene = null;
        try {
            // getConstructor matches parameter types exactly, so it looks for
            // CCFadeTransition(float, runtime class of s). If no such constructor exists, or any
            // other exception is thrown, the method returns null.
            newScene = CCFadeTransition.class.getConstructor(float.class, s.getClass()).newInstance(t, s);
        } catch (Exception e) {
        }

        return newScene;
    }	
	
	// 배경음 관련	
	public static void playSound(int id)
	{
		// A player is created only when none exists, so playing a different track requires calling
		// stopBgSound first.
		if(g_bgSound == null)
		{
			try
			{
				g_bgSound = MediaPlayer.create( CCDirector.sharedDirector().getActivity(),
												id);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return;
			}
			// MediaPlayer.create returns null when it fails, and this check skips playback in that
			// case.
			if(g_bgSound != null)
			{
				try
				{
					g_bgSound.start();
					// The same music volume is applied to the left and right channels.
					g_bgSound.setVolume(fMusicVolume, fMusicVolume);
					g_bgSound.setLooping(true);
				}
				catch(Exception e){}
			}
		}
	}
	
	public static void stopBgSound()
	{
		try
		{
			if(g_bgSound != null)
			{
				g_bgSound.stop();
				g_bgSound.release();
			}
			// Clearing the field lets the next playSound call create a fresh player.
			g_bgSound = null;
		}
		catch(Exception e){}
	}
}
