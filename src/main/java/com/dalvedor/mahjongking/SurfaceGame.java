/*
 * Runs one board of a layered pair-matching game drawn on an Android canvas. Building a level
 * sizes the grid, fills four stacked layers of each cell with paired image ids, and reshuffles
 * layer 1 until a greedy A* solver can clear it. The player selects two cells, and a pair with the
 * same piece on the same layer scores by path length and is removed after a delay. A 100 ms Timer
 * only counts down and sets flags, which draw() and the touch handlers consume, so those boolean
 * fields act as shared state. Per-level best scores and the highest level reached are kept in
 * SQLite tables.
 */
package com.dalvedor.mahjongking;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds all state for one board. The class keeps a running Timer, so its cells, flags and counters
 * are read and written by the timer task as well as by draw and the touch handlers.
 */
public class SurfaceGame {

	public static final String FILENAME = "MahjongK";

	/**
	 * Count of distinct piece images, named i1 to i99 in the drawable resources; setImage draws
	 * ids from 1 up to this value.
	 */
	private static final int MAX_IMAGES = 99;
	/**
	 * Last playable level. When a board at this level is cleared, the timer turns it into game
	 * over instead of offering the next-level button, and generateGrid refuses any level above it.
	 */
	public static final int MAX_LEVELS = 40;

	private GameMaps gameMaps;

	/**
	 * Set by testEndGame when the board is empty. While it is true, the timer counts down
	 * downTimeNewLevel and touch selection is blocked. It is static, so every instance shares it.
	 */
	public static boolean foundSolutionGame = false;
	private ParticleSystem particleStarSystem1 = null;
	private ParticleSystem particleStarSystem2 = null;
	private ParticleSystem particleStarSystem3 = null;
	private WordsSystem wordsSystem = null;
	/**
	 * Fires every timingTimer milliseconds once startTimerLoopGame schedules its task.
	 */
	public Timer timerloop = new Timer();
	/**
	 * Pixel width and height of one grid cell, set by setScreen from the screen size and the grid
	 * dimensions; touch coordinates are divided by them to find a cell.
	 */
	private float unitX;
	private float unitY;
	/**
	 * Grid size in columns and rows, chosen by level in setScreen; every loop over cellGrid uses
	 * these bounds.
	 */
	private int dimensionWidth;
	private int dimensionHeight;
	private Rect bounds = new Rect();
	private FireFlySystem fireFlySystem = null;
	private Paint pt1 = new Paint();
	private Paint ptB1 = new Paint();
	private Paint pt2 = new Paint();
	private Paint ptB2 = new Paint();
	private final Paint ptMoon = new Paint();
	private int FONT_SIZE1;
	private int FONT_SIZE2;
	/**
	 * False while a level is being built and after generateGrid reports game over, which keeps
	 * draw from reading cells that may not exist.
	 */
	private boolean isGridGenerated = false;
	public boolean onPause = false;
	/**
	 * Set by the timer once the post-clear countdown ends; it shows the next-level and restart
	 * buttons and enables their tap areas in handleActionUp.
	 */
	private boolean buttonNextLevelEnable = false;
	/**
	 * Timer period in milliseconds, so tick counts convert at ten ticks per second.
	 */
	private final int timingTimer = 100;
	private int currentLevel = 1;
	/**
	 * Ticks left before the next-level button appears after a cleared board; testEndGame sets it
	 * to 70.
	 */
	private int downTimeNewLevel = 0;
	private Random rand = new Random();
	private int maxLevelCompleted = 0;
	private boolean startParticles = false;
	private boolean startWords = false;
	/**
	 * Request flag for a board rebuild. draw consumes it by calling setNextLevel, so the rebuild
	 * runs on the drawing path rather than in whoever set the flag.
	 */
	private boolean nextLevelEnabled = false;
	/**
	 * Grid coordinates of the first and second selected cells; -1 means no selection.
	 * resetImagesCells and the touch handlers reset all four values together.
	 */
	private Point startPoint = new Point(-1,-1);
	private Point endPoint = new Point(-1,-1);
	/**
	 * downTimeStart arms the delayed removal of a matched pair and downTimeTik counts the
	 * remaining timer ticks; when the count goes negative the timer sets startReset.
	 */
	private boolean downTimeStart = false;
	private int downTimeTik = 0;
	/**
	 * Indexed [column][row]. setScreen replaces the whole array and setNextLevel fills it with new
	 * Cell objects.
	 */
	private Cell cellGrid[][];
	private Paint paintWhite;

	/**
	 * Blocks new selections between a cleared board and the next reset; it is also cleared when a
	 * pending removal is applied.
	 */
	private boolean waitRestart = false;
	/**
	 * Number of distinct image ids per layer for the current map, as returned by
	 * GameMaps.Generate. Each imageToShow array has this length, and the fill loops give each id
	 * two cells in scan order.
	 */
	private int MAX_IMAGE = 0;
	private int imageToShow1[];
	private int imageToShow2[];
	private int imageToShow3[];
	private int imageToShow4[];
	private int currentScore = 0;
	/**
	 * True from a successful match until the pair is removed. Both handlers ignore taps meanwhile,
	 * so a second pair cannot be chosen or the same pair scored again.
	 */
	private boolean waitDeleteImage = false;
	/**
	 * Set by the timer when the removal delay expires; draw consumes it and calls
	 * resetImagesCells.
	 */
	private boolean startReset = false;
	private boolean newBestRecord = false;
	/**
	 * Path result shared by buildPath and buildTestPath. Each of them clears it and may replace it
	 * with the list returned by the A* finder, so it only holds the most recent search.
	 */
	private ArrayList<Point> tmpPath  = new ArrayList<Point>();
	/**
	 * Displayed score. drawInfoGame moves it up by one per frame until it reaches currentScore,
	 * which makes the score count up on screen.
	 */
	private int partialScore = 0;
	private MainGamePanel mainGamePanel;
	
	public static int countInterstitial = 0;


	public static boolean endGame = false;
	private int bestRecord;
	/**
	 * Background music player. It is static, so it outlives any one instance; setMultimediaGame
	 * stores it and turns on looping.
	 */
	private static MediaPlayer mediasound = null;

	private SQLiteDatabase db;

	/**
	 * Opens the shared database before initialize, because initialize ends by reading records from
	 * it. initialize must also come before setFontSize, since the font sizes are computed there.
	 * startNewGame leaves nextLevelEnabled true, so the board itself is built on the first draw
	 * call, and the timer is started last.
	 */
	public SurfaceGame(MainGamePanel mainGamePanel){

		System.gc();
		this.mainGamePanel = mainGamePanel;

		// The database helper lives on a static field of HomePageActivity and is created here only
		// when no earlier screen has made it.
		if(HomePageActivity.mySqlDB==null)
			HomePageActivity.mySqlDB = new SqLiteDB(mainGamePanel.getContext());
		db = HomePageActivity.mySqlDB.getWritableDatabase();


		initialize();
		setFontSize();
		startNewGame();
		startTimerLoopGame();
	
	}
	/**
	 * Reads the starting level from MainGamePanel.CURRENT_STAGE, sizes the fonts from the screen
	 * width, starts looping music if enabled, sizes the grid and builds the effect systems. For a
	 * screen 1080 pixels wide, integer division gives font sizes of 1080/19 = 56 and 1080/48 = 22.
	 */
	private void  initialize(){


		currentLevel = MainGamePanel.CURRENT_STAGE;
		FONT_SIZE1 = HomePageActivity.SCREEN_WIDTH/19;
		FONT_SIZE2	= HomePageActivity.SCREEN_WIDTH/48;


		if(HomePageLayout.MUSIC){

			// MediaPlayer.create returns null when the player cannot be made, hence the null check
			// before start.
			SurfaceGame.setMultimediaGame(MediaPlayer.create(mainGamePanel.getContext(), R.raw.retrosound));
			if(SurfaceGame.getMultimediaGame()!=null)
				SurfaceGame.getMultimediaGame().start();	    	

		}

		// Sizes the grid for the current level early; setNextLevel calls setScreen again on the
		// first draw and then fills the cells.
		setScreen();

		// Three identical star bursts sized from the screen height; testEndGame starts them
		// together at separate random points.
		particleStarSystem1 = new ParticleSystem(HomePageActivity.SCREEN_HEIGHT/50, HomePageActivity.SCREEN_HEIGHT/50,Multimedia.star1, Multimedia.star2, Multimedia.star3, Multimedia.star4, 4, 2);

		particleStarSystem2 = new ParticleSystem(HomePageActivity.SCREEN_HEIGHT/50, HomePageActivity.SCREEN_HEIGHT/50,Multimedia.star1, Multimedia.star2, Multimedia.star3, Multimedia.star4, 4, 2);

		particleStarSystem3 = new ParticleSystem(HomePageActivity.SCREEN_HEIGHT/50, HomePageActivity.SCREEN_HEIGHT/50,Multimedia.star1, Multimedia.star2, Multimedia.star3, Multimedia.star4, 4, 2);

		// rand.nextInt(6)+10 gives between 10 and 15 fireflies.
		fireFlySystem = new FireFlySystem(Multimedia.firefly1, Multimedia.firefly2, Multimedia.firefly3, Multimedia.firefly4, rand.nextInt(6)+10);
		wordsSystem = new WordsSystem(4);

		// Loads maxLevelCompleted and the best score for the starting level.
		loadRecordFromFile();

	}
	/**
	 * Picks the grid size from currentLevel: levels 1 to 8 use 8 by 7 cells, 9 to 12 use 9 by 8,
	 * 13 to 21 use 10 by 8, and 22 or any other value uses 11 by 10. The cell size then divides
	 * the full screen evenly, e.g. a 1080 by 1920 screen at level 1 gives cells of 135 by about
	 * 274.3 pixels.
	 */
	private void setScreen(){

		switch(currentLevel){

		case 1:case 2:case 3:case 4:case 5:case 6:case 7:case 8:
			dimensionWidth = 8;//width
			dimensionHeight = 7; //height
			break;
		case 9:case 10:case 11:case 12:
			dimensionWidth = 9;//width
			dimensionHeight = 8; //height
			break;
		case 13:case 14:case 15:case 16:case 17:case 18:case 19:case 20:case 21:
			dimensionWidth = 10;//width
			dimensionHeight = 8; //height
			break;
		case 22:case 23:case 24:case 25:case 26:case 27:case 28:case 29:case 30:case 31:case 32:case 33:case 34:case 35:case 36:case 37:case 38:case 39:case 40:
		// Also catches levels outside the listed cases, including 0 and values above MAX_LEVELS.
		default:
			dimensionWidth = 11;//width
			dimensionHeight = 10; //height
			break;
		}

		// Float division keeps the fractional cell size, so cell positions x*unitX spread over the
		// whole width with no leftover strip.
		unitX = (float)HomePageActivity.SCREEN_WIDTH/dimensionWidth;
		unitY = (float)HomePageActivity.SCREEN_HEIGHT/dimensionHeight;

		// The new array holds only nulls, so setNextLevel must create the Cell objects before
		// drawScreen or a touch handler reads them.
		cellGrid = new Cell[dimensionWidth][dimensionHeight];


	}
	/**
	 * Clears the round and score flags and sets nextLevelEnabled, which makes the next draw build
	 * the board for currentLevel.
	 */
	public  void startNewGame(){

		// Loads an ad ahead of time but keeps it hidden until testEndGame sets showADS after a
		// cleared board.
		SurfaceActivity.loadADS();
		SurfaceActivity.showADS = false;

		foundSolutionGame = false;
		startParticles = false;
		startWords = false;
		onPause = false;
		endGame = false;
		downTimeNewLevel = 0;
		currentScore = 0;
		partialScore=0;
		nextLevelEnabled = true;

	}
	/**
	 * Prepares the text paints. pt1 and pt2 draw the main headline and hint text, and ptB1 and
	 * ptB2 share their sizes and typeface to draw the offset copy behind them. The sizes come from
	 * initialize, so this must run after it.
	 */
	private void setFontSize(){

		Typeface tf1 = Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD);

