/*
 * Stand-in for the Google Mobile Ads SDK's banner, which no registry here serves: a view that
 * shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context){
		super(context);
	}
}
