package com.dalvedor.mahjongking;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * The launcher. The manifest gives it a full-screen theme and landscape. Multimedia measures the
 * screen into SCREEN_WIDTH and SCREEN_HEIGHT and loads the shared media before the home surface is
 * built, because the surface reads both.
 */
public class HomePageActivity extends Activity
{
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	/**
	 * Shared records database, created by SurfaceGame on first use.
	 */
	public static SqLiteDB mySqlDB = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		new Multimedia(this);
		this.setContentView(new HomePageSurface(this));
	}

	/**
	 * 1 starts the game, 2 opens the publisher's other games in the store, 3 this app's store page
	 * and 4 the info screen.
	 */
	public void startAction(int action)
	{
		switch(action) {
		case 1: startActivity(new Intent(this, SurfaceActivity.class)); break;
		case 2: startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:dalvedor"))); break;
		case 3: startActivity(storePage(this)); break;
		case 4: startActivityForResult(new Intent(this, InfoActivity.class), 4); break;
		default: break;
		}
	}

	/**
	 * This app's page in the store, opened by the rate button and the rating prompt.
	 */
	static Intent storePage(Activity activity)
	{
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
	}
}
