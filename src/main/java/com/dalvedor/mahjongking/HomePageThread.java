/*
 * Renders the home screen in a loop on its own thread. It locks the surface canvas, calls
 * HomePageSurface.render, and posts the result while threadactive is true. The outer loop restarts
 * the inner one after any exception, and the finally block posts a canvas that was locked but not
 * yet posted. notifyAll after each post wakes any thread waiting on this object.
 */
package com.dalvedor.mahjongking;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class HomePageThread extends Thread
{
    /**
     * Volatile so that a false written by the UI thread in surfaceDestroyed is seen by run and
     * ends both loops.
     */
    private volatile boolean threadactive;
    private SurfaceHolder surfaceHolder;
    private HomePageSurface gamePanel;

    /**
     * Each call also raises the priority of this thread object to the maximum.
     */
    public void setThredActive(boolean value) 
    {
        this.setPriority(Thread.MAX_PRIORITY); 
        threadactive = value;
    }

    public boolean isThreadActive()
    {
        return threadactive;
    }
    public HomePageThread(SurfaceHolder surfaceHolder, HomePageSurface gamePanel) 
    {
        this.surfaceHolder = surfaceHolder;
        this.gamePanel = gamePanel;
    }
    @Override
    public void run() 
    {
        Canvas canvas;
        while (threadactive) 
        {
            canvas = null;
            try 
            {
                while (threadactive) 
                {
                    // lockCanvas can return null when the surface is not ready. render then
                    // throws, the catch swallows it, and the outer loop tries again.
                    canvas = surfaceHolder.lockCanvas();
                    gamePanel.render(canvas);
                    surfaceHolder.unlockCanvasAndPost(canvas);
                    // A posted canvas is no longer locked, so finally must not post it again.
                    canvas = null;
                    synchronized (this) { this.notifyAll(); }
                }
            }
            catch ( Exception e ) { }
            finally
            {
                // make sure the last locked canvas is released
                try 
                {
                    if (canvas != null)
                    {
                        surfaceHolder.unlockCanvasAndPost(canvas);
                        synchronized (this) { this.notifyAll(); }
                    } 
                }
                catch ( Exception ex ) { }
            }
        }
    }
}
