/*
 * Stand-in for the Google Mobile Ads SDK's full-screen ad, which no registry here serves. It
 * reaches no ad network, so no ad is ever loaded; only a test's own call to setLoaded makes one
 * loaded. Showing an ad uses it up.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private boolean loaded;

	public InterstitialAd(Context context){
	}

	public boolean isLoaded(){
		return loaded;
	}

	public void show(){
		loaded = false;
	}

	/**
	 * For tests only: the real SDK loads an ad from its network.
	 */
	public void setLoaded(boolean loaded){
		this.loaded = loaded;
	}
}
