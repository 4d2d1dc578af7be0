/*
 * Checks the home screen by rendering frames and tapping where its controls sit, given as
 * fractions of the screen. Start is at the centre. The music, sound and vibration toggles are 12%
 * across, at 24%, 40% and 56% down. More games, rate and info are 90% down, at 20%, 50% and 80%
 * across. Pixels are judged by which colour channel dominates, not by exact values. Started
 * activities are read back from Robolectric's shadow of the home activity.
 */
package com.dalvedor.mahjongking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

public class HomePageActivityTest extends AppTest
{
	private static int width(double part)
	{
		return (int) (HomePageActivity.SCREEN_WIDTH * part);
	}

	private static int height(double part)
	{
		return (int) (HomePageActivity.SCREEN_HEIGHT * part);
	}

	/**
	 * True when green leads both other channels by more than 40. The tests use this for the start
	 * button and for toggles that are on.
	 */
	private static boolean greenest(int pixel)
	{
		return Color.green(pixel) > Color.red(pixel) + 40 && Color.green(pixel) > Color.blue(pixel) + 40;
	}

	/**
	 * Red must lead both other channels by more than 80. The tests use this for toggles that are
	 * off.
	 */
	private static boolean reddest(int pixel)
	{
		return Color.red(pixel) > Color.green(pixel) + 80 && Color.red(pixel) > Color.blue(pixel) + 80;
	}

	@Test
	public void homeScreenDrawsBarsStarButtonsAndToggles()
	{
		Bitmap frame = homeFrame(home);

		int topBar = frame.getPixel(width(0.5), 2);
		int bottomBar = frame.getPixel(width(0.5), HomePageActivity.SCREEN_HEIGHT - 2);
		// Both bars are dark: the channel sum is below 300 out of a possible 765.
		assertTrue(Color.red(topBar) + Color.green(topBar) + Color.blue(topBar) < 300);
		assertTrue(Color.red(bottomBar) + Color.green(bottomBar) + Color.blue(bottomBar) < 300);

		// Counts star-coloured pixels (high red, fairly high green, low blue) anywhere on the
		// frame; more than 100 must appear.
		int starPixels = 0;
		for(int x = 0; x < frame.getWidth(); x++)
			for(int y = 0; y < frame.getHeight(); y++) {
				int p = frame.getPixel(x, y);
				if(Color.red(p) > 170 && Color.green(p) > 110 && Color.blue(p) < 70)
					starPixels++;
			}
		assertTrue(starPixels > 100);

		// Samples a third of the icon's size left of, or above, each control's point, so the pixel
		// falls on the image but off its centre.
		assertTrue(greenest(frame.getPixel(width(0.5) - 4, height(0.5) - Multimedia.start.getHeight() / 3)));
		assertTrue(greenest(frame.getPixel(width(0.12) - Multimedia.musicon.getWidth() / 3, height(0.24))));
		assertTrue(greenest(frame.getPixel(width(0.12) - Multimedia.soundon.getWidth() / 3, height(0.4))));
		assertTrue(greenest(frame.getPixel(width(0.12) - Multimedia.vibeon.getWidth() / 3, height(0.56))));

		// Just below each button's top edge, above its word.
		int moreGames = frame.getPixel(width(0.2), height(0.9) - Multimedia.moregames.getHeight() * 4 / 3);
		int rate = frame.getPixel(width(0.5), height(0.9) - Multimedia.rate.getHeight() / 3);
		int info = frame.getPixel(width(0.8), height(0.9) - Multimedia.moregames.getHeight() * 4 / 3);
		assertTrue(Color.blue(moreGames) > 150 && Color.red(moreGames) < 60);
		assertTrue(Color.red(rate) > 80 && Color.blue(rate) > 120 && Color.green(rate) < 60);
		assertTrue(Color.green(info) > 80 && Color.red(info) < 30);
	}

