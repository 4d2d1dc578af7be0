/*
 * Hosts the home screen on a SurfaceView. It owns the HomePageLayout that draws and handles
 * touches, and a HomePageThread that calls render in a loop while the surface exists.
 * surfaceCreated starts the thread and the background music, and surfaceDestroyed stops both and
 * waits for the thread to end before returning. It also replaces the shared Multimedia.backGame
 * bitmap with the home background scaled to the screen.
 */
package com.dalvedor.mahjongking;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class HomePageSurface extends SurfaceView implements SurfaceHolder.Callback 
{
    public HomePageThread thread = null;
    public HomePageActivity homePageActivity;
    public HomePageLayout homePageLayout;
    private Rect dest = null;
    private Paint paint = new Paint();
    
    public HomePageSurface(HomePageActivity context) 
    {
        super(context);

        homePageActivity = context;

        getHolder().addCallback(this);

        // The rectangle covers the whole screen; render fills it in white before each frame.
        dest = new Rect(0, 0, HomePageActivity.SCREEN_WIDTH, HomePageActivity.SCREEN_HEIGHT);
        homePageLayout = new HomePageLayout(this);
        thread = new HomePageThread(getHolder(),this);
        paint.setColor(Color.rgb(255, 255, 255));
        
        // Recycles the previous shared background before decoding a new one, so only one copy is
        // held at a time.
        if (Multimedia.backGame != null) {
			Multimedia.backGame.recycle();
		    Multimedia.backGame = null;
		    System.gc();
        }
		Multimedia.backGame = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.backhome), HomePageActivity.SCREEN_WIDTH, HomePageActivity.SCREEN_HEIGHT,true);
        setFocusable(true);
    }
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,int height){}
    @Override
    public void surfaceCreated(SurfaceHolder holder) 
    {
        // A Java thread cannot be started twice. An ended one, or the one built in the constructor
        // if it was never started, is not alive and gets replaced here.
        if(thread.isAlive()==false)
            thread = new HomePageThread(getHolder(),this);
        thread.setThredActive(true);
        thread.start();
        
    	if(HomePageLayout.MUSIC)
    	{
    		if(HomePageLayout.getMultimediaGame()==null)
    			HomePageLayout.setMultimediaGame(MediaPlayer.create(getContext(), R.raw.musica));
    		HomePageLayout.getMultimediaGame().start();
    	}
    }
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) 
    {
    	// The shared player is released first, then the loop flag is cleared. join is retried
    	// after interrupts, so no frame is drawn after this method returns.
    	if(HomePageLayout.getMultimediaGame()!=null)
    	{
    		HomePageLayout.getMultimediaGame().stop();
    		HomePageLayout.getMultimediaGame().reset();
    		HomePageLayout.getMultimediaGame().release();
    		HomePageLayout.setMultimediaGame(null);
        }
    	thread.setThredActive(false);
        boolean retry = true;
        while (retry) 
        {
            try 
            {
                thread.join();
                retry = false;
            }
            catch (InterruptedException e) {}
        }
    }

    @SuppressLint("ClickableViewAccessibility")
	@Override
    public boolean onTouchEvent(MotionEvent event) 
    {
        // Only up and down actions are forwarded. An exception from handleActionDown is dropped,
        // so a bad touch cannot end the activity.
        if(event.getAction() == MotionEvent.ACTION_UP)
        	homePageLayout.handleActionUp((int)event.getX(), (int)event.getY());
        else if (event.getAction() == MotionEvent.ACTION_DOWN)
        	try {
        		homePageLayout.handleActionDown((int)event.getX(), (int)event.getY());
        	}catch (Exception e) {}
        // Returning true consumes every event, which keeps the later events of the same gesture
        // coming to this view.
        return true;
    }
    public void render(Canvas canvas)
    {
        canvas.drawRect(dest, paint);
        homePageLayout.draw(canvas);
    }
}
