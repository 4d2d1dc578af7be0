package com.dalvedor.mahjongking;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;

import ads.InterstitialAd;

/**
 * The game screen. It opens at the level after the highest one completed and hosts the game
 * panel. The manifest gives it a full-screen theme and landscape; Back finishes it, which returns
 * to the home screen.
 */
public class SurfaceActivity extends Activity
{
	/**
	 * Raised when a board is cleared and lowered when the next board starts. An interstitial is
	 * shown only while it is raised.
	 */
	public static boolean showADS = false;
	private static InterstitialAd interstitial = null;
	private MainGamePanel mainGamePanel;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if(HomePageActivity.mySqlDB==null)
			HomePageActivity.mySqlDB = new SqLiteDB(this);
		Cursor cursor = HomePageActivity.mySqlDB.getReadableDatabase().rawQuery("SELECT nCurrent FROM MaxLevelHit", null);
		int level = 1;
		if(cursor.moveToFirst())
			level = Math.min(cursor.getInt(0) + 1, SurfaceGame.MAX_LEVELS);
		cursor.close();

		mainGamePanel = new MainGamePanel(this, level);
		this.setContentView(mainGamePanel);
	}

	@Override
	public void onPause()
	{
		// The game stops and draws the play button, whose tap resumes it.
		mainGamePanel.surfaceGame.onPause = true;
		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		mainGamePanel.surfaceGame.timerloop.cancel();
		super.onDestroy();
	}

	/**
	 * Asks the ad network for an interstitial; one already waiting stays loaded.
	 */
	public static void loadADS()
	{
		if(interstitial==null)
			interstitial = new InterstitialAd();
		interstitial.load();
	}

	/**
	 * Shows the loaded interstitial after a cleared board, and counts it.
	 */
	public static void displayInterstitial()
	{
		if(showADS && interstitial.isLoaded()) {
			SurfaceGame.countInterstitial++;
			interstitial.show();
		}
	}

	/**
	 * Asks the player to rate the app. Yes opens its store page; No only closes the dialog.
	 */
	public void testRate()
	{
		new AlertDialog.Builder(this)
			.setMessage(R.string.rate_message)
			.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					startActivity(HomePageActivity.storePage(SurfaceActivity.this));
				}
			})
			.setNegativeButton(R.string.no, null)
			.show();
	}
}
