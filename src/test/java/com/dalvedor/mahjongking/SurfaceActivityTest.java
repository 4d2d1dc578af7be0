/*
 * Drives the game screen through Robolectric and checks which level opens, what a cleared board
 * stores, the restart and next-level taps, the interstitial or rating prompt, pausing, the music
 * lifecycle, the game loop and timer shutdown. Each test starts from openGame() and inspects the
 * panel's SurfaceGame fields, pixels of a drawn frame, rows in the SQLite tables behind
 * HomePageActivity.mySqlDB, or Robolectric shadows. Several assertions read static state such as
 * MainGamePanel.CURRENT_STAGE and SurfaceGame.countInterstitial, so they hold for the most recent
 * openGame() only.
 */
package com.dalvedor.mahjongking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.TimerTask;

public class SurfaceActivityTest extends AppTest
{
	/**
	 * Dark grey behind the score digits, sampled near the top corners of a frame.
	 */
	private static final int DIGIT_BACK = Color.rgb(0x21, 0x21, 0x21);

	/**
	 * Returns column 0 of the first row as an int, failing the test if the query yields no row;
	 * the cursor is closed before returning.
	 */
	private static int storedInt(String query)
	{
		Cursor cursor = HomePageActivity.mySqlDB.getReadableDatabase().rawQuery(query, null);
		assertTrue(cursor.moveToFirst());
		int value = cursor.getInt(0);
		cursor.close();
		return value;
	}

	private static boolean nextLevelButtonShown(MainGamePanel panel)
	{
		return AppTest.<Boolean>field(panel.surfaceGame, "buttonNextLevelEnable");
	}

	@Test
	public void firstPlayOpensLevelOneWithBoardScoreAndRecord()
	{
		MainGamePanel panel = openGame();
		assertEquals(1, MainGamePanel.CURRENT_STAGE);

		Bitmap frame = gameFrame(panel);
		int[] pair = findPair(panel);
		Cell[][] grid = board(panel);
		// Samples the centre of the pair's first cell: x is W*(2i+1)/(2*columns), so with a 1280
		// px width (640dp at xhdpi), 8 columns and i = 0 it is 1280/16 = 80.
		int tile = frame.getPixel(HomePageActivity.SCREEN_WIDTH * (2 * pair[0] + 1) / (2 * grid.length),
				HomePageActivity.SCREEN_HEIGHT * (2 * pair[1] + 1) / (2 * grid[0].length));
		// A face-up tile must not match the colour at the corner of the tile-back bitmap.
		assertFalse(near(tile, Multimedia.back.getPixel(0, 0)));
		// Score 0 at the top right, best record 0 at the top left.
		assertTrue(near(frame.getPixel(HomePageActivity.SCREEN_WIDTH - 5, 4), DIGIT_BACK));
		assertTrue(near(frame.getPixel(4, 4), DIGIT_BACK));
	}

	@Test
	public void gameOpensAfterTheHighestLevelCompletedButNeverPastTheLast()
	{
		// A stored highest level of 5 opens level 6, while MAX_LEVELS opens MAX_LEVELS itself,
		// with no level beyond it.
		storeMaxLevel(5);
		openGame();
		assertEquals(6, MainGamePanel.CURRENT_STAGE);

		storeMaxLevel(SurfaceGame.MAX_LEVELS);
		openGame();
		assertEquals(SurfaceGame.MAX_LEVELS, MainGamePanel.CURRENT_STAGE);
	}

	@Test
	public void clearedLevelKeepsItsRecordsAndRestartPlaysItAgain() throws InterruptedException
	{
		MainGamePanel panel = openGame();
		clearBoard(panel);
		assertTrue(SurfaceGame.foundSolutionGame);
		int score = field(panel.surfaceGame, "currentScore");
		assertTrue(score > 0);
		assertEquals(score, storedInt("SELECT nRecord FROM RecordLevel WHERE nLevel = 1"));
		assertEquals(1, storedInt("SELECT nCurrent FROM MaxLevelHit"));

		// The tap only counts once the next-level button is enabled, so the test polls for it
		// first.
		waitFor(() -> nextLevelButtonShown(panel));
		// Taps half the restart bitmap's height above the bottom edge, the middle of the restart
		// button.
		tap(panel, HomePageActivity.SCREEN_WIDTH / 2f, HomePageActivity.SCREEN_HEIGHT - Multimedia.restart.getHeight() / 2f);
		gameFrame(panel);
		assertEquals(1, (int) AppTest.<Integer>field(panel.surfaceGame, "currentLevel"));
		assertEquals(score, (int) AppTest.<Integer>field(panel.surfaceGame, "bestRecord"));
		assertTrue(findPair(panel) != null);

		// A new process: start opens the level after the one completed.
		controllerOf((SurfaceActivity) panel.getContext()).destroy();
		// Clearing the static database handle makes the reopened home screen start without the
		// earlier instance.
		HomePageActivity.mySqlDB = null;
		home = open(Robolectric.buildActivity(HomePageActivity.class));
		openGame();
		assertEquals(2, MainGamePanel.CURRENT_STAGE);
	}

