/*
 * Runs the game as an Android activity. onCreate makes the window fullscreen and keeps the screen
 * on. It prepares an interstitial ad that shows itself once loaded, then attaches the cocos2d GL
 * view and publishes the activity in Global.g_Activity. It also overlays a banner ad, requests the
 * interstitial and sets up an analytics tracker. onStart then computes scale factors, loads game
 * data and runs MainScene. The static flag m_Val_Ad links the lifecycle to the ads: onPause and
 * onDestroy set it to 1, so an interstitial that finishes loading afterwards is not shown.
 */
package com.caldario.jurassic.world.games;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCGLSurfaceView;

public class DinoRush extends Activity  {
	
	/**
	 * 0 lets a loaded interstitial show; 1 blocks it. onCreate is the only place shown that sets
	 * it back to 0, so after a pause no interstitial appears until the activity is created again.
	 */
	public static int m_Val_Ad = 0;
	
	/** GL View that renders the game */
	private CCGLSurfaceView mGLSurfaceView;

	// The ADMOB_PUBLISH_ID is used for banner Ad
	private final static String ADMOB_PUBLISH_ID = "BANNER_AD_UNIT_ID";
	// The ADMOB_PUBLISH_ID_inis is used for interstitial ad
	public final static String ADMOB_PUBLISH_ID_inis = "INTERSTITIAL_AD_UNIT_ID";	

	private AdView adView;
	private InterstitialAd interstitial;

	public static GoogleAnalytics analytics;
	public static Tracker tracker;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, which happens further down.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		m_Val_Ad = 0;
		// Any exception while building the interstitial is swallowed, so the game still starts
		// without it.
		try {
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(ADMOB_PUBLISH_ID_inis);
// Add an AdListener
		  interstitial.setAdListener(new AdListener() {
		    @Override
		    public void onAdLoaded() {
		      // Shows the ad only if it is loaded and the activity has not been paused or
		      // destroyed since onCreate.
		      if(interstitial.isLoaded() && m_Val_Ad == 0)	interstitial.show();
		    }
		    @Override
		    public void onAdFailedToLoad(int errorCode) {
		    }
		  });
		}
		catch(Exception e)	{
		}
		
		// creating a GL Surface
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// attach the cocos GL View
		mGLSurfaceView = new CCGLSurfaceView(this);
		// The GL view fills the window; the banner is later layered on top of it with
		// addContentView.
		setContentView(mGLSurfaceView);
		
		// Main Activity
		Global.g_Activity = this;

		// Banner AD
    	runOnUiThread(new Runnable() {
        	  @Override
        	  public void run() {
        		  try {
                	adView = new AdView(Global.g_Activity);
                	adView.setAdUnitId(DinoRush.ADMOB_PUBLISH_ID);
                	adView.setAdSize(AdSize.BANNER);
                	FrameLayout.LayoutParams adBannerViewLayoutParams;
                	adBannerViewLayoutParams = new FrameLayout.LayoutParams(
                		WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    AdRequest adRequest = new AdRequest.Builder().build();
                	adView.loadAd(adRequest);
                	CCDirector.sharedDirector().getActivity().addContentView(adView,adBannerViewLayoutParams);
                	adView.setVisibility(View.VISIBLE);
        		  } catch (Exception e) {}            		
        	  }
    	});
    	
        showADS();
//        Analytics
    	analytics = GoogleAnalytics.getInstance(this);
	    // Queued analytics hits are sent every 1800 seconds, that is, every 30 minutes.
	    analytics.setLocalDispatchPeriod(1800);
    	tracker = analytics.newTracker("ANALYTICS_TRACKING_ID");
    	tracker.enableExceptionReporting(true);
	    tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);

	}
	
	@Override
    protected void onStart() {
    	super.onStart();
    	// Runs on every onStart, not only the first, so scaling, game info and a fresh MainScene
    	// are set up each time the activity becomes visible.
    	startGame( );
    }
	
	public void showADS()	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Request a new interstitial ad
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest); 
			}
		});
	}
	
	private void startGame() {
		
		// Scaling Values
		setScaleValue();
		Global.initGameInfo();
		
		// Game Information
		Global.loadUserInfo();
		
		CCDirector.sharedDirector().attachInView(mGLSurfaceView);

		// Create a scene

		CCScene scene = CCScene.node();
		MainScene splashLayer = new MainScene();

		scene.addChild(splashLayer);
		// Only after attachInView can the director run a scene in the GL view.
		CCDirector.sharedDirector().runWithScene(scene);
	}

	@Override
	protected void onDestroy() {
		// Blocks any interstitial that finishes loading after the activity is gone.
		m_Val_Ad = 1;
		Global.stopBgSound();
		super.onDestroy();
		CCDirector.sharedDirector().end();
		CCTextureCache.sharedTextureCache().removeAllTextures();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		CCDirector.sharedDirector().pause();
		// Drops all cached textures; later addImage calls decode the images again.
		CCTextureCache.sharedTextureCache().removeAllTextures();
		m_Val_Ad = 1;
	}

	@Override
	protected void onResume() {
		super.onResume();
		CCDirector.sharedDirector().onResume();
	}
	
	private void setScaleValue() {
		DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
		Global.camera_width = metrics.widthPixels;
		Global.camera_height = metrics.heightPixels;
		// Factors are relative to a 320 by 480 layout. For example, a 720 by 1280 screen gives
		// 2.25 across and about 2.667 down; g_rX and g_rY receive the same values.
		Global.scaled_width  = Global.camera_width /320.0f;
		Global.scaled_height = Global.camera_height/480.0f; // use real device's resolution
		Global.g_rX = Global.camera_width /320.0f;
		Global.g_rY = Global.camera_height/480.0f; // use real device's resolution
	}
	
    public void showBanner() {
    	Global.g_Activity.runOnUiThread(new Runnable() {
      	  @Override
      	  public void run() {
    		// Views may only be changed on the UI thread; the null check covers a banner that
    		// failed to be created.
    		if(Global.g_Activity.adView != null)
    				 Global.g_Activity.adView.setVisibility(View.VISIBLE);
          }
      });
    }
    
    public void hideBanner() {
    	Global.g_Activity.runOnUiThread(new Runnable() {
      	  @Override
      	  public void run() {
    		if(Global.g_Activity.adView != null)
    				Global.g_Activity.adView.setVisibility(View.GONE);
          }
      });
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if( keyCode == android.view.KeyEvent.KEYCODE_BACK ) {
    		exitGameDialog();
    		// super is not called for Back, so the default finish does not happen; only the
    		// dialog's Yes button closes the game.
    		return false;
    	}
    	else {
    		return super.onKeyDown(keyCode, event);
    	}
    }
    public void exitGameDialog() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this)
    		.setIcon(R.drawable.icon)
    		.setTitle("Exit the Game?")
    		.setMessage("Are you sure?")
    		.setNegativeButton("No", new DialogInterface.OnClickListener() {
    			@Override
    			public void onClick( DialogInterface dialog, int whichButton) {
    				// cancel
    			}
    		})
    		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
    			@Override
    			public void onClick(DialogInterface dialog, int whichButton) {
    				// Clears all running actions and ends the director's loop before the activity
    				// finishes.
    				CCActionManager.sharedManager().removeAllActions();
    				CCDirector.sharedDirector().end();
    				finish();
    			}
    		});
    	
    	builder.create().show();
    }
}