		pt1.setTextSize(FONT_SIZE1);
		pt1.setTypeface(tf1);
		pt1.setColor(Color.argb(255, 240, 20, 20));
		pt1.setAntiAlias(true);

		ptB1.setTextSize(FONT_SIZE1);
		ptB1.setTypeface(tf1);
		ptB1.setColor(Color.WHITE);
		ptB1.setAntiAlias(true);

		pt2.setTextSize(FONT_SIZE2);
		pt2.setTypeface(tf1);
		pt2.setColor(Color.DKGRAY);
		pt2.setAntiAlias(true);

		ptB2.setTextSize(FONT_SIZE2);
		ptB2.setTypeface(tf1);
		ptB2.setColor(Color.RED);
		ptB2.setAntiAlias(true);


		paintWhite = new Paint();
		paintWhite.setAntiAlias(true);
		paintWhite.setStrokeWidth(1);
		paintWhite.setColor(Color.argb(60, 255, 255, 255));


		ptMoon.setAntiAlias(true);
		ptMoon.setARGB(45 , 255, 255, 255);


	}
	/**
	 * Called once per frame. It first applies pending requests raised elsewhere: a board rebuild
	 * from nextLevelEnabled, and a pair removal from startReset, which the timer sets so the grid
	 * is changed here rather than on the timer thread. Then it paints the cells and fireflies, the
	 * victory stars and floating score words when they are active, and finally the score line and
	 * any overlay on top.
	 */
	public  void draw(Canvas canvas){


		// Checked first, so a rebuild is finished before anything reads the new grid this frame.
		if(nextLevelEnabled){

			setNextLevel();
			nextLevelEnabled = false;
		}

		if(startReset){
			// Cleared before the call, so each timer request produces one removal.
			startReset = false;
			resetImagesCells();
		}

		// Stays false during a rebuild and after game over, so the null cells left by setScreen
		// are never drawn.
		if(isGridGenerated){

			drawScreen(canvas);
			fireFlySystem.draw(canvas);
			fireFlySystem.updatePhysics();

		}
		// Both flags are needed: testEndGame sets them together, and at game over the timer clears
		// foundSolutionGame, which stops the stars.
		if(startParticles&&foundSolutionGame){

			particleStarSystem1.draw(canvas);
			particleStarSystem1.updatePhysics();

			particleStarSystem2.draw(canvas);
			particleStarSystem2.updatePhysics();

			particleStarSystem3.draw(canvas);
			particleStarSystem3.updatePhysics();
		}
		if(startWords){

			wordsSystem.draw(canvas);
			// The words keep being drawn only while updatePhysics returns true.
			startWords = wordsSystem.updatePhysics();
		}

		drawInfoGame(canvas);

	}

	/**
	 * Draws the score right-aligned in the top-right corner and the level's best record
	 * left-aligned in the top-left, each digit as a bitmap. It then draws at most one overlay,
	 * chosen in priority order: game over, pause, the next-level buttons, new record, and the
	 * 'great job' message while downTimeNewLevel is positive.
	 */
	private void drawInfoGame(Canvas canvas) {
		// Advances the shown score by one point per frame, so a 10-point match counts up over ten
		// frames.
		if(partialScore<currentScore)
			partialScore++;

		// For digit index k of an n-digit number, i runs from n down to 1 with k = n - i, and the
		// digit is drawn i widths left of the right edge, 2 pixels in. With a score of 42,
		// 30-pixel digits and width 1080, '4' (i = 2) lands at x = 1018 and '2' (i = 1) at x =
		// 1048.
		char[] sScore = (partialScore+"").toCharArray();
		for(int i = sScore.length;i>0; i--){
			switch(sScore[sScore.length-i]){

			case '0':canvas.drawBitmap(Multimedia.n0, HomePageActivity.SCREEN_WIDTH-Multimedia.n0.getWidth()*i-2, 2, null); break;
			case '1':canvas.drawBitmap(Multimedia.n1, HomePageActivity.SCREEN_WIDTH-Multimedia.n1.getWidth()*i-2, 2, null); break;
			case '2':canvas.drawBitmap(Multimedia.n2, HomePageActivity.SCREEN_WIDTH-Multimedia.n2.getWidth()*i-2, 2, null); break;
			case '3':canvas.drawBitmap(Multimedia.n3, HomePageActivity.SCREEN_WIDTH-Multimedia.n3.getWidth()*i-2, 2, null); break;
			case '4':canvas.drawBitmap(Multimedia.n4, HomePageActivity.SCREEN_WIDTH-Multimedia.n4.getWidth()*i-2, 2, null); break;
			case '5':canvas.drawBitmap(Multimedia.n5, HomePageActivity.SCREEN_WIDTH-Multimedia.n5.getWidth()*i-2, 2, null); break;
			case '6':canvas.drawBitmap(Multimedia.n6, HomePageActivity.SCREEN_WIDTH-Multimedia.n6.getWidth()*i-2, 2, null); break;
			case '7':canvas.drawBitmap(Multimedia.n7, HomePageActivity.SCREEN_WIDTH-Multimedia.n7.getWidth()*i-2, 2, null); break;
			case '8':canvas.drawBitmap(Multimedia.n8, HomePageActivity.SCREEN_WIDTH-Multimedia.n8.getWidth()*i-2, 2, null); break;
			case '9':canvas.drawBitmap(Multimedia.n9, HomePageActivity.SCREEN_WIDTH-Multimedia.n9.getWidth()*i-2, 2, null); break;
			}
		}

		// The record is laid out left to right from x = 2, with digit k at k times the width of
		// n0, so every digit image is spaced by that one width.
		char[] sRecord = (bestRecord+"").toCharArray();
		for(int i = sRecord.length;i>0; i--){
			switch(sRecord[sRecord.length-i]){

			case '0':canvas.drawBitmap(Multimedia.n0, Multimedia.n0.getWidth()*(sRecord.length-i)+2, 2, null); break;
			case '1':canvas.drawBitmap(Multimedia.n1, Multimedia.n0.getWidth()*(sRecord.length-i)+2, 2, null); break;
			case '2':canvas.drawBitmap(Multimedia.n2, Multimedia.n0.getWidth()*(sRecord.length-i)+2, 2, null); break;
			case '3':canvas.drawBitmap(Multimedia.n3, Multimedia.n0.getWidth()*(sRecord.length-i)+2, 2, null); break;
			case '4':canvas.drawBitmap(Multimedia.n4, Multimedia.n0.getWidth()*(sRecord.length-i)+2, 2, null); break;
			case '5':canvas.drawBitmap(Multimedia.n5, Multimedia.n0.getWidth()*(sRecord.length-i)+2, 2, null); break;
			case '6':canvas.drawBitmap(Multimedia.n6, Multimedia.n0.getWidth()*(sRecord.length-i)+2, 2, null); break;
			case '7':canvas.drawBitmap(Multimedia.n7, Multimedia.n0.getWidth()*(sRecord.length-i)+2, 2, null); break;
			case '8':canvas.drawBitmap(Multimedia.n8, Multimedia.n0.getWidth()*(sRecord.length-i)+2, 2, null); break;
			case '9':canvas.drawBitmap(Multimedia.n9, Multimedia.n0.getWidth()*(sRecord.length-i)+2, 2, null); break;
			}
		}

		// Only one overlay is drawn per frame; this else-if chain decides which one wins when
		// several flags are set.
		if(endGame){

			canvas.drawBitmap(Multimedia.backText, HomePageActivity.SCREEN_WIDTH/2 - Multimedia.backText.getWidth()/2, HomePageActivity.SCREEN_HEIGHT/2-Multimedia.backText.getHeight()/2,null);

			// Bounds are measured with pt1 and reused for the ptB1 copy, which has the same size
			// and typeface, to center both.
			pt1.getTextBounds("GAME OVER!", 0, "GAME OVER!".length(), bounds);
			// The white copy sits one pixel right and one up, behind the red text drawn next.
			canvas.drawText("GAME OVER!", HomePageActivity.SCREEN_WIDTH/2-bounds.width()/2+1, HomePageActivity.SCREEN_HEIGHT/2-1, ptB1);
			canvas.drawText("GAME OVER!", HomePageActivity.SCREEN_WIDTH/2-bounds.width()/2, HomePageActivity.SCREEN_HEIGHT/2, pt1);

			pt2.getTextBounds("Retry the other levels and beat your record!", 0, "Retry the other levels and beat your record!".length(), bounds);
			// The hint line sits at two thirds of the screen height, raised by twice its own text
			// height.
			canvas.drawText("Retry the other levels and beat your record!", HomePageActivity.SCREEN_WIDTH/2-bounds.width()/2+1, (HomePageActivity.SCREEN_HEIGHT/3)*2-(bounds.height()*2)-1, ptB2);
			canvas.drawText("Retry the other levels and beat your record!", HomePageActivity.SCREEN_WIDTH/2-bounds.width()/2, (HomePageActivity.SCREEN_HEIGHT/3)*2-(bounds.height()*2), pt2);

		}else if(onPause){

			// Inside this branch endGame is already false, so only foundSolutionGame can hide the
			// play button.
			if(!foundSolutionGame&&!endGame)
				canvas.drawBitmap(Multimedia.play, HomePageActivity.SCREEN_WIDTH/2 - Multimedia.play.getWidth()/2, HomePageActivity.SCREEN_HEIGHT/2-Multimedia.play.getHeight()/2,null);

		}else if(buttonNextLevelEnable){

			// Both images are drawn where handleActionUp tests for taps: next level centered,
			// restart near the bottom edge.
			canvas.drawBitmap(Multimedia.nextLevel, HomePageActivity.SCREEN_WIDTH/2 - Multimedia.nextLevel.getWidth()/2, HomePageActivity.SCREEN_HEIGHT/2-Multimedia.nextLevel.getHeight()/2,null);

			canvas.drawBitmap(Multimedia.restart, HomePageActivity.SCREEN_WIDTH/2 - Multimedia.restart.getWidth()/2, (float)(HomePageActivity.SCREEN_HEIGHT-Multimedia.restart.getHeight()*1.1),null);

		}else if(newBestRecord){

			// Shown during the post-clear countdown when the score beat the stored record, taking
			// precedence over the 'great job' message; setNextLevel clears the flag.
			canvas.drawBitmap(Multimedia.backText, HomePageActivity.SCREEN_WIDTH/2 - Multimedia.backText.getWidth()/2, HomePageActivity.SCREEN_HEIGHT/2-Multimedia.backText.getHeight()/2,null);

			pt1.getTextBounds("NEW RECORD!", 0, "NEW RECORD!".length(), bounds);
			canvas.drawText("NEW RECORD!", HomePageActivity.SCREEN_WIDTH/2-bounds.width()/2+1, HomePageActivity.SCREEN_HEIGHT/2-1+bounds.height()/2, ptB1);
			canvas.drawText("NEW RECORD!", HomePageActivity.SCREEN_WIDTH/2-bounds.width()/2, HomePageActivity.SCREEN_HEIGHT/2+bounds.height()/2, pt1);

		}else if(downTimeNewLevel>0){

			canvas.drawBitmap(Multimedia.backText, HomePageActivity.SCREEN_WIDTH/2 - Multimedia.backText.getWidth()/2, HomePageActivity.SCREEN_HEIGHT/2-Multimedia.backText.getHeight()/2,null);

			pt1.getTextBounds("GREAT JOB!", 0, "GREAT JOB!".length(), bounds);
			canvas.drawText("GREAT JOB!", HomePageActivity.SCREEN_WIDTH/2-bounds.width()/2+1, HomePageActivity.SCREEN_HEIGHT/2+1+bounds.height()/2, ptB1);
			canvas.drawText("GREAT JOB!", HomePageActivity.SCREEN_WIDTH/2-bounds.width()/2, HomePageActivity.SCREEN_HEIGHT/2+bounds.height()/2, pt1);

		}

	}
	/**
	 * Schedules a task every 100 ms on the Timer's own thread, starting at once. Each tick counts
	 * down the pair-removal delay and the post-clear delay. The task only changes flags and leaves
	 * grid changes to draw. It does nothing while paused or after game over, so both countdowns
	 * freeze then.
	 */
	public void startTimerLoopGame(){
		timerloop.scheduleAtFixedRate( new TimerTask() { public void run() {

			if(onPause||endGame)
				return;

			if(!onPause&&!foundSolutionGame&&downTimeStart){
				// Pre-decrement: starting at 20, the value reaches -1 on the 21st tick, about 2.1
				// seconds after the match.
				if(--downTimeTik<0){

					downTimeStart = false;
					// Hands the removal to draw instead of touching cells from this thread.
					startReset = true;
					waitRestart = false;
					waitDeleteImage = false;
				}
			}
			// Runs only until the button appears; once buttonNextLevelEnable is set this block is
			// skipped.
			if(foundSolutionGame&&!buttonNextLevelEnable){

				// Post-decrement compares the old value: starting at 70, it compares 0 on the 71st
				// tick, about 7.1 seconds after the clear, and leaves the counter at -1.
				if(downTimeNewLevel--<=0){

					// At the last level there is no next board, so the clear ends the game and
					// stops the stars and words.
					if(currentLevel>=MAX_LEVELS){

						foundSolutionGame = false;
						endGame = true;
						startParticles = false;
						startWords = false;

						// Clamps the level so later code never works with a level past the end.
						currentLevel = MAX_LEVELS; 

					}else buttonNextLevelEnable = true;



				}
			}
		}

		}, 0, timingTimer);

	}
	/**
	 * Applies a delayed match. It removes the layer reported by getLevelObject from both selected
	 * cells by setting that layer's id to 0, deselects them, clears every path marker and then
	 * checks for an empty board. If a selection point is -1, the array access throws and the catch
	 * still clears the selection and markers and runs testEndGame, so callers may invoke it with
	 * nothing selected.
	 */
	private void  resetImagesCells() {

		try{


			// Each cell is cleared on its own current layer. handleActionUp only accepts pairs
			// whose layers are equal, so both cells lose the same layer.
			if(cellGrid[startPoint.x][startPoint.y].getLevelObject()==4)
				cellGrid[startPoint.x][startPoint.y].setObjectTypeLevel4(0);
			else if(cellGrid[startPoint.x][startPoint.y].getLevelObject()==3)
				cellGrid[startPoint.x][startPoint.y].setObjectTypeLevel3(0);
			else if(cellGrid[startPoint.x][startPoint.y].getLevelObject()==2)
				cellGrid[startPoint.x][startPoint.y].setObjectTypeLevel2(0);
			else if(cellGrid[startPoint.x][startPoint.y].getLevelObject()==1)
				cellGrid[startPoint.x][startPoint.y].setObjectTypeLevel1(0);


			// The same four-way choice for the second cell; only the first matching layer number
			// is cleared.
			if(cellGrid[endPoint.x][endPoint.y].getLevelObject()==4)
				cellGrid[endPoint.x][endPoint.y].setObjectTypeLevel4(0);
			else if(cellGrid[endPoint.x][endPoint.y].getLevelObject()==3)
				cellGrid[endPoint.x][endPoint.y].setObjectTypeLevel3(0);
			else if(cellGrid[endPoint.x][endPoint.y].getLevelObject()==2)
				cellGrid[endPoint.x][endPoint.y].setObjectTypeLevel2(0);
			else if(cellGrid[endPoint.x][endPoint.y].getLevelObject()==1)
				cellGrid[endPoint.x][endPoint.y].setObjectTypeLevel1(0);

			// Selection is cleared only after both cells were updated, because the coordinates are
			// needed until then.
			cellGrid[startPoint.x][startPoint.y].setClicked(false);
			cellGrid[endPoint.x][endPoint.y].setClicked(false);

			endPoint.x = startPoint.x = endPoint.y = startPoint.y = -1;

			for(int x = 0; x<dimensionWidth;x++)
				for(int y = 0; y<dimensionHeight;y++){

					// Path markers are wiped on every cell, not just on the path, since the path
					// cells are no longer recorded anywhere.
					cellGrid[x][y].setTubeType(0);
					cellGrid[x][y].setAlpha();
				}

			// Runs after the removal, so taking away the final pair is seen as a cleared board.
			testEndGame();

		}catch(Exception e){

			// Same clean-up as the normal path, reached when a selection index was -1 or a cell
			// access failed.
			endPoint.x = startPoint.x = endPoint.y = startPoint.y = -1;
			for(int x = 0; x<dimensionWidth;x++)
				for(int y = 0; y<dimensionHeight;y++){

					cellGrid[x][y].setTubeType(0);
					cellGrid[x][y].setAlpha();
				}

			testEndGame();
		}

	}
	/**
	 * Rebuilds the board for currentLevel. It resizes the grid, clears the selection and every
	 * round flag and score, plays sound 1, sets the panel background for the level, creates one
	 * Cell per grid position at its pixel origin, then fills the layers. Only draw calls it, after
	 * the constructor or reset() set nextLevelEnabled.
	 */
	private void  setNextLevel(){

		setScreen();

		// Selection must be cleared here because the old coordinates may lie outside a smaller or
		// larger new grid.
		endPoint.x = endPoint.y = startPoint.x =startPoint.y = -1;

		foundSolutionGame = false;
		startParticles = false;
		startWords = false;
		onPause = false;
		endGame = false;
		// The score restarts at 0 for each board; records are kept per level.
		currentScore = 0;
		partialScore = 0;
		downTimeNewLevel = 0;
		nextLevelEnabled = false;
		newBestRecord = false;
		waitDeleteImage = false;
		startReset = false;

		if(HomePageLayout.SOUND)
			Multimedia.soundPool.play(1, 1, 1, 1, 0, 1f);

		// The background depends on the level number, so it is set after any level change by the
		// caller.
		mainGamePanel.setBackground(currentLevel);


		for(int x = 0; x<dimensionWidth;x++)
			for(int y = 0; y<dimensionHeight;y++){

				// A cell's pixel origin is its column and row times the cell size, e.g. column 3
				// with unitX 135 starts at x = 405.
				cellGrid[x][y] = new Cell(new PointF(x*unitX,y*unitY), new Point(x,y), unitX, unitY);
			}

		// Must run after the cells exist, because it writes layer ids into them.
		resetInfoGridForNewLevel();


	}
	/**
	 * Paints, column by column, each cell's pieces when its object type is non-zero, then its path
	 * marker when one is set.
	 */
	private void drawScreen(Canvas canvas) {

		for(int x = 0; x<dimensionWidth;x++)
			for(int y = 0; y<dimensionHeight;y++){


				if(cellGrid[x][y].getObjectType()!=0)
					cellGrid[x][y].drawImages(canvas);


				// Tubes are drawn after the pieces of the same cell, so a marker appears over that
				// cell's image.
				if(cellGrid[x][y].getTubeType()!=0)
					cellGrid[x][y].drawTubes(canvas);

			}

	}
	/**
	 * Fills layer 1 of every cell whose getObjectType() is non-zero with an id from imageToShow1,
	 * two cells per id in column-major scan order. It then swaps layer-1 ids between random pairs
	 * of cells MAX_IMAGE*3 times. Swapping keeps each id on exactly two cells and only mixes where
	 * they sit. The number of non-empty cells must not exceed 2*MAX_IMAGE, or the index into
	 * imageToShow1 runs past its end.
	 */
	private void manageAndMixImagesCellsLevel1(){

		int countObject=0, countImage=0;
		for(int x = 0; x<dimensionWidth;x++)
			for(int y = 0; y<dimensionHeight;y++){

				if(cellGrid[x][y].getObjectType()==0) 
					continue;

				cellGrid[x][y].setObjectTypeLevel1(imageToShow1[countImage]);
				countObject++;
				// countImage advances after every second cell: cells 1 and 2 get imageToShow1[0],
				// cells 3 and 4 get imageToShow1[1], and so on.
				if((countObject%2)==0)
					countImage++;

			}

		int x1, y1, x2, y2;
		int tmpSwap=0;

		int count = 0;
		// Perform mixing 3x times of the total of images_______________
		while(true){

			// Two random cells, possibly the same one; a swap of a cell with itself changes
			// nothing but still counts.
			x1 = rand.nextInt(dimensionWidth);
			x2 = rand.nextInt(dimensionWidth);
			y1 = rand.nextInt(dimensionHeight);
			y2 = rand.nextInt(dimensionHeight);

			tmpSwap = cellGrid[x1][y1].getObjectTypeLevel1();

			// Empty positions are skipped without counting, so only swaps between filled cells
			// count toward the limit; the loop therefore needs at least one filled cell to end.
			if(tmpSwap==0 || cellGrid[x2][y2].getObjectType()==0)
				continue;			

			cellGrid[x1][y1].setObjectTypeLevel1(cellGrid[x2][y2].getObjectTypeLevel1());
			cellGrid[x2][y2].setObjectTypeLevel1(tmpSwap);

			count++;
			// With MAX_IMAGE = 28, the loop stops after 84 counted swaps.
			if(count>=MAX_IMAGE*3)
				break;

		}
	}
	/**
	 * Layer 2 gets the same two-cells-per-id fill and random swaps as layer 1, using imageToShow2.
	 * resetInfoGridForNewLevel runs it once, without the solvability retry used for layer 1.
	 */
	private void manageAndMixImagesCellsLevel2(){

		int cObject=0, cImage=0;
		for(int x = 0; x<dimensionWidth;x++)
			for(int y = 0; y<dimensionHeight;y++){

				if(cellGrid[x][y].getObjectType()==0) 
					continue;

				cellGrid[x][y].setObjectTypeLevel2(imageToShow2[cImage]);
				cObject++;
				if((cObject%2)==0)
					cImage++;

			}

		int x1, y1, x2, y2;
		int tmpSwap=0;

		int count = 0;
		// Perform mixing 3x times of the total of images_______________
		while(true){

			x1 = rand.nextInt(dimensionWidth);
			x2 = rand.nextInt(dimensionWidth);
			y1 = rand.nextInt(dimensionHeight);
			y2 = rand.nextInt(dimensionHeight);

			// Only the layer-2 ids move, while the test on the second cell still uses
			// getObjectType().
			tmpSwap = cellGrid[x1][y1].getObjectTypeLevel2();

			if(tmpSwap==0 || cellGrid[x2][y2].getObjectType()==0)
				continue;			

			cellGrid[x1][y1].setObjectTypeLevel2(cellGrid[x2][y2].getObjectTypeLevel2());
			cellGrid[x2][y2].setObjectTypeLevel2(tmpSwap);

			count++;
			if(count>=MAX_IMAGE*3)
				break;

		}
	}
	/**
	 * Layer 3 gets the same fill and shuffle from imageToShow3, also run once with no solvability
	 * check.
	 */
	private void manageAndMixImagesCellsLevel3(){

		int cObject=0, cImage=0;
		for(int x = 0; x<dimensionWidth;x++)
			for(int y = 0; y<dimensionHeight;y++){

				if(cellGrid[x][y].getObjectType()==0) 
					continue;

				cellGrid[x][y].setObjectTypeLevel3(imageToShow3[cImage]);
				cObject++;
				if((cObject%2)==0)
					cImage++;

			}

		int x1, y1, x2, y2;
		int tmpSwap=0;

		int count = 0;
		// Perform mixing 3x times of the total of images_______________
		while(true) {


			x1 = rand.nextInt(dimensionWidth);
			x2 = rand.nextInt(dimensionWidth);
			y1 = rand.nextInt(dimensionHeight);
			y2 = rand.nextInt(dimensionHeight);

			tmpSwap = cellGrid[x1][y1].getObjectTypeLevel3();

			if(tmpSwap==0 || cellGrid[x2][y2].getObjectType()==0)
				continue;			

			cellGrid[x1][y1].setObjectTypeLevel3(cellGrid[x2][y2].getObjectTypeLevel3());
			cellGrid[x2][y2].setObjectTypeLevel3(tmpSwap);

			count++;
			if(count>=MAX_IMAGE*3)
				break;

		}
	}
	/**
	 * Layer 4 gets the same fill and shuffle from imageToShow4, also run once with no solvability
	 * check.
	 */
	private void manageAndMixImagesCellsLevel4(){

		int cObject=0, cImage=0;
		for(int x = 0; x<dimensionWidth;x++)
			for(int y = 0; y<dimensionHeight;y++){

				if(cellGrid[x][y].getObjectType()==0) 
					continue;

				cellGrid[x][y].setObjectTypeLevel4(imageToShow4[cImage]);
				cObject++;
				if((cObject%2)==0)
					cImage++;

			}

		int x1, y1, x2, y2;
		int tmpSwap=0;

		int count = 0;
		// Perform mixing 3x times of the total of images_______________
		while(true){

			x1 = rand.nextInt(dimensionWidth);
			x2 = rand.nextInt(dimensionWidth);
			y1 = rand.nextInt(dimensionHeight);
			y2 = rand.nextInt(dimensionHeight);

			tmpSwap = cellGrid[x1][y1].getObjectTypeLevel4();

			if(tmpSwap==0 || cellGrid[x2][y2].getObjectType()==0)
				continue;			

			cellGrid[x1][y1].setObjectTypeLevel4(cellGrid[x2][y2].getObjectTypeLevel4());
			cellGrid[x2][y2].setObjectTypeLevel4(tmpSwap);

			count++;
			if(count>=MAX_IMAGE*3)
				break;

		}

	}

	/**
	 * Copies the four map layers into the cells, one int per layer per cell; each array must be at
	 * least dimensionWidth by dimensionHeight. These values are written before the shuffles, which
	 * then overwrite each layer on the cells that getObjectType() reports as non-empty.
	 */
	private void setDataOnCell(int[][] gridCells1,int[][] gridCells2,int[][] gridCells3,int[][] gridCells4){

		for(int x=0;x<dimensionWidth;x++)
			for(int y=0;y<dimensionHeight;y++){

				cellGrid[x][y].setObjectTypeLevel1(gridCells1[x][y]);
				cellGrid[x][y].setObjectTypeLevel2(gridCells2[x][y]);
				cellGrid[x][y].setObjectTypeLevel3(gridCells3[x][y]);
				cellGrid[x][y].setObjectTypeLevel4(gridCells4[x][y]);
			}

	}

	/**
	 * A return of true means there is no board to build. Past MAX_LEVELS it sets game over and
	 * clamps the level. Otherwise GameMaps lays out the current map, with the generator created
	 * once and reused, and the four id arrays are sized to the returned count. Fresh arrays start
	 * at zero, which setImage relies on.
	 */
	private boolean generateGrid(){

		if(currentLevel>MAX_LEVELS){

			endGame = true;
			currentLevel = MAX_LEVELS;

			return true;

		}


		if(gameMaps==null)
			gameMaps = new GameMaps();

		// The return value sets how many distinct ids each layer uses this level.
		MAX_IMAGE = gameMaps.Generate(dimensionWidth,dimensionHeight,currentLevel);
		imageToShow1 = new int[MAX_IMAGE];
		imageToShow2 = new int[MAX_IMAGE];
		imageToShow3 = new int[MAX_IMAGE];
		imageToShow4 = new int[MAX_IMAGE];

		return false;


	}
	/**
	 * Copies the layer-1 ids into a scratch grid and lets tryFeasibility remove connectable pairs
	 * from that copy. It reports true only if the copy ends up empty. The real cells are left
	 * unchanged, so the caller can reshuffle and test again.
	 */
	private boolean isFeasibleLevel1(){

		int[][] cellTest = new int[dimensionWidth][dimensionHeight];

		for(int x = 0; x<dimensionWidth;x++)
			for(int y = 0; y<dimensionHeight;y++){

				cellTest[x][y] = cellGrid[x][y].getObjectTypeLevel1();

			}

		tryFeasibility(cellTest);

		return testFeasibility(cellTest);



	}
	/**
	 * A greedy solver on the scratch grid. For each non-empty cell it finds the first other cell
	 * with the same id in scan order and asks the A* search for a path between them. When the path
	 * has more than one point, the pair is zeroed and the scan starts over. It stops as soon as
	 * the grid is empty or a full pass removes nothing.
	 */
	private void tryFeasibility(int[][] cellTest){

		int x1, y1, x2, y2;

		// Labelled so that a cleared grid can leave both loops at once.
		forefeasibility:
		for(int x = 0; x<dimensionWidth;x++)

			for(int y = 0; y<dimensionHeight;y++){

				if(cellTest[x][y]==0)
					continue;

				x1 = x;y1 = y;x2 = y2 = -1;

				for(int i = 0; i<dimensionWidth;i++){
					for(int j = 0; j<dimensionHeight;j++){

						// Skips the cell itself, so an id is not paired with its own cell.
						if(i==x1&&j==y1) continue;

						if(cellTest[x1][y1]==cellTest[i][j]){

							x2 = i;
							y2 = j;
							break;
						}
					}

					// Stops the column loop once a partner is found; the inner break only leaves
					// the row loop.
					if(x2!=-1) break;
				}

				buildTestPath(cellTest,x1, y1, x2, y2);

				// A path of one point or none counts as not connected, and the pair stays on the
				// grid.
				if(tmpPath.size()>1){


					// Zeroing both cells can open the way for paths that were blocked before,
					// which is why the scan starts over after each removal.
					cellTest[x1][y1] = 0;
					cellTest[x2][y2] = 0;

					if(testFeasibility(cellTest)){

						break forefeasibility;

					}else{

						// Resets to column 0; the inner loop's y++ then resumes the scan at row 1
						// of column 0.
						x= y = 0;
					}
				}
			}
	}
	/**
	 * True when every entry of the grid is 0; it returns false at the first non-zero entry.
	 */
	private boolean testFeasibility(int[][] cellTest){

		for(int x = 0; x<dimensionWidth;x++)
			for(int y = 0; y<dimensionHeight;y++){

				if(cellTest[x][y]!=0)
					return false;

			}		

		return true;

	}
	/**
	 * Runs A* with ClosestHeuristic on the scratch int grid between the two cells and stores the
	 * path in tmpPath. When calcShortestPath returns null, tmpPath stays empty.
	 */
	private void buildTestPath(int[][] cellTest, int start_x, int start_y, int end_x, int end_y) {

		tmpPath.clear();
		// The area map is one cell larger than the grid in each direction.
		AreaMap map = new AreaMap(dimensionWidth+1, dimensionHeight+1, cellTest, start_x, start_y, end_x, end_y);
		AStarHeuristic heuristic = new ClosestHeuristic();
		AStar pathFinder = new AStar(map, heuristic);
		if(pathFinder.calcShortestPath(start_x, start_y, end_x, end_y)!=null)
			tmpPath = pathFinder.getPath();

	}    
	/**
	 * Returns at the first cell whose getObjectType() is non-zero, so only a fully empty board
	 * gets past the loop. Then it marks the level cleared, starts the 70-tick countdown to the
	 * next-level button, and stores a better score or a new highest level. Last it starts the
	 * stars, sound 2 and a 40 ms vibration.
	 */
	public void testEndGame() {
		for(int x = 0; x<dimensionWidth;x++)
			for(int y = 0; y<dimensionHeight;y++){

				if(cellGrid[x][y].getObjectType()==0)
					continue;	

				return;
			}

		//End game, I found solutions______________________________________
		//____________________________
		SurfaceActivity.showADS = true;

		// Blocks new selections until reset() clears it.
		waitRestart = true;
		downTimeNewLevel = 70; //seven seconds
		foundSolutionGame = true;


		// Any database failure is caught and dropped, so the victory effects still start.
		try{
			//check if the score is better than before_____________________________________
			if(currentScore>bestRecord||currentLevel>maxLevelCompleted){

				// bestRecord holds the record loaded for this level, so beating it stores a
				// per-level score; e.g. scoring 130 against a stored 120 sets newBestRecord and
				// writes 130 for this level.
				if(currentScore>bestRecord){

					newBestRecord = true;
					bestRecord = currentScore;
					saveRecord(currentLevel+"", currentScore);

				}
				// maxLevelCompleted is not updated in memory here; reset() reloads it from the
				// table through loadRecordFromFile.
				if(currentLevel>maxLevelCompleted)
					saveNewBestLevel(currentLevel);

			}
		}catch(Exception e){}
		// Each burst starts at a random point in the middle half of the screen: with width 1080, x
		// = nextInt(540) + 270, between 270 and 809.
		particleStarSystem1.start(rand.nextInt(HomePageActivity.SCREEN_WIDTH/2)+HomePageActivity.SCREEN_WIDTH/4, rand.nextInt(HomePageActivity.SCREEN_HEIGHT/2)+HomePageActivity.SCREEN_HEIGHT/4);
		particleStarSystem2.start(rand.nextInt(HomePageActivity.SCREEN_WIDTH/2)+HomePageActivity.SCREEN_WIDTH/4, rand.nextInt(HomePageActivity.SCREEN_HEIGHT/2)+HomePageActivity.SCREEN_HEIGHT/4);
		particleStarSystem3.start(rand.nextInt(HomePageActivity.SCREEN_WIDTH/2)+HomePageActivity.SCREEN_WIDTH/4, rand.nextInt(HomePageActivity.SCREEN_HEIGHT/2)+HomePageActivity.SCREEN_HEIGHT/4);
		startParticles = true;

		if(HomePageLayout.SOUND)
			Multimedia.soundPool.play(2, 1, 1, 1, 0, 1f);
		if(HomePageLayout.VIBER){

			Multimedia.vibe.vibrate(40);
		}


	}
	/**
	 * Searches for a path between the two selected cells over the live grid, using the same
	 * enlarged map as buildTestPath. It marks every cell on the result with tube type 1, so
	 * drawScreen shows the path until resetImagesCells clears the markers. When no path is found,
	 * tmpPath stays empty and nothing is marked.
	 */
	private void buildPath(){

		tmpPath.clear();

		AreaMap map = new AreaMap(dimensionWidth+1, dimensionHeight+1, cellGrid, startPoint.x, startPoint.y, endPoint.x, endPoint.y);
		AStarHeuristic heuristic = new ClosestHeuristic();
		AStar pathFinder = new AStar(map, heuristic);
		if(pathFinder.calcShortestPath(startPoint.x, startPoint.y, endPoint.x, endPoint.y)!=null){
			tmpPath = pathFinder.getPath();
			for(int i = 0;i<tmpPath.size();i++){
				// Path points are used directly as cellGrid indices.
				cellGrid[tmpPath.get(i).x][tmpPath.get(i).y].setTubeType(1);
			}
		}
		System.gc();

	}
	/**
	 * Prepares a rebuild of currentLevel at the next draw, both when the caller has just advanced
	 * the level and when it replays it, and hides the next-level buttons. Records are reloaded
	 * because bestRecord is per level and testEndGame may have raised the stored highest level.
	 */
	private void reset(){

		System.gc();
		foundSolutionGame = false;
		startParticles = false;
		nextLevelEnabled = true;
		SurfaceActivity.showADS = false;
		SurfaceActivity.loadADS();
		buttonNextLevelEnable = false;
		waitRestart = false;
		loadRecordFromFile();

	}
	/**
	 * Handles a finger lift in two parts. First the buttons: a lift inside the centered next-level
	 * image either unpauses or, when the buttons are shown, advances the level and resets. A lift
	 * in the same column band but below the top of the restart image replays the level. Then, if
	 * two cells are selected, it compares their object type and layer: a match scores, shows the
	 * points and arms the 20-tick removal, and a mismatch deselects both.
	 */
	public void handleActionUp(int eventX, int eventY) throws InterruptedException {

		if(eventX>=HomePageActivity.SCREEN_WIDTH/2-Multimedia.nextLevel.getWidth()/2&&
				eventX<=HomePageActivity.SCREEN_WIDTH/2+Multimedia.nextLevel.getWidth()/2)
			if(eventY>=HomePageActivity.SCREEN_HEIGHT/2-Multimedia.nextLevel.getHeight()/2&&
					eventY<=HomePageActivity.SCREEN_HEIGHT/2+Multimedia.nextLevel.getHeight()/2){


				if(onPause){

					onPause = false;

				}else if(buttonNextLevelEnable){

					// Every tenth level (10, 20, 30) asks for a rating instead of showing an
					// interstitial.
					if(currentLevel%10==0)
						mainGamePanel.surfaceActivity.testRate();
					else SurfaceActivity.displayInterstitial();
					
					// The level is raised before reset(), so the rebuild and the reloaded record
					// both use the new level.
					currentLevel++;
					reset();
				}

			}else if(buttonNextLevelEnable&&eventY>HomePageActivity.SCREEN_HEIGHT-Multimedia.restart.getHeight()*1.1){

				// Restart keeps currentLevel, so reset() rebuilds the same level with a new
				// shuffle.
				SurfaceActivity.displayInterstitial();
				reset();
			}

		// While a removal is pending the selection must not be judged again, or the same pair
		// would score twice.
		if(waitDeleteImage)
			return;

		try{
			// Both ends are selected; the pair is judged here, on release, not in
			// handleActionDown.
			if(startPoint.x!=-1&&endPoint.x!=-1){

				// A match needs the same object type on the same layer, so equal pieces on
				// different layers of the stacks do not pair.
				if(cellGrid[startPoint.x][startPoint.y].getObjectType()==cellGrid[endPoint.x][endPoint.y].getObjectType() &&
						cellGrid[startPoint.x][startPoint.y].getLevelObject()==cellGrid[endPoint.x][endPoint.y].getLevelObject()){

					buildPath();
					// The score rises by two points per path cell, so a 5-point path gives 10.
					// partialScore restarts from the old score so the display counts up to the new
					// total.
					if(tmpPath.size()>1){
						waitDeleteImage = true;
						downTimeTik = 20;
						downTimeStart = true;
						partialScore = currentScore;
						currentScore += tmpPath.size()*2;
						// The floating text shows only the points gained, centered on the screen.
						wordsSystem.start(HomePageActivity.SCREEN_WIDTH/2, HomePageActivity.SCREEN_HEIGHT/2, (tmpPath.size()*2)+"");
						startWords = true;

						if(HomePageLayout.SOUND)
							Multimedia.soundPool.play(6, 1, 1, 1, 0, 1f);
						if(HomePageLayout.VIBER){

							Multimedia.vibe.vibrate(40);
						}

					}else{

						// Any path shorter than two points, including no path at all, still
						// removes the pair for a flat 2 points, with only the two end cells
						// marked.
						cellGrid[startPoint.x][startPoint.y].setTubeType(1);
						cellGrid[endPoint.x][endPoint.y].setTubeType(1);
						waitDeleteImage = true;
						downTimeTik = 20;
						downTimeStart = true;
						partialScore = currentScore;
						currentScore += 2;
						wordsSystem.start(HomePageActivity.SCREEN_WIDTH/2, HomePageActivity.SCREEN_HEIGHT/2, 2+"");
						startWords = true;

						if(HomePageLayout.SOUND)
							Multimedia.soundPool.play(6, 1, 1, 1, 0, 1f);
						if(HomePageLayout.VIBER){

							Multimedia.vibe.vibrate(40);
						}

					}

				}else{

					// Different pieces: both cells are deselected and sound 4 plays, with no
					// change to the score.
					cellGrid[startPoint.x][startPoint.y].setClicked(false);
					cellGrid[endPoint.x][endPoint.y].setClicked(false);

					endPoint.x = startPoint.x = endPoint.y = startPoint.y = -1;

					if(HomePageLayout.SOUND)
						Multimedia.soundPool.play(4, 1, 1, 1, 0, 1f);

				}


			}

		}catch(Exception e){

			// On any failure the pending removal is applied right away through resetImagesCells,
			// which copes with missing selection points.
			downTimeStart = false;
			downTimeTik = -1;
			startReset = false;
			waitRestart = false;
			waitDeleteImage = false;
			resetImagesCells();
		}

	}
	/**
	 * A tap first applies any pending removal at once, so the player does not have to wait out the
	 * delay. Then taps are ignored when the level is cleared or over, paused, waiting for restart
	 * or still removing a pair. Otherwise the touch is mapped to a cell and stored as the first or
	 * second selection, or the first cell is deselected when it is tapped again.
	 */
	public void handleActionDown(int eventX, int eventY) throws InterruptedException {

		if(downTimeStart){

			// Same clean-up as the error path in handleActionUp: cancel the countdown and remove
			// the pair now.
			downTimeStart = false;
			downTimeTik = -1;
			startReset = false;
			waitRestart = false;
			waitDeleteImage = false;
			resetImagesCells();
		}

		if(foundSolutionGame||endGame)
			return;

		if(onPause)
			return;

		if(waitRestart)
			return;

		if(waitDeleteImage)
			return;

		int x;
		int y;

		if(startPoint.x==-1){

			// Pixel to cell by truncating division: with unitX 135, x = 300 maps to column 2.
			x = (int)(eventX/unitX);
			y = (int)(eventY/unitY);

			// Taps on cells with no visible piece select nothing.
			if(cellGrid[x][y].getObjectType()==0)
				return;	

			cellGrid[x][y].setClicked(true);

			startPoint.x = x;
			startPoint.y = y;

			if(HomePageLayout.SOUND)
				Multimedia.soundPool.play(3, 1, 1, 1, 0, 1f);


		}else if(endPoint.x==-1){

			x = (int)(eventX/unitX);
			y = (int)(eventY/unitY);

			// Tapping the first cell again cancels the selection and plays sound 7.
			if(x==startPoint.x&&y==startPoint.y){

				endPoint.x = startPoint.x = endPoint.y = startPoint.y = -1;

				cellGrid[x][y].setClicked(false);

				if(HomePageLayout.SOUND)
					Multimedia.soundPool.play(7, 1, 1, 1, 0, 1f);

			}else{

				// A second tap on an empty cell keeps the first selection waiting.
				if(cellGrid[x][y].getObjectType()==0)
					return;	

				cellGrid[x][y].setClicked(true);
				endPoint.x = x;
				endPoint.y = y;

				if(HomePageLayout.SOUND)
					Multimedia.soundPool.play(3, 1, 1, 1, 0, 1f);
			}
		}



	}
	/**
	 * Builds the content of a level. It hides the grid, asks generateGrid for the layout, picks
	 * ids per layer, copies the map, loads the bitmaps for the chosen ids, and fills and shuffles
	 * the four layers. Layer 1 is reshuffled until the greedy test clears it, and the other layers
	 * are shuffled once. When generateGrid reports game over, nothing is built and isGridGenerated
	 * stays false.
	 */
	private void resetInfoGridForNewLevel(){

		isGridGenerated = false;

		if(!generateGrid()){

			setImage();
			setDataOnCell(GameMaps.gridCells1,GameMaps.gridCells2,GameMaps.gridCells3,GameMaps.gridCells4);
			// The bitmaps are loaded before the shuffles, since loading only needs the imageToShow
			// arrays filled by setImage.
			loadPiece(currentLevel);

			// Each retry refills layer 1 from imageToShow1 before shuffling, so earlier attempts
			// leave no trace.
			do
				manageAndMixImagesCellsLevel1();
			while(!isFeasibleLevel1());

			manageAndMixImagesCellsLevel2();
			manageAndMixImagesCellsLevel3();
			manageAndMixImagesCellsLevel4();
			System.gc();

			// Set last, so draw only paints a grid whose layers are all filled.
			isGridGenerated = true;

		}
	}
	/**
	 * Picks MAX_IMAGE ids from 1 to MAX_IMAGES for each of the four layers, drawing again while
	 * the number already appears in that layer's array. Ids are unique within a layer but may
	 * repeat across layers. MAX_IMAGE must not exceed 99, or a draw can never succeed.
	 */
	private void setImage(){

		boolean ok;
		int nRandom;
		for(int a = 0;a<MAX_IMAGE;a++){

			//setting images for level 1__________________________________________________
			while(true){ // this while is to make not have images two equal

				ok = true;
				// nextInt(99) + 1 gives 1 to 99, matching the resource names i1 to i99.
				nRandom = rand.nextInt(MAX_IMAGES)+1;

				// Scans the whole array, not just the filled part; unfilled slots hold 0, which no
				// drawn id can equal.
				for(int i = 0;i<MAX_IMAGE;i++)
					if(imageToShow1[i]==nRandom){

						ok = false;
						break;
					}

				if(ok) break;

			}

			imageToShow1[a] = nRandom;

			//setting images for level 2_________________________________________________
			while(true){ // this while is to make not have images two equal

				ok = true;
				nRandom = rand.nextInt(MAX_IMAGES)+1;

				for(int i = 0;i<MAX_IMAGE;i++)
					if(imageToShow2[i]==nRandom){

						ok = false;
						break;
					}

				if(ok) break;

			}

			imageToShow2[a] = nRandom;

			//setting images for level 3_________________________________________________
			while(true){ // this while is to make not have images two equal

				ok = true;
				nRandom = rand.nextInt(MAX_IMAGES)+1;

				for(int i = 0;i<MAX_IMAGE;i++)
					if(imageToShow3[i]==nRandom){

						ok = false;
						break;
					}

				if(ok) break;

			}

			imageToShow3[a] = nRandom;

			//setting images for level 4_________________________________________________
			while(true){ // this while is to make not have images two equal

				ok = true;
				nRandom = rand.nextInt(MAX_IMAGES)+1;

				for(int i = 0;i<MAX_IMAGE;i++)
					if(imageToShow4[i]==nRandom){

						ok = false;
						break;
					}

				if(ok) break;

			}

			imageToShow4[a] = nRandom;

		}


	}
	/**
	 * Drops every piece, front-piece and bullet bitmap from the previous level. It then decodes
	 * the bullet and front-piece images scaled to the cell size less two pixels, and decodes each
	 * piece image only for ids this level uses on any layer. Ids not chosen stay null until a
	 * later level needs them.
	 */
	public void loadPiece(int level) {

		Multimedia.bullet3 = null;
		Multimedia.bullet2 = null;
		Multimedia.bullet1 = null;
		Multimedia.frontpiece32 = null;
		Multimedia.frontpiece31 = null;
		Multimedia.frontpiece22 = null;
		Multimedia.frontpiece21 = null;
		Multimedia.frontpiece12 = null;
		Multimedia.frontpiece11 = null;
		Multimedia.piece10 = null;
		Multimedia.piece9 = null;
		Multimedia.piece8 = null;
		Multimedia.piece7 = null;
		Multimedia.piece6 = null;
		Multimedia.piece5 = null;
		Multimedia.piece4 = null;
		Multimedia.piece3 = null;
		Multimedia.piece2 = null;
		Multimedia.piece1 = null;

		Multimedia.piece20 = null;
		Multimedia.piece19 = null;
		Multimedia.piece18 = null;
		Multimedia.piece17 = null;
		Multimedia.piece16 = null;
		Multimedia.piece15 = null;
		Multimedia.piece14 = null;
		Multimedia.piece13 = null;
		Multimedia.piece12 = null;
		Multimedia.piece11 = null;

		Multimedia.piece30 = null;
		Multimedia.piece29 = null;
		Multimedia.piece28 = null;
		Multimedia.piece27 = null;
		Multimedia.piece26 = null;
		Multimedia.piece25 = null;
		Multimedia.piece24 = null;
		Multimedia.piece23 = null;
		Multimedia.piece22 = null;
		Multimedia.piece21 = null;

		Multimedia.piece40 = null;
		Multimedia.piece39 = null;
		Multimedia.piece38 = null;
		Multimedia.piece37 = null;
		Multimedia.piece36 = null;
		Multimedia.piece35 = null;
		Multimedia.piece34 = null;
		Multimedia.piece33 = null;
		Multimedia.piece32 = null;
		Multimedia.piece31 = null;

		Multimedia.piece50 = null;
		Multimedia.piece49 = null;
		Multimedia.piece48 = null;
		Multimedia.piece47 = null;
		Multimedia.piece46 = null;
		Multimedia.piece45 = null;
		Multimedia.piece44 = null;
		Multimedia.piece43 = null;
		Multimedia.piece42 = null;
		Multimedia.piece41 = null;

		Multimedia.piece60 = null;
		Multimedia.piece59 = null;
		Multimedia.piece58 = null;
		Multimedia.piece57 = null;
		Multimedia.piece56 = null;
		Multimedia.piece55 = null;
		Multimedia.piece54 = null;
		Multimedia.piece53 = null;
		Multimedia.piece52 = null;
		Multimedia.piece51 = null;

		Multimedia.piece70 = null;
		Multimedia.piece69 = null;
		Multimedia.piece68 = null;
		Multimedia.piece67 = null;
		Multimedia.piece66 = null;
		Multimedia.piece65 = null;
		Multimedia.piece64 = null;
		Multimedia.piece63 = null;
		Multimedia.piece62 = null;
		Multimedia.piece61 = null;

		Multimedia.piece80 = null;
		Multimedia.piece79 = null;
		Multimedia.piece78 = null;
		Multimedia.piece77 = null;
		Multimedia.piece76 = null;
		Multimedia.piece75 = null;
		Multimedia.piece74 = null;
		Multimedia.piece73 = null;
		Multimedia.piece72 = null;
		Multimedia.piece71 = null;

		Multimedia.piece90 = null;
		Multimedia.piece89 = null;
		Multimedia.piece88 = null;
		Multimedia.piece87 = null;
		Multimedia.piece86 = null;
		Multimedia.piece85 = null;
		Multimedia.piece84 = null;
		Multimedia.piece83 = null;
		Multimedia.piece82 = null;
		Multimedia.piece81 = null;

		Multimedia.piece99 = null;
		Multimedia.piece98 = null;
		Multimedia.piece97 = null;
		Multimedia.piece96 = null;
		Multimedia.piece95 = null;
		Multimedia.piece94 = null;
		Multimedia.piece93 = null;
		Multimedia.piece92 = null;
		Multimedia.piece91 = null;


		// Asks for a collection after releasing the old bitmaps and before decoding the new ones.
		System.gc();

		// The terms cancel to 0.92 times unitY; e.g. a cell 274.3 pixels high gives square piece
		// images of 252 pixels.
		int imageDimension = (int) ((unitX-(unitX/2))+(unitY*0.46f)-((unitX/2)-(unitY*0.46f)));

		// Bullets and front pieces fill the cell less a 2-pixel margin, e.g. 133 by 272 for a 135
		// by 274.3 cell.
		Multimedia.bullet1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("bullet1", "drawable", mainGamePanel.surfaceActivity.getPackageName())),(int)(unitX-2), (int)(unitY-2), true);
		Multimedia.bullet2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("bullet2", "drawable", mainGamePanel.surfaceActivity.getPackageName())),(int)(unitX-2), (int)(unitY-2), true);
		Multimedia.bullet3 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("bullet3", "drawable", mainGamePanel.surfaceActivity.getPackageName())),(int)(unitX-2), (int)(unitY-2), true);

		Multimedia.frontpiece11 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("frontpiece11", "drawable", mainGamePanel.surfaceActivity.getPackageName())),(int)(unitX-2), (int)(unitY-2), true);
		Multimedia.frontpiece12 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("frontpiece12", "drawable", mainGamePanel.surfaceActivity.getPackageName())),(int)(unitX-2), (int)(unitY-2), true);
		Multimedia.frontpiece21 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("frontpiece21", "drawable", mainGamePanel.surfaceActivity.getPackageName())),(int)(unitX-2), (int)(unitY-2), true);
		Multimedia.frontpiece22 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("frontpiece22", "drawable", mainGamePanel.surfaceActivity.getPackageName())),(int)(unitX-2), (int)(unitY-2), true);
		Multimedia.frontpiece31 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("frontpiece31", "drawable", mainGamePanel.surfaceActivity.getPackageName())),(int)(unitX-2), (int)(unitY-2), true);
		Multimedia.frontpiece32 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("frontpiece32", "drawable", mainGamePanel.surfaceActivity.getPackageName())),(int)(unitX-2), (int)(unitY-2), true);
		Multimedia.frontpiece41 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("frontpiece41", "drawable", mainGamePanel.surfaceActivity.getPackageName())),(int)(unitX-2), (int)(unitY-2), true);
		Multimedia.frontpiece42 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("frontpiece42", "drawable", mainGamePanel.surfaceActivity.getPackageName())),(int)(unitX-2), (int)(unitY-2), true);

		// Each piece is decoded once: the null test skips ids already loaded, so an id chosen for
		// both layers 1 and 3 is read a single time.
		for(int i=0;i<MAX_IMAGE;i++){

			// Resource names follow the id: id 1 loads drawable i1, and so on up to i99 below.
			if(Multimedia.piece1==null&&(imageToShow1[i]==1||imageToShow2[i]==1||imageToShow3[i]==1||imageToShow4[i]==1))
				Multimedia.piece1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i1", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece2==null&&(imageToShow1[i]==2||imageToShow2[i]==2||imageToShow3[i]==2||imageToShow4[i]==2))
				Multimedia.piece2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i2", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece3==null&&(imageToShow1[i]==3||imageToShow2[i]==3||imageToShow3[i]==3||imageToShow4[i]==3))
				Multimedia.piece3 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i3", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece4==null&&(imageToShow1[i]==4||imageToShow2[i]==4||imageToShow3[i]==4||imageToShow4[i]==4))
				Multimedia.piece4 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i4", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece5==null&&(imageToShow1[i]==5||imageToShow2[i]==5||imageToShow3[i]==5||imageToShow4[i]==5))
				Multimedia.piece5 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i5", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece6==null&&(imageToShow1[i]==6||imageToShow2[i]==6||imageToShow3[i]==6||imageToShow4[i]==6))
				Multimedia.piece6 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i6", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece7==null&&(imageToShow1[i]==7||imageToShow2[i]==7||imageToShow3[i]==7||imageToShow4[i]==7))
				Multimedia.piece7 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i7", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece8==null&&(imageToShow1[i]==8||imageToShow2[i]==8||imageToShow3[i]==8||imageToShow4[i]==8))
				Multimedia.piece8 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i8", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece9==null&&(imageToShow1[i]==9||imageToShow2[i]==9||imageToShow3[i]==9||imageToShow4[i]==9))
				Multimedia.piece9 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i9", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece10==null&&(imageToShow1[i]==10||imageToShow2[i]==10||imageToShow3[i]==10||imageToShow4[i]==10))
				Multimedia.piece10 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i10", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece11==null&&(imageToShow1[i]==11||imageToShow2[i]==11||imageToShow3[i]==11||imageToShow4[i]==11))
				Multimedia.piece11 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i11", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece12==null&&(imageToShow1[i]==12||imageToShow2[i]==12||imageToShow3[i]==12||imageToShow4[i]==12))
				Multimedia.piece12 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i12", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece13==null&&(imageToShow1[i]==13||imageToShow2[i]==13||imageToShow3[i]==13||imageToShow4[i]==13))
				Multimedia.piece13 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i13", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece14==null&&(imageToShow1[i]==14||imageToShow2[i]==14||imageToShow3[i]==14||imageToShow4[i]==14))
				Multimedia.piece14 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i14", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece15==null&&(imageToShow1[i]==15||imageToShow2[i]==15||imageToShow3[i]==15||imageToShow4[i]==15))
				Multimedia.piece15 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i15", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece16==null&&(imageToShow1[i]==16||imageToShow2[i]==16||imageToShow3[i]==16||imageToShow4[i]==16))
				Multimedia.piece16 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i16", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece17==null&&(imageToShow1[i]==17||imageToShow2[i]==17||imageToShow3[i]==17||imageToShow4[i]==17))
				Multimedia.piece17 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i17", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece18==null&&(imageToShow1[i]==18||imageToShow2[i]==18||imageToShow3[i]==18||imageToShow4[i]==18))
				Multimedia.piece18 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i18", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece19==null&&(imageToShow1[i]==19||imageToShow2[i]==19||imageToShow3[i]==19||imageToShow4[i]==19))
				Multimedia.piece19 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i19", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece20==null&&(imageToShow1[i]==20||imageToShow2[i]==20||imageToShow3[i]==20||imageToShow4[i]==20))
				Multimedia.piece20 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i20", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);

			if(Multimedia.piece21==null&&(imageToShow1[i]==21||imageToShow2[i]==21||imageToShow3[i]==21||imageToShow4[i]==21))
				Multimedia.piece21 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i21", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece22==null&&(imageToShow1[i]==22||imageToShow2[i]==22||imageToShow3[i]==22||imageToShow4[i]==22))
				Multimedia.piece22 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i22", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece23==null&&(imageToShow1[i]==23||imageToShow2[i]==23||imageToShow3[i]==23||imageToShow4[i]==23))
				Multimedia.piece23 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i23", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece24==null&&(imageToShow1[i]==24||imageToShow2[i]==24||imageToShow3[i]==24||imageToShow4[i]==24))
				Multimedia.piece24 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i24", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece25==null&&(imageToShow1[i]==25||imageToShow2[i]==25||imageToShow3[i]==25||imageToShow4[i]==25))
				Multimedia.piece25 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i25", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece26==null&&(imageToShow1[i]==26||imageToShow2[i]==26||imageToShow3[i]==26||imageToShow4[i]==26))
				Multimedia.piece26 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i26", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece27==null&&(imageToShow1[i]==27||imageToShow2[i]==27||imageToShow3[i]==27||imageToShow4[i]==27))
				Multimedia.piece27 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i27", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece28==null&&(imageToShow1[i]==28||imageToShow2[i]==28||imageToShow3[i]==28||imageToShow4[i]==28))
				Multimedia.piece28 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i28", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece29==null&&(imageToShow1[i]==29||imageToShow2[i]==29||imageToShow3[i]==29||imageToShow4[i]==29))
				Multimedia.piece29 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i29", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece30==null&&(imageToShow1[i]==30||imageToShow2[i]==30||imageToShow3[i]==30||imageToShow4[i]==30))
				Multimedia.piece30 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i30", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);

			if(Multimedia.piece31==null&&(imageToShow1[i]==31||imageToShow2[i]==31||imageToShow3[i]==31||imageToShow4[i]==31))
				Multimedia.piece31 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i31", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece32==null&&(imageToShow1[i]==32||imageToShow2[i]==32||imageToShow3[i]==32||imageToShow4[i]==32))
				Multimedia.piece32 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i32", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece33==null&&(imageToShow1[i]==33||imageToShow2[i]==33||imageToShow3[i]==33||imageToShow4[i]==33))
				Multimedia.piece33 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i33", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece34==null&&(imageToShow1[i]==34||imageToShow2[i]==34||imageToShow3[i]==34||imageToShow4[i]==34))
				Multimedia.piece34 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i34", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece35==null&&(imageToShow1[i]==35||imageToShow2[i]==35||imageToShow3[i]==35||imageToShow4[i]==35))
				Multimedia.piece35 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i35", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece36==null&&(imageToShow1[i]==36||imageToShow2[i]==36||imageToShow3[i]==36||imageToShow4[i]==36))
				Multimedia.piece36 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i36", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece37==null&&(imageToShow1[i]==37||imageToShow2[i]==37||imageToShow3[i]==37||imageToShow4[i]==37))
				Multimedia.piece37 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i37", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece38==null&&(imageToShow1[i]==38||imageToShow2[i]==38||imageToShow3[i]==38||imageToShow4[i]==38))
				Multimedia.piece38 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i38", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece39==null&&(imageToShow1[i]==39||imageToShow2[i]==39||imageToShow3[i]==39||imageToShow4[i]==39))
				Multimedia.piece39 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i39", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece40==null&&(imageToShow1[i]==40||imageToShow2[i]==40||imageToShow3[i]==40||imageToShow4[i]==40))
				Multimedia.piece40 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i40", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);

			if(Multimedia.piece41==null&&(imageToShow1[i]==41||imageToShow2[i]==41||imageToShow3[i]==41||imageToShow4[i]==41))
				Multimedia.piece41 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i41", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece42==null&&(imageToShow1[i]==42||imageToShow2[i]==42||imageToShow3[i]==42||imageToShow4[i]==42))
				Multimedia.piece42 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i42", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece43==null&&(imageToShow1[i]==43||imageToShow2[i]==43||imageToShow3[i]==43||imageToShow4[i]==43))
				Multimedia.piece43 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i43", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece44==null&&(imageToShow1[i]==44||imageToShow2[i]==44||imageToShow3[i]==44||imageToShow4[i]==44))
				Multimedia.piece44 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i44", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece45==null&&(imageToShow1[i]==45||imageToShow2[i]==45||imageToShow3[i]==45||imageToShow4[i]==45))
				Multimedia.piece45 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i45", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece46==null&&(imageToShow1[i]==46||imageToShow2[i]==46||imageToShow3[i]==46||imageToShow4[i]==46))
				Multimedia.piece46 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i46", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece47==null&&(imageToShow1[i]==47||imageToShow2[i]==47||imageToShow3[i]==47||imageToShow4[i]==47))
				Multimedia.piece47 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i47", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece48==null&&(imageToShow1[i]==48||imageToShow2[i]==48||imageToShow3[i]==48||imageToShow4[i]==48))
				Multimedia.piece48 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i48", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece49==null&&(imageToShow1[i]==49||imageToShow2[i]==49||imageToShow3[i]==49||imageToShow4[i]==49))
				Multimedia.piece49 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i49", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece50==null&&(imageToShow1[i]==50||imageToShow2[i]==50||imageToShow3[i]==50||imageToShow4[i]==50))
				Multimedia.piece50 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i50", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);

			if(Multimedia.piece51==null&&(imageToShow1[i]==51||imageToShow2[i]==51||imageToShow3[i]==51||imageToShow4[i]==51))
				Multimedia.piece51 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i51", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece52==null&&(imageToShow1[i]==52||imageToShow2[i]==52||imageToShow3[i]==52||imageToShow4[i]==52))
				Multimedia.piece52 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i52", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece53==null&&(imageToShow1[i]==53||imageToShow2[i]==53||imageToShow3[i]==53||imageToShow4[i]==53))
				Multimedia.piece53 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i53", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece54==null&&(imageToShow1[i]==54||imageToShow2[i]==54||imageToShow3[i]==54||imageToShow4[i]==54))
				Multimedia.piece54 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i54", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece55==null&&(imageToShow1[i]==55||imageToShow2[i]==55||imageToShow3[i]==55||imageToShow4[i]==55))
				Multimedia.piece55 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i55", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece56==null&&(imageToShow1[i]==56||imageToShow2[i]==56||imageToShow3[i]==56||imageToShow4[i]==56))
				Multimedia.piece56 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i56", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece57==null&&(imageToShow1[i]==57||imageToShow2[i]==57||imageToShow3[i]==57||imageToShow4[i]==57))
				Multimedia.piece57 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i57", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece58==null&&(imageToShow1[i]==58||imageToShow2[i]==58||imageToShow3[i]==58||imageToShow4[i]==58))
				Multimedia.piece58 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i58", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece59==null&&(imageToShow1[i]==59||imageToShow2[i]==59||imageToShow3[i]==59||imageToShow4[i]==59))
				Multimedia.piece59 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i59", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece60==null&&(imageToShow1[i]==60||imageToShow2[i]==60||imageToShow3[i]==60||imageToShow4[i]==60))
				Multimedia.piece60 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i60", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);

			if(Multimedia.piece61==null&&(imageToShow1[i]==61||imageToShow2[i]==61||imageToShow3[i]==61||imageToShow4[i]==61))
				Multimedia.piece61 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i61", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece62==null&&(imageToShow1[i]==62||imageToShow2[i]==62||imageToShow3[i]==62||imageToShow4[i]==62))
				Multimedia.piece62 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i62", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece63==null&&(imageToShow1[i]==63||imageToShow2[i]==63||imageToShow3[i]==63||imageToShow4[i]==63))
				Multimedia.piece63 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i63", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece64==null&&(imageToShow1[i]==64||imageToShow2[i]==64||imageToShow3[i]==64||imageToShow4[i]==64))
				Multimedia.piece64 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i64", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece65==null&&(imageToShow1[i]==65||imageToShow2[i]==65||imageToShow3[i]==65||imageToShow4[i]==65))
				Multimedia.piece65 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i65", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece66==null&&(imageToShow1[i]==66||imageToShow2[i]==66||imageToShow3[i]==66||imageToShow4[i]==66))
				Multimedia.piece66 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i66", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece67==null&&(imageToShow1[i]==67||imageToShow2[i]==67||imageToShow3[i]==67||imageToShow4[i]==67))
				Multimedia.piece67 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i67", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece68==null&&(imageToShow1[i]==68||imageToShow2[i]==68||imageToShow3[i]==68||imageToShow4[i]==68))
				Multimedia.piece68 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i68", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece69==null&&(imageToShow1[i]==69||imageToShow2[i]==69||imageToShow3[i]==69||imageToShow4[i]==69))
				Multimedia.piece69 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i69", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece70==null&&(imageToShow1[i]==70||imageToShow2[i]==70||imageToShow3[i]==70||imageToShow4[i]==70))
				Multimedia.piece70 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i70", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);

			if(Multimedia.piece71==null&&(imageToShow1[i]==71||imageToShow2[i]==71||imageToShow3[i]==71||imageToShow4[i]==71))
				Multimedia.piece71 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i71", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece72==null&&(imageToShow1[i]==72||imageToShow2[i]==72||imageToShow3[i]==72||imageToShow4[i]==72))
				Multimedia.piece72 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i72", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece73==null&&(imageToShow1[i]==73||imageToShow2[i]==73||imageToShow3[i]==73||imageToShow4[i]==73))
				Multimedia.piece73 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i73", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece74==null&&(imageToShow1[i]==74||imageToShow2[i]==74||imageToShow3[i]==74||imageToShow4[i]==74))
				Multimedia.piece74 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i74", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece75==null&&(imageToShow1[i]==75||imageToShow2[i]==75||imageToShow3[i]==75||imageToShow4[i]==75))
				Multimedia.piece75 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i75", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece76==null&&(imageToShow1[i]==76||imageToShow2[i]==76||imageToShow3[i]==76||imageToShow4[i]==76))
				Multimedia.piece76 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i76", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece77==null&&(imageToShow1[i]==77||imageToShow2[i]==77||imageToShow3[i]==77||imageToShow4[i]==77))
				Multimedia.piece77 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i77", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece78==null&&(imageToShow1[i]==78||imageToShow2[i]==78||imageToShow3[i]==78||imageToShow4[i]==78))
				Multimedia.piece78 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i78", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece79==null&&(imageToShow1[i]==79||imageToShow2[i]==79||imageToShow3[i]==79||imageToShow4[i]==79))
				Multimedia.piece79 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i79", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece80==null&&(imageToShow1[i]==80||imageToShow2[i]==80||imageToShow3[i]==80||imageToShow4[i]==80))
				Multimedia.piece80 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i80", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);

			if(Multimedia.piece81==null&&(imageToShow1[i]==81||imageToShow2[i]==81||imageToShow3[i]==81||imageToShow4[i]==81))
				Multimedia.piece81 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i81", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece82==null&&(imageToShow1[i]==82||imageToShow2[i]==82||imageToShow3[i]==82||imageToShow4[i]==82))
				Multimedia.piece82 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i82", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece83==null&&(imageToShow1[i]==83||imageToShow2[i]==83||imageToShow3[i]==83||imageToShow4[i]==83))
				Multimedia.piece83 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i83", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece84==null&&(imageToShow1[i]==84||imageToShow2[i]==84||imageToShow3[i]==84||imageToShow4[i]==84))
				Multimedia.piece84 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i84", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece85==null&&(imageToShow1[i]==85||imageToShow2[i]==85||imageToShow3[i]==85||imageToShow4[i]==85))
				Multimedia.piece85 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i85", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece86==null&&(imageToShow1[i]==86||imageToShow2[i]==86||imageToShow3[i]==86||imageToShow4[i]==86))
				Multimedia.piece86 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i86", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece87==null&&(imageToShow1[i]==87||imageToShow2[i]==87||imageToShow3[i]==87||imageToShow4[i]==87))
				Multimedia.piece87 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i87", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece88==null&&(imageToShow1[i]==88||imageToShow2[i]==88||imageToShow3[i]==88||imageToShow4[i]==88))
				Multimedia.piece88 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i88", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece89==null&&(imageToShow1[i]==89||imageToShow2[i]==89||imageToShow3[i]==89||imageToShow4[i]==89))
				Multimedia.piece89 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i89", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece90==null&&(imageToShow1[i]==90||imageToShow2[i]==90||imageToShow3[i]==90||imageToShow4[i]==90))
				Multimedia.piece90 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i90", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);

			if(Multimedia.piece91==null&&(imageToShow1[i]==91||imageToShow2[i]==91||imageToShow3[i]==91||imageToShow4[i]==91))
				Multimedia.piece91 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i91", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece92==null&&(imageToShow1[i]==92||imageToShow2[i]==92||imageToShow3[i]==92||imageToShow4[i]==92))
				Multimedia.piece92 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i92", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece93==null&&(imageToShow1[i]==93||imageToShow2[i]==93||imageToShow3[i]==93||imageToShow4[i]==93))
				Multimedia.piece93 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i93", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece94==null&&(imageToShow1[i]==94||imageToShow2[i]==94||imageToShow3[i]==94||imageToShow4[i]==94))
				Multimedia.piece94 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i94", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece95==null&&(imageToShow1[i]==95||imageToShow2[i]==95||imageToShow3[i]==95||imageToShow4[i]==95))
				Multimedia.piece95 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i95", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece96==null&&(imageToShow1[i]==96||imageToShow2[i]==96||imageToShow3[i]==96||imageToShow4[i]==96))
				Multimedia.piece96 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i96", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece97==null&&(imageToShow1[i]==97||imageToShow2[i]==97||imageToShow3[i]==97||imageToShow4[i]==97))
				Multimedia.piece97 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i97", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece98==null&&(imageToShow1[i]==98||imageToShow2[i]==98||imageToShow3[i]==98||imageToShow4[i]==98))
				Multimedia.piece98 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i98", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);
			if(Multimedia.piece99==null&&(imageToShow1[i]==99||imageToShow2[i]==99||imageToShow3[i]==99||imageToShow4[i]==99))
				Multimedia.piece99 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mainGamePanel.getResources(),mainGamePanel.getResources().getIdentifier("i99", "drawable", mainGamePanel.surfaceActivity.getPackageName())),imageDimension, imageDimension, true);

		}

	}
	/**
	 * Returns the static player, which stays null until setMultimediaGame stores one.
	 */
	public static MediaPlayer getMultimediaGame() {
		return mediasound;
	}
	/**
	 * Stores the player for all instances and sets it to loop, skipping that step for null.
	 */
	public static void setMultimediaGame(MediaPlayer mediasound) {
		SurfaceGame.mediasound = mediasound;

		if(SurfaceGame.mediasound!=null)
			SurfaceGame.mediasound.setLooping(true);

	}
	/**
	 * Loads the highest level reached and the best score for currentLevel; it must run again after
	 * currentLevel changes.
	 */
	public void loadRecordFromFile(){

		loadCurrentLevel();
		loadRecord(currentLevel+"");

	}
	/**
	 * Reads every row of MaxLevelHit and keeps the last value read; an empty table leaves
	 * maxLevelCompleted unchanged.
	 */
	private void loadCurrentLevel(){

		String query = "SELECT nCurrent FROM MaxLevelHit";
		Cursor cursor = db.rawQuery(query, null);

		while(cursor.moveToNext()) {
			maxLevelCompleted = cursor.getInt(0);
		}

		cursor.close();
	}
	/**
	 * Updates every row of MaxLevelHit, since there is no where clause; when no row exists,
	 * SQLite's update changes nothing and no value is stored.
	 */
	private void saveNewBestLevel(int newLevelHit){

		ContentValues values = new ContentValues();
		values.put("nCurrent", newLevelHit);

		db.update("MaxLevelHit", values, null, null);

	}
	/**
	 * Looks up the record for one level, given as text; bestRecord is 0 when the level has no row
	 * yet.
	 */
	private void loadRecord(String nLevel){

		String query = "SELECT nRecord FROM RecordLevel WHERE nLevel = ?";
		Cursor c = db.rawQuery(query, new String[] { nLevel });
		bestRecord = 0;
		if(c.moveToFirst())
			bestRecord = c.getInt(0);

		c.close();

	}
	/**
	 * Does insert-or-update by hand: it reads the level's row first, inserts when there is none
	 * (nCurrent stays -1), and otherwise overwrites nRecord. Callers compare scores before
	 * calling, so this method writes whatever value it receives.
	 */
	private void saveRecord(String nLevel, int bestRecord){

		String query = "SELECT nRecord FROM RecordLevel WHERE nLevel = ?";
		Cursor c = db.rawQuery(query, new String[] { nLevel });
		int nCurrent = -1;
		if(c.moveToFirst())
			nCurrent = c.getInt(0);

		c.close();

		if(nCurrent==-1){

			ContentValues values = new ContentValues();
			values.put("nRecord", bestRecord);
			// The level is stored as the text form of its number, matching the string used in the
			// lookups.
			values.put("nLevel", nLevel);

			db.insert("RecordLevel", null, values);

		}else {

			ContentValues values = new ContentValues();
			values.put("nRecord",bestRecord);
			String where = "nLevel=?";
			String[] whereArgs = {nLevel};
			db.update("RecordLevel", values, where, whereArgs);

		}
	}
}
