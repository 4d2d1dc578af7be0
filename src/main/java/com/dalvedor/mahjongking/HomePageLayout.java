/*
 * Draws the animated home screen and turns touches into actions. draw runs once per frame: it
 * advances a rotation angle and a pulsing scale, then layers the backgrounds, the music, sound and
 * vibration toggles, the three bottom buttons and the start button. handleActionDown hit-tests the
 * same screen-relative rectangles that draw uses, then calls the activity's startAction or flips
 * the public static flags. Those flags and the static looping MediaPlayer are shared with
 * HomePageSurface and InfoActivity, so they outlive any one instance.
 */
package com.dalvedor.mahjongking;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaPlayer;

public class HomePageLayout
{
	/**
	 * Horizontal offset in pixels added to the start button's drawn centre. The start hit test in
	 * handleActionDown does not use it.
	 */
	public static int nextpixel = 0;
	public static boolean startLunched = false;
	public static boolean MUSIC = true;
	public static boolean SOUND = true;
	public static boolean VIBER = true;
	private static MediaPlayer multimediaGame=null;
	/**
	 * Current scale of the start button. draw moves it between 1.0 and about 1.06 by downValue
	 * each frame.
	 */
	private float stopScale = 1.0f;
	private float downValue = (0.003f);
	/**
	 * 1 while stopScale grows and -1 while it shrinks. It keeps the sign of downValue from
	 * flipping twice at one bound.
	 */
	private int direction = 1;
	public HomePageSurface surfaceHome = null;
	/**
	 * Converts radians to the degrees that Matrix.postRotate expects: 6.28 times 57.32484 is about
	 * 360.
	 */
	private final float gradesRadial = 57.32484f;
	private float rotationAngleUser = 0.0f;

	public HomePageLayout(HomePageSurface surface)
	{
		this.surfaceHome = surface;
	}
	
	/**
	 * Draws the bitmap centred on (xCord, yCord). It first moves the bitmap's centre to the
	 * origin, so the scale grows the bitmap about its centre and not its corner. The halves use
	 * int division, so a 101-pixel width shifts by 50.
	 */
	public void drawRotatedBitmap(Canvas canvas, Bitmap bmpOriginal,float xCord, float yCord, float scaleFactor) {
		Matrix matrix = new Matrix();
		matrix.postTranslate(-bmpOriginal.getWidth() / 2, -bmpOriginal.getHeight() / 2);
		matrix.postScale(scaleFactor, scaleFactor);
		matrix.postTranslate(xCord,yCord);
		canvas.drawBitmap(bmpOriginal, matrix, null);
	}
	public void drawRotatedBitmap(Canvas canvas, Bitmap bmpOriginal, float rotationAngle,float xCord, float yCord, float scaleFactor) {
		Matrix matrix = new Matrix();
		matrix.postTranslate(-bmpOriginal.getWidth() / 2, -bmpOriginal.getHeight() / 2);
		// Rotation comes before scale and the final translate, so the bitmap turns about its own
		// centre and then lands at (xCord, yCord).
		matrix.postRotate(rotationAngle);
		matrix.postScale(scaleFactor, scaleFactor);
		matrix.postTranslate(xCord, yCord);
		canvas.drawBitmap(bmpOriginal, matrix, null);
	}
	
