/*
 * Application subclass that keeps itself and a font loaded once from assets in static fields, so
 * other classes can reach them without a context.
 */
package com.cyvizo.liverpooljersey.objects;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

public class App extends Application {

	private static Context mContext;
	private static Typeface font; 
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		mContext = this;
		font = Typeface.createFromAsset(getContext().getAssets(), "fonts/flareserif.ttf");
	}
	
	public static Context getContext() {
		return mContext;
	}
	
	public static Typeface getFont() {
		return font;
	}
}
