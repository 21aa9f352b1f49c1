package com.ObveBex.ObveBex;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows the GameView over the whole screen, with a banner ad at the bottom that the settings show.
 */
public class MainActivity extends Activity {
	public static GameView gameView;
	public static InterstitialAd mInterstitialAd;
	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		mInterstitialAd = new InterstitialAd(this);
		gameView = new GameView(this);
		adView = new AdView(this);
		FrameLayout layout = new FrameLayout(this);
		layout.addView(gameView);
		layout.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setContentView(layout);
	}

	@Override
	protected void onResume(){
		super.onResume();
		gameView.resume();
	}

	@Override
	protected void onPause(){
		super.onPause();
		gameView.pause();
	}

	// GameView calls ShowAd and HideAd from its game loop, so the banner is changed on the UI thread.
	public void ShowAd(){
		runOnUiThread(() -> adView.setVisibility(View.VISIBLE));
	}

	public void HideAd(){
		runOnUiThread(() -> adView.setVisibility(View.GONE));
	}

	public void FullscreenAd(){
		mInterstitialAd.show();
	}
}