	public void draw(Canvas canvas)
	{
		// The angle grows 0.01 radians a frame and wraps to 0 after 6.28, so one full turn of the
		// star takes about 629 frames.
		rotationAngleUser+=0.01f;
		if( rotationAngleUser>6.28 )
			rotationAngleUser=0.0f;
		// Later draws cover earlier ones, so the full-screen backGame is painted over the top and
		// bottom strips and the rotating star.
		canvas.drawBitmap(Multimedia.top, 0, 0, null);
		canvas.drawBitmap(Multimedia.bottom, 0, HomePageActivity.SCREEN_HEIGHT-Multimedia.bottom.getHeight(), null);
		drawRotatedBitmap(canvas, Multimedia.backStar, rotationAngleUser*gradesRadial, HomePageActivity.SCREEN_WIDTH/2,HomePageActivity.SCREEN_HEIGHT/2, 1.0f);
        canvas.drawBitmap(Multimedia.backGame, 0, 0, null);
      
		// Each toggle is centred at 12% of the width and at 24%, 40% or 56% of the height. The off
		// image is placed using the on image's size, so both share the rectangle that
		// handleActionDown tests.
		if( MUSIC )
        	canvas.drawBitmap(Multimedia.musicon,
        		(float)(HomePageActivity.SCREEN_WIDTH*0.12-Multimedia.musicon.getWidth()/2), 
        		(float)(HomePageActivity.SCREEN_HEIGHT*0.24-Multimedia.musicon.getHeight()/2), 
        		null);
        else
        	canvas.drawBitmap(Multimedia.musicoff, 
        		(float)(HomePageActivity.SCREEN_WIDTH*0.12-Multimedia.musicon.getWidth()/2), 
        		(float)(HomePageActivity.SCREEN_HEIGHT*0.24-Multimedia.musicon.getHeight()/2), 
        		null);
        
        if( SOUND )
        	canvas.drawBitmap(Multimedia.soundon, 
        		(float)(HomePageActivity.SCREEN_WIDTH*0.12-Multimedia.soundon.getWidth()/2), 
        		(float)(HomePageActivity.SCREEN_HEIGHT*0.4-Multimedia.soundon.getHeight()/2), 
        		null);
        else
        	canvas.drawBitmap(Multimedia.soundoff, 
        		(float)(HomePageActivity.SCREEN_WIDTH*0.12-Multimedia.soundon.getWidth()/2), 
        		(float)(HomePageActivity.SCREEN_HEIGHT*0.4-Multimedia.soundon.getHeight()/2), 
        		null);
        
        if( VIBER )
        	canvas.drawBitmap(Multimedia.vibeon, 
        		(float)(HomePageActivity.SCREEN_WIDTH*0.12-Multimedia.vibeon.getWidth()/2), 
        		(float)(HomePageActivity.SCREEN_HEIGHT*0.56-Multimedia.vibeon.getHeight()/2), 
        		null);
        else
        	canvas.drawBitmap(Multimedia.vibeoff, 
        		(float)(HomePageActivity.SCREEN_WIDTH*0.12-Multimedia.vibeon.getWidth()/2), 
        		(float)(HomePageActivity.SCREEN_HEIGHT*0.56-Multimedia.vibeon.getHeight()/2), 
        		null);
        
        // The more-games and info images sit with their bottom edge half an image height above 90%
        // of the screen height. The rate image is centred on that line. The info image uses the
        // more-games height.
        canvas.drawBitmap(Multimedia.moregames, 
        		(float)(HomePageActivity.SCREEN_WIDTH*0.20-Multimedia.moregames.getWidth()/2), 
        		(float)(HomePageActivity.SCREEN_HEIGHT*0.90-Multimedia.moregames.getHeight()*1.5f), 
        		null);
        
        canvas.drawBitmap(Multimedia.rate, 
        		(float)(HomePageActivity.SCREEN_WIDTH*0.50-Multimedia.rate.getWidth()/2), 
        		(float)(HomePageActivity.SCREEN_HEIGHT*0.90-Multimedia.rate.getHeight()*0.5f), 
        		null);
        
        canvas.drawBitmap(Multimedia.info, 
        		(float)(HomePageActivity.SCREEN_WIDTH*0.80-Multimedia.info.getWidth()/2), 
        		(float)(HomePageActivity.SCREEN_HEIGHT*0.90-Multimedia.moregames.getHeight()*1.5f), 
        		null);
        
        // Reverses the step at either bound. Going up from 1.0 by 0.003 a frame reaches about 1.06
        // after 20 frames, then the scale falls back to 1.0 and turns around again.
        if (stopScale >= 1.06f && direction == 1) {
        	downValue = -downValue;
        	direction = -1;
        }
		else if (stopScale <= 1.0f && direction == -1) {
			downValue = -downValue;
			direction = 1;
		}
	    stopScale+=downValue;
	    drawRotatedBitmap(canvas, Multimedia.start,
	    		HomePageActivity.SCREEN_WIDTH/2+HomePageLayout.nextpixel,
	    		HomePageActivity.SCREEN_HEIGHT/2,
				stopScale);
	}
	
	public void handleActionUp(int x, int y) {
	
		
    }
	