	@Test
	public void nextLevelShowsTheInterstitialAndBuildsTheNextBoard() throws InterruptedException
	{
		MainGamePanel panel = openGame();
		clearBoard(panel);
		waitFor(() -> nextLevelButtonShown(panel));

		tap(panel, HomePageActivity.SCREEN_WIDTH / 2f, HomePageActivity.SCREEN_HEIGHT / 2f);
		assertEquals(1, SurfaceGame.countInterstitial);
		// The ad class logs under this tag each time show() runs on a loaded ad, so one entry
		// means exactly one show.
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
		gameFrame(panel);
		assertEquals(2, (int) AppTest.<Integer>field(panel.surfaceGame, "currentLevel"));
		assertTrue(findPair(panel) != null);
	}

	@Test
	public void everyTenthLevelAsksForARatingInstead() throws InterruptedException
	{
		// Level 10 opens and is cleared, so the next-level tap brings a rating dialog in place of
		// an interstitial.
		storeMaxLevel(9);
		MainGamePanel panel = openGame();
		clearBoard(panel);
		waitFor(() -> nextLevelButtonShown(panel));

		tap(panel, HomePageActivity.SCREEN_WIDTH / 2f, HomePageActivity.SCREEN_HEIGHT / 2f);
		assertEquals(0, SurfaceGame.countInterstitial);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main looper's pending work so the click's effect, the started store intent, is
		// recorded before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf((SurfaceActivity) panel.getContext()).getNextStartedActivity();
		assertEquals("market://details?id=com.dalvedor.mahjongking", store.getDataString());
	}

	@Test
	public void leavingPausesTheGameAndPlayResumesIt()
	{
		MainGamePanel panel = openGame();
		SurfaceActivity game = (SurfaceActivity) panel.getContext();
		controllerOf(game).pause();
		assertTrue(panel.surfaceGame.onPause);

		// Samples a quarter of the play bitmap's height above centre, where the paused screen
		// draws a blue play button.
		int play = gameFrame(panel).getPixel(HomePageActivity.SCREEN_WIDTH / 2, HomePageActivity.SCREEN_HEIGHT / 2 - Multimedia.play.getHeight() / 4);
		assertTrue(near(play, Color.rgb(0x15, 0x65, 0xC0)));

		controllerOf(game).resume();
		tap(panel, HomePageActivity.SCREEN_WIDTH / 2f, HomePageActivity.SCREEN_HEIGHT / 2f);
		assertFalse(panel.surfaceGame.onPause);

		game.onBackPressed();
		assertTrue(game.isFinishing());
	}

	@Test
	public void gameMusicPlaysWithTheSurfaceAndIsReleasedWithIt()
	{
		MainGamePanel panel = openGame();
		// The holder callbacks are called directly, so the music starts with surfaceCreated and is
		// released with surfaceDestroyed.
		panel.surfaceCreated(panel.getHolder());
		MediaPlayer music = SurfaceGame.getMultimediaGame();
		assertTrue(music.isPlaying());
		panel.surfaceDestroyed(panel.getHolder());
		assertNull(SurfaceGame.getMultimediaGame());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
	}

	@Test
	public void gameLoopPostsEachFrameOnceAndStopsWhenCleared() throws InterruptedException
	{
		int[] counts = new int[2];
		MainThread thread = new MainThread(countingHolder(counts), openGame());
		assertEachFramePostedOnce(thread, thread::setThredActive, counts);
	}

	@Test(expected = IllegalStateException.class)
	public void closingTheGameStopsItsTimer()
	{
		MainGamePanel panel = openGame();
		controllerOf((SurfaceActivity) panel.getContext()).pause().stop().destroy();
		// A cancelled java.util.Timer throws IllegalStateException on schedule, so the expected
		// exception shows that closing the activity cancelled timerloop.
		panel.surfaceGame.timerloop.schedule(new TimerTask() { public void run() {} }, 1);
	}
}
