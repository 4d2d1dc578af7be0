/*
 * Repeatedly locks the panel's surface canvas, has MainGamePanel render into it and posts it, for
 * as long as its volatile active flag is set. After each posted frame it wakes any threads waiting
 * on this thread's monitor.
 */
package com.dalvedor.mahjongking;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class MainThread extends Thread {
/**
 * Volatile, so a flag cleared by the UI thread is seen by the loop.
 */
private volatile boolean threadactive;
public void setThredActive(boolean state) {
	setPriority(MAX_PRIORITY);
	threadactive = state;	
}

public boolean isThreadActive() {
	return threadactive;
}
private SurfaceHolder surfaceHolder;
private MainGamePanel gamePanel;


public MainThread(SurfaceHolder surfaceHolder, MainGamePanel gamePanel) {
	this.surfaceHolder = surfaceHolder;
	this.gamePanel = gamePanel;
}

//Game Loop
@Override
public void run() {
	// If a frame throws, the inner loop is left, finally posts any canvas still locked, and this
	// outer loop starts drawing again while the flag is set.
	while (threadactive) {
		
			Canvas c = null;
		try {
			while (threadactive)
			{
				c = surfaceHolder.lockCanvas();
				gamePanel.render(c);
				surfaceHolder.unlockCanvasAndPost(c);
				// A posted canvas is no longer locked, so finally must not post it again.
				c = null;
				synchronized (this) { notifyAll(); }
			}
		} catch (Exception e) {
		}
	
		finally{
			if(c!=null){
				try{
						surfaceHolder.unlockCanvasAndPost(c);
						synchronized (this) { notifyAll(); }
					} catch (Exception e){}
			}
		}
	}

}
}