	public void handleActionDown(int x, int y) {
	    
		// Tests the start button's unscaled size around the exact screen centre, so the pulse and
		// nextpixel do not move the tappable area. None of these tests are exclusive, so one touch
		// inside overlapping rectangles fires each matching action.
		if( 	x > HomePageActivity.SCREEN_WIDTH/2  - Multimedia.start.getWidth()/2 &&
				x < HomePageActivity.SCREEN_WIDTH/2  + Multimedia.start.getWidth()/2 &&
				y > HomePageActivity.SCREEN_HEIGHT/2 - Multimedia.start.getHeight()/2 &&
				y < HomePageActivity.SCREEN_HEIGHT/2 + Multimedia.start.getHeight()/2
		)
		{
			startLunched = true;
			surfaceHome.homePageActivity.startAction(1);
		}
		
		// The vertical range here is 1.5 image heights either side of 90% of the screen height,
		// which is wider than where the image is drawn.
		if( x > (float)(HomePageActivity.SCREEN_WIDTH*0.2-Multimedia.moregames.getWidth()/2) && 
			x < (float)(HomePageActivity.SCREEN_WIDTH*0.2+Multimedia.moregames.getWidth()/2) &&
			y > (float)(HomePageActivity.SCREEN_HEIGHT*0.90-Multimedia.moregames.getHeight()*1.5) &&
			y < (float)(HomePageActivity.SCREEN_HEIGHT*0.90+Multimedia.moregames.getHeight()*1.5)
		)
		{
			surfaceHome.homePageActivity.startAction(2);
		}
		
		if( x > (float)(HomePageActivity.SCREEN_WIDTH*0.5-Multimedia.rate.getWidth()/2) && 
			x < (float)(HomePageActivity.SCREEN_WIDTH*0.5+Multimedia.rate.getWidth()/2) &&
			y > (float)(HomePageActivity.SCREEN_HEIGHT*0.90-Multimedia.rate.getHeight()*0.5) &&
			y < (float)(HomePageActivity.SCREEN_HEIGHT*0.90+Multimedia.rate.getHeight()*0.5)
		)
		{
			surfaceHome.homePageActivity.startAction(3);
		}
		
		if( x > (float)(HomePageActivity.SCREEN_WIDTH*0.8-Multimedia.info.getWidth()/2) && 
			x < (float)(HomePageActivity.SCREEN_WIDTH*0.8+Multimedia.info.getWidth()/2) &&
			y > (float)(HomePageActivity.SCREEN_HEIGHT*0.90-Multimedia.moregames.getHeight()*1.5) &&
			y < (float)(HomePageActivity.SCREEN_HEIGHT*0.90+Multimedia.moregames.getHeight()*1.5)
		)
		{
			surfaceHome.homePageActivity.startAction(4);
		}
		
		// Turning music on reuses the shared player if there is one, or creates one from
		// R.raw.musica. setMultimediaGame makes it loop.
		if( x > (float)(HomePageActivity.SCREEN_WIDTH*0.12-Multimedia.musicon.getWidth()/2) && 
			x < (float)(HomePageActivity.SCREEN_WIDTH*0.12+Multimedia.musicon.getWidth()/2) &&
			y > (float)(HomePageActivity.SCREEN_HEIGHT*0.24-Multimedia.musicon.getHeight()/2) &&
			y < (float)(HomePageActivity.SCREEN_HEIGHT*0.24+Multimedia.musicon.getHeight()/2)
		)
		{
			MUSIC = !MUSIC;
			
			if( MUSIC )
			{
				if(getMultimediaGame()==null)
					setMultimediaGame(MediaPlayer.create(surfaceHome.getContext(), R.raw.musica));
				getMultimediaGame().start();
			}
			else
			{
				if(getMultimediaGame()!=null)
				{
					// The player is stopped, reset, released and dropped, so turning music on again
					// creates a new one.
					getMultimediaGame().stop();
					getMultimediaGame().reset();
					getMultimediaGame().release();
					setMultimediaGame(null);
				}
			}
		}
		
		// Sound and vibration only flip their flags; no playback changes here.
		if( x > (float)(HomePageActivity.SCREEN_WIDTH*0.12-Multimedia.soundon.getWidth()/2) && 
			x < (float)(HomePageActivity.SCREEN_WIDTH*0.12+Multimedia.soundon.getWidth()/2) &&
			y > (float)(HomePageActivity.SCREEN_HEIGHT*0.4-Multimedia.soundon.getHeight()/2) &&
			y < (float)(HomePageActivity.SCREEN_HEIGHT*0.4+Multimedia.soundon.getHeight()/2)
		)
			SOUND = !SOUND;
		
		if( x > (float)(HomePageActivity.SCREEN_WIDTH*0.12-Multimedia.vibeon.getWidth()/2) && 
			x < (float)(HomePageActivity.SCREEN_WIDTH*0.12+Multimedia.vibeon.getWidth()/2) &&
			y > (float)(HomePageActivity.SCREEN_HEIGHT*0.56-Multimedia.vibeon.getHeight()/2) &&
			y < (float)(HomePageActivity.SCREEN_HEIGHT*0.56+Multimedia.vibeon.getHeight()/2)
		)
			VIBER = !VIBER;
        
    }
	
	/**
	 * A single player is shared by every HomePageLayout and by HomePageSurface. Null means no
	 * player exists.
	 */
	public static MediaPlayer getMultimediaGame() {
		return multimediaGame;
	}
	/**
	 * Any non-null player installed here is set to loop, so callers need not do it themselves.
	 */
	public static void setMultimediaGame(MediaPlayer value) {
		multimediaGame = value;
		if(multimediaGame != null)
			multimediaGame.setLooping(true);
	}
}
