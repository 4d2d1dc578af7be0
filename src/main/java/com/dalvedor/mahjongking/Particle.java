package com.dalvedor.mahjongking;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.Random;

/**
 * A single particle of the firefly and star particle systems
 */
class Particle {
	private int xpos;//x position
	private int ypos;//y position
	private int xPosRange;
	private int yPosRange;
	private float dimension;//current size in pixels
	private float pixel;
	private Bitmap bitmap;
	private boolean dead;//state of particle
	private Random rand = new Random();
	private int r1;
	private int r2;
	private int angle;
	private int type;

	//constructor specifying range of x and y positions and the bitmap to use
	public Particle(int yPosRange, int xPosRange, Bitmap bitmap, int type){
		this.xPosRange = xPosRange;
		this.yPosRange = yPosRange;
		this.bitmap = bitmap;
		this.type = type;
	}

	//specify start position for the particle
	public void setStart(int startXPos, int startYPos){
		//starting size lies between the bitmap width and one and a half times it
		dimension = bitmap.getWidth()+rand.nextInt((bitmap.getWidth()/2));
		// pixel is how much the particle shrinks on each draw, so it reaches size 1 after roughly
		// 200 draws. For example, dimension 30 gives pixel 0.15 and about 193 draws. The bitmap
		// must be at least 2 px wide, because nextInt(0) above throws.
		pixel =  dimension/200;
		xpos = (int)(Math.random()*xPosRange)+startXPos;
		ypos = (int)(Math.random()*yPosRange)+startYPos;
		dead = false;

		angle = 0;
	}

	public void updatePhysics()
	{	
		if(!dead)
		{ 
			// A particle at size 1 or below stops moving and is no longer drawn, but it is not
			// marked dead.
			if(dimension > 1)
			{	
				// On each axis, one third of the updates step forward, one third step back and one
				// third stay put. A step is at most half the bitmap width minus one.
				r1 = rand.nextInt(3);
				r2 = rand.nextInt(3);

				if(r1 == 0)
					ypos += rand.nextInt((bitmap.getWidth()/2));
				else if(r1 == 1)
					ypos -= rand.nextInt((bitmap.getWidth()/2));

				if(r2 == 0)
					xpos += rand.nextInt((bitmap.getWidth()/2));
				else if(r2 == 1)
					xpos -= rand.nextInt((bitmap.getWidth()/2));
			}
		}
	}

	//resize the bitmap
	private Bitmap getResizedBitmap(Bitmap bm, double dim) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) dim) / width;
		float scaleHeight = ((float) dim) /height;
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);

		// "RECREATE" THE NEW BITMAP
		return Bitmap.createBitmap(
				bm, 0, 0, width, height, matrix, false);
	}

	//rotate the bitmap
	public Bitmap getRotatedBitmap(Bitmap bm, int angle)
	{
		int width = bm.getWidth(); 
		int height = bm.getHeight(); 
		Matrix matrix = new Matrix(); 
		matrix.postRotate(angle); 
		return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false); 
	}

	//marks the particle state as dead
	public void markDead(){
		dead = true;
	}

	//drawing method draws the bitmap at the given x and y location, shrinking it and rotating it unless type is 1
	public void draw(Canvas canvas){
		if(dimension > 1 && !dead)
		{
			if(type == 1)
				canvas.drawBitmap(getResizedBitmap(bitmap, dimension), xpos, ypos, null);
			else
				canvas.drawBitmap(getRotatedBitmap(getResizedBitmap(bitmap, dimension), angle += rand.nextInt(9)), xpos, ypos, null);

			// Size shrinks per draw, not per physics update, so lifetime is counted in frames
			// drawn.
			dimension = dimension-pixel;
		}
	}

	public boolean outOfSight(){
		// Only leaving past the top edge kills a particle: its y has to be at or above minus its
		// own height.
		return ypos <= (bitmap.getHeight() * -1);
	}
}
