/*
 * Runs the game screen as a SurfaceView, picking a scaled background bitmap by level, feeding
 * touch events to SurfaceGame and drawing the background and then SurfaceGame on each frame. Its
 * surface callbacks own the lifetimes of the MainThread render loop and the shared
 * background-music player. surfaceCreated starts the loop, which calls render until
 * surfaceDestroyed clears its flag and joins it. The background bitmap sits in the static
 * Multimedia.back, shared across instances, and each reload recycles the old one first.
 */
package com.dalvedor.mahjongking;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Main Canvas
 * 
 */
public class MainGamePanel extends SurfaceView implements
		SurfaceHolder.Callback {
	public static int CURRENT_STAGE = 1;
	public static Canvas canvasForBackground;
	public MainThread thread = null;
	public SurfaceGame surfaceGame = null;
	public static Bitmap background;

	/* Constructor */
	public MainGamePanel(SurfaceActivity context, int levelCurrent) {
		super(context);
		
		getHolder().addCallback(this);
		System.gc();
		
		setLevel(levelCurrent);
		surfaceActivity = context;
		
		surfaceGame = new SurfaceGame(this);
		thread = new MainThread(getHolder(), this);
		setFocusable(true);
		
	}

	// Set background based on level
	public void setBackground(int currentLevel) {
		// The previous bitmap is recycled before being replaced, so its pixel memory is freed
		// without waiting for a collection.
		if (Multimedia.back != null) {
			Multimedia.back.recycle();
		}
		Multimedia.back = null;
		System.gc();
		// Backgrounds cycle every seven levels: for level 8, 8 % 7 is 1, so p1 is used again, and
		// multiples of 7 map to p7. A negative level matches no branch and leaves Multimedia.back
		// null.
		if (currentLevel % 7 == 1) {
			Multimedia.back = getImage(R.drawable.p1, HomePageActivity.SCREEN_WIDTH,
					HomePageActivity.SCREEN_HEIGHT);
		} else if (currentLevel % 7 == 2) {
			Multimedia.back = getImage(R.drawable.p2, HomePageActivity.SCREEN_WIDTH,
					HomePageActivity.SCREEN_HEIGHT);
		} else if (currentLevel % 7 == 3) {
			Multimedia.back = getImage(R.drawable.p3, HomePageActivity.SCREEN_WIDTH,
					HomePageActivity.SCREEN_HEIGHT);
		} else if (currentLevel % 7 == 4) {
			Multimedia.back = getImage(R.drawable.p4, HomePageActivity.SCREEN_WIDTH,
					HomePageActivity.SCREEN_HEIGHT);
		} else if (currentLevel % 7 == 5) {
			Multimedia.back = getImage(R.drawable.p5, HomePageActivity.SCREEN_WIDTH,
					HomePageActivity.SCREEN_HEIGHT);
		} else if (currentLevel % 7 == 6) {
			Multimedia.back = getImage(R.drawable.p6, HomePageActivity.SCREEN_WIDTH,
					HomePageActivity.SCREEN_HEIGHT);
		} else if (currentLevel % 7 == 0) {
			Multimedia.back = getImage(R.drawable.p7, HomePageActivity.SCREEN_WIDTH,
					HomePageActivity.SCREEN_HEIGHT);
		}
	}

	private Bitmap getImage(int id, int newWidth, int newHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 keeps two bytes per pixel with no alpha, and the decoded image is then stretched
		// with filtering to exactly the given width and height.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), id, options),newWidth, newHeight, true);
	}

	// Set level and load the first background
	public void setLevel(int stage) {
		CURRENT_STAGE = stage;
		// Loads the level-1 background whatever stage is passed.
		setBackground(1);
	}

	// For Surface Lifecyle
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}

	/**
	 * Start our drawing thread (game loop) and the music
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// isAlive is false both before the first start and after a loop has ended, so in either
		// case a fresh MainThread is made, since a Thread can be started only once.
		if (!thread.isAlive()) {
			thread = new MainThread(getHolder(), this);
		}
		thread.setThredActive(true);
		thread.start();
		if (HomePageLayout.MUSIC) {
			if (SurfaceGame.getMultimediaGame()==null) {
				SurfaceGame.setMultimediaGame(MediaPlayer.create(getContext(),R.raw.retrosound));
			}
			SurfaceGame.getMultimediaGame().start();
		}
	}

	/**
	 * Free any resources used by the game.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The player is released and set to null, so the next surfaceCreated builds a new one.
		if (SurfaceGame.getMultimediaGame() != null) {
			SurfaceGame.getMultimediaGame().stop();
			SurfaceGame.getMultimediaGame().reset();
			SurfaceGame.getMultimediaGame().release();
			SurfaceGame.setMultimediaGame(null);
		}
		// just in case thread not exited before game killed.
		boolean retry = true;
		// Clearing the flag lets run leave both loops. join is retried after an interrupt, so this
		// method returns only once the thread has stopped drawing to the surface.
		thread.setThredActive(false);
		while (retry) {
			try {
				thread.join();
				retry = false;
			} catch (InterruptedException e) {
				// this will keep attempting to shut down thread till it is
				// done.
			}
		}
	}
	
	public SurfaceActivity surfaceActivity;

	// handle touch events
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			try {
				surfaceGame.handleActionUp((int) event.getX(),(int) event.getY());
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			try {
				surfaceGame.handleActionDown((int) event.getX(),(int) event.getY());
			} catch (Exception e) {

			}
		}

		// Returning true on ACTION_DOWN keeps the gesture coming to this view, so the matching
		// ACTION_UP arrives here too.
		return true;
	}

	// Draw function
	public void render(Canvas canvas) {
		// The background is drawn first so that SurfaceGame's drawing lands on top of it.
		canvas.drawBitmap(Multimedia.back, 0, 0, null);
		surfaceGame.draw(canvas);
	}
}
