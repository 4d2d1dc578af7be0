package com.dalvedor.mahjongking;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Class acting as a particle system for firefly and stars
 */
public class ParticleSystem {
	private Particle[] particles;

	//constructor specifying range of x and y positions and the bitmap to use
	public ParticleSystem(int yPosRange, int xPosRange, Bitmap b1, Bitmap b2, Bitmap b3, Bitmap b4, int numParticles, int type){
		//create each particle with different bitmap
		particles = new Particle[numParticles];
		// Bitmaps are handed out round robin, so 6 particles use b1, b2, b3, b4, b1, b2.
		// numParticles 0 gives an empty array, and every method then does nothing.
		for(int i = 0; i < particles.length; i++){
			switch(i % 4){
			case 0:
				particles[i] = new Particle(yPosRange, xPosRange, b1, type);
				break;
			case 1:
				particles[i] = new Particle(yPosRange, xPosRange, b2, type);
				break;
			case 2:
				particles[i] = new Particle(yPosRange, xPosRange, b3, type);
				break;
			case 3:
				particles[i] = new Particle(yPosRange, xPosRange, b4, type);
			}
		}
	}

	//specify start position
	public void start(int startXPos, int startYPos){
		for(int i = 0; i < particles.length; i++){
			particles[i].setStart(startXPos, startYPos);
		}
	}

	//drawing method draws each particle
	public void draw(Canvas canvas){
		for(int i = 0; i < particles.length; i++){
			particles[i].draw(canvas);
		}
	}

	public void updatePhysics(){
		for(int i = 0; i < particles.length; i++){
			particles[i].updatePhysics();
			// Dead particles stay in the array and are never drawn or moved again until start
			// resets them.
			if(particles[i].outOfSight()){
				particles[i].markDead();
			}
		}
	}
}
