package com.dalvedor.mahjongking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Starts the app from its launcher activity for each test, with the settings a fresh process has,
 * and closes every activity it opened afterwards, so no game timer outlives its test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest
{
	protected HomePageActivity home;
	private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

	@Before
	public void launch()
	{
		HomePageLayout.MUSIC = HomePageLayout.SOUND = HomePageLayout.VIBER = true;
		HomePageLayout.setMultimediaGame(null);
		SurfaceGame.setMultimediaGame(null);
		HomePageActivity.mySqlDB = null;
		SurfaceGame.countInterstitial = 0;
		SurfaceGame.endGame = SurfaceGame.foundSolutionGame = false;
		// Robolectric plays a media file only once it is told the file's length.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		home = open(Robolectric.buildActivity(HomePageActivity.class));
	}

	@After
	public void closeAll()
	{
		for(ActivityController<? extends Activity> controller : opened)
			if(!controller.get().isDestroyed())
				controller.destroy();
		if(HomePageActivity.mySqlDB != null)
			HomePageActivity.mySqlDB.close();
	}

	protected <T extends Activity> T open(ActivityController<T> controller)
	{
		opened.add(controller);
		return controller.setup().get();
	}

	protected ActivityController<SurfaceActivity> controllerOf(SurfaceActivity activity)
	{
		for(ActivityController<? extends Activity> controller : opened)
			if(controller.get() == activity)
				return (ActivityController<SurfaceActivity>) controller;
		throw new AssertionError("not opened here");
	}

	protected static View content(Activity activity)
	{
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	protected static void tap(View view, float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static Bitmap screenBitmap()
	{
		return Bitmap.createBitmap(HomePageActivity.SCREEN_WIDTH, HomePageActivity.SCREEN_HEIGHT, Bitmap.Config.ARGB_8888);
	}

	protected static Bitmap homeFrame(HomePageActivity activity)
	{
		Bitmap frame = screenBitmap();
		((HomePageSurface) content(activity)).render(new Canvas(frame));
		return frame;
	}

	/**
	 * A holder whose canvas draws into a bitmap, counting the canvases locked in [0] and posted in [1].
	 */
	protected static SurfaceHolder countingHolder(int[] counts)
	{
		Canvas canvas = new Canvas(screenBitmap());
		return (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[] {SurfaceHolder.class},
				(proxy, method, args) -> {
					// The draw loops call only lockCanvas and unlockCanvasAndPost.
					if(method.getName().equals("lockCanvas")) {
						counts[0]++;
						return canvas;
					}
					counts[1]++;
					return null;
				});
	}

	/**
	 * Runs a draw loop on a counting holder for a moment, clears its flag, and checks that it
	 * stopped after posting each canvas it locked exactly once.
	 */
	protected static void assertEachFramePostedOnce(Thread loop, Consumer<Boolean> setActive, int[] counts) throws InterruptedException
	{
		setActive.accept(true);
		loop.start();
		Thread.sleep(200);
		setActive.accept(false);
		loop.join(5000);
		assertFalse(loop.isAlive());
		assertTrue(counts[0] > 0);
		assertEquals(counts[0], counts[1]);
	}

	protected static Bitmap gameFrame(MainGamePanel panel)
	{
		Bitmap frame = screenBitmap();
		panel.render(new Canvas(frame));
		return frame;
	}

	/**
	 * Taps start on the home screen and opens the game screen it asks for, which builds its board
	 * on the first frame.
	 */
	protected MainGamePanel openGame()
	{
		tap(content(home), HomePageActivity.SCREEN_WIDTH / 2f, HomePageActivity.SCREEN_HEIGHT / 2f);
		SurfaceActivity game = open(Robolectric.buildActivity(SurfaceActivity.class, shadowOf(home).getNextStartedActivity()));
		MainGamePanel panel = (MainGamePanel) content(game);
		gameFrame(panel);
		return panel;
	}

	/**
	 * Stores the highest level completed, as clearing that level does.
	 */
	protected void storeMaxLevel(int level)
	{
		if(HomePageActivity.mySqlDB == null)
			HomePageActivity.mySqlDB = new SqLiteDB(home);
		ContentValues values = new ContentValues();
		values.put("nCurrent", level);
		HomePageActivity.mySqlDB.getWritableDatabase().update("MaxLevelHit", values, null, null);
	}

	protected static Cell[][] board(MainGamePanel panel)
	{
		return field(panel.surfaceGame, "cellGrid");
	}

	protected static void tapCell(MainGamePanel panel, int x, int y)
	{
		Cell[][] grid = board(panel);
		tap(panel, HomePageActivity.SCREEN_WIDTH * (x + 0.5f) / grid.length, HomePageActivity.SCREEN_HEIGHT * (y + 0.5f) / grid[0].length);
	}

	/**
	 * Finds two cells whose top tiles match: same type on the same layer. Null when none is left.
	 */
	protected static int[] findPair(MainGamePanel panel)
	{
		Cell[][] grid = board(panel);
		List<int[]> tiles = new ArrayList<>();
		for(int x = 0; x < grid.length; x++)
			for(int y = 0; y < grid[x].length; y++)
				if(grid[x][y].getObjectType() != 0)
					tiles.add(new int[] {x, y});
		for(int[] a : tiles)
			for(int[] b : tiles)
				if(a != b && grid[a[0]][a[1]].getObjectType() == grid[b[0]][b[1]].getObjectType()
						&& grid[a[0]][a[1]].getLevelObject() == grid[b[0]][b[1]].getLevelObject())
					return new int[] {a[0], a[1], b[0], b[1]};
		return null;
	}

	/**
	 * Matches the pair, then taps the free corner cell, which removes the pair at once.
	 */
	protected static void matchPair(MainGamePanel panel, int[] pair)
	{
		tapCell(panel, pair[0], pair[1]);
		tapCell(panel, pair[2], pair[3]);
		tapCell(panel, 0, 0);
	}

	protected static void clearBoard(MainGamePanel panel)
	{
		for(int[] pair = findPair(panel); pair != null; pair = findPair(panel))
			matchPair(panel, pair);
	}

	protected static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 15000;
		while(!condition.getAsBoolean() && System.currentTimeMillis() < end)
			Thread.sleep(50);
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * Whether the pixel is within a small distance of the colour, on each channel.
	 */
	protected static boolean near(int pixel, int color)
	{
		return Math.abs(Color.red(pixel) - Color.red(color)) < 12 && Math.abs(Color.green(pixel) - Color.green(color)) < 12
				&& Math.abs(Color.blue(pixel) - Color.blue(color)) < 12;
	}

	protected static <T> T field(Object owner, String name)
	{
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch(ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