	@Test
	public void musicToggleStopsAndRestartsLoopingMusic()
	{
		HomePageSurface surface = (HomePageSurface) content(home);
		int x = width(0.12), y = height(0.24);
		// surfaceCreated is called by hand to start the music. The finally block calls
		// surfaceDestroyed so nothing it started outlives the test.
		surface.surfaceCreated(surface.getHolder());
		try {
			MediaPlayer music = HomePageLayout.getMultimediaGame();
			assertTrue(music.isPlaying() && music.isLooping());

			tap(surface, x, y);
			assertFalse(HomePageLayout.MUSIC);
			assertFalse(music.isPlaying());
			// Turning the music off drops the shared player as well as stopping it, so there is no
			// player until the music is turned on again.
			assertNull(HomePageLayout.getMultimediaGame());
			assertTrue(reddest(homeFrame(home).getPixel(x - Multimedia.musicon.getWidth() / 3, y)));

			// Turning it back on gives a shared player that is playing and looping again.
			tap(surface, x, y);
			assertTrue(HomePageLayout.MUSIC);
			assertTrue(HomePageLayout.getMultimediaGame().isPlaying());
			assertTrue(HomePageLayout.getMultimediaGame().isLooping());
			assertTrue(greenest(homeFrame(home).getPixel(x - Multimedia.musicon.getWidth() / 3, y)));
		} finally {
			surface.surfaceDestroyed(surface.getHolder());
		}
	}

	@Test
	public void drawLoopPostsEachFrameOnceAndStopsWhenCleared() throws InterruptedException
	{
		int[] counts = new int[2];
		// setThredActive sets the flag the loop checks. Clearing it must end the loop within 5
		// seconds, with every locked canvas posted once.
		HomePageThread thread = new HomePageThread(countingHolder(counts), (HomePageSurface) content(home));
		assertEachFramePostedOnce(thread, thread::setThredActive, counts);
	}

	@Test
	public void soundAndVibrationTogglesFlipTheirSettingAndIcon()
	{
		View surface = content(home);
		tap(surface, width(0.12), height(0.4));
		tap(surface, width(0.12), height(0.56));
		assertFalse(HomePageLayout.SOUND);
		assertFalse(HomePageLayout.VIBER);
		Bitmap frame = homeFrame(home);
		assertTrue(reddest(frame.getPixel(width(0.12) - Multimedia.soundon.getWidth() / 3, height(0.4))));
		assertTrue(reddest(frame.getPixel(width(0.12) - Multimedia.vibeon.getWidth() / 3, height(0.56))));

		// The toggles are independent: turning sound back on leaves vibration off.
		tap(surface, width(0.12), height(0.4));
		assertTrue(HomePageLayout.SOUND);
		assertFalse(HomePageLayout.VIBER);
	}

	@Test
	public void startOpensTheGameScreen()
	{
		tap(content(home), width(0.5), height(0.5));
		assertEquals(SurfaceActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void moreGamesOpensThePublishersGamesInTheStore()
	{
		tap(content(home), width(0.2), height(0.9));
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().startsWith("market://"));
	}

	@Test
	public void rateOpensThisAppsStorePage()
	{
		tap(content(home), width(0.5), height(0.9));
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The store link is built from the activity's package name.
		assertEquals("market://details?id=com.dalvedor.mahjongking", intent.getDataString());
	}

	@Test
	public void infoOpensTheInfoScreen()
	{
		tap(content(home), width(0.8), height(0.9));
		ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(InfoActivity.class.getName(), started.intent.getComponent().getClassName());
	}

	@Test
	public void infoScreenShowsHowToPlayAndCloses()
	{
		ActivityController<InfoActivity> shown = Robolectric.buildActivity(InfoActivity.class);
		InfoActivity info = open(shown);
		ViewGroup layout = (ViewGroup) content(info);
		assertTrue(((TextView) layout.getChildAt(0)).getText().toString().startsWith("How to play"));
		MediaPlayer music = field(info, "musicPlayer");
		assertTrue(music.isPlaying());

		((Button) layout.getChildAt(1)).performClick();
		assertTrue(info.isFinishing());
		shown.pause();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());

		InfoActivity again = open(Robolectric.buildActivity(InfoActivity.class));
		// Back also finishes the screen, setting result code 1 for the home screen that started it
		// for a result.
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(again.isFinishing());
		assertEquals(1, shadowOf(again).getResultCode());
	}

	@Test
	public void touchOutsideEveryButtonDoesNothing()
	{
		// This point lies right of the toggles and above the bottom row, so it hits no control:
		// nothing starts and every setting stays on.
		tap(content(home), width(0.85), height(0.4));
		assertNull(shadowOf(home).getNextStartedActivity());
		assertTrue(HomePageLayout.MUSIC && HomePageLayout.SOUND && HomePageLayout.VIBER);
	}
}
