/*
 * Keeps a fixed-size pool of FireFly particles spread over the screen. The constructor fills the
 * pool once. updatePhysics moves each particle and respawns any that died, and draw paints them
 * all, so a frame loop calls updatePhysics and then draw.
 */
package com.dalvedor.mahjongking;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Random;

public class FireFlySystem
{
	private Random rand = new Random();
	private FireFly[] particles;
	public FireFlySystem(Bitmap bmp1, Bitmap bmp2, Bitmap bmp3, Bitmap bmp4, int totalFireFlies) {
		this.particles = new FireFly[totalFireFlies];
		// Bitmaps cycle by index: with 6 fireflies, indices 0 and 4 get bmp1 and 1 and 5 get bmp2.
		// The threshold falls in 0..99 and the type in 0..4.
		for(int i=0; i < particles.length; i++) {
			switch(i % 4) {
	            case 0: particles[i] = new FireFly(rand.nextInt(HomePageActivity.SCREEN_WIDTH), rand.nextInt(HomePageActivity.SCREEN_HEIGHT), bmp1, rand.nextInt(100), rand.nextInt(5)); break;
	            case 1: particles[i] = new FireFly(rand.nextInt(HomePageActivity.SCREEN_WIDTH), rand.nextInt(HomePageActivity.SCREEN_HEIGHT), bmp2, rand.nextInt(100), rand.nextInt(5)); break;
	            case 2: particles[i] = new FireFly(rand.nextInt(HomePageActivity.SCREEN_WIDTH), rand.nextInt(HomePageActivity.SCREEN_HEIGHT), bmp3, rand.nextInt(100), rand.nextInt(5)); break;
	            case 3: particles[i] = new FireFly(rand.nextInt(HomePageActivity.SCREEN_WIDTH), rand.nextInt(HomePageActivity.SCREEN_HEIGHT), bmp4, rand.nextInt(100), rand.nextInt(5)); break;
	            default: break;
			}
		}
	}
	
	// draw the fireflies on screen at their location
	public void draw(Canvas canvas) {
		for(int i=0; i < particles.length; i++) {
			particles[i].draw(canvas);
		}
	}
	
	// updates the physics and lifecycle of the fireflies
	public void updatePhysics() {
		for(int i=0; i < particles.length; i++) {
			particles[i].update();
			// A dead firefly is reset in place through setNewStart rather than replaced, so the
			// array never changes size.
			if(!particles[i].isAlive()) {
				particles[i].setNewStart();
				
			}
		}
	}
}
