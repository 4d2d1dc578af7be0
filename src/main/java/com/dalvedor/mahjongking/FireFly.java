package com.dalvedor.mahjongking;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * A drifting sprite whose alpha rises to a threshold and then falls. It marks itself dead once it
 * leaves the screen or fades to 10 or below, and its owner respawns it.
 */
public class FireFly
{
	private boolean isAlive = true;
	private Random rand = new Random();
	private float x;
	private float y;
	private float fade;
	private Bitmap bitmap;
	private Paint paint;
	private boolean up = true;
	private float threshold = 250;
	private int type = 0;
	/**
	 * Step sizes are divided by this, so narrower screens give smaller steps. The int division
	 * truncates: width 1280 gives 2, and 1920 gives 1, as does any width past 2560.
	 */
	private final float factor = Math.max(1, 2560 / HomePageActivity.SCREEN_WIDTH);
	
	// create a firefly with a bitmap and the starting locations being x and y
	public FireFly(float startX, float startY, Bitmap bitmap, float threshold, int type) {
		
		this.x = startX;
		this.y = startY;
		// Starting alpha is 20 to 169. If it is already at or above threshold, the first update
		// switches straight to fading out.
		this.fade = rand.nextInt(150) + 20;
		this.bitmap = bitmap;
		this.threshold = threshold;
		this.type = type;
        this.paint = new Paint();
	}
	
	// updates the firefly position, alpha
	public void update() {
		
		// move the firefly according to its type
		if (type == 1) {
			// Type 1 takes one of four diagonal steps each frame, and case 0 doubles its rightward
			// step. Type 0 never moves.
			switch(rand.nextInt(4)) {
            case 0: x += (rand.nextFloat()*2)*2/factor; y -= (rand.nextFloat()*2)/factor; break;
            case 1: x += (rand.nextFloat()*2)/factor; y += (rand.nextFloat()*2)/factor; break;
            case 2: x -= (rand.nextFloat()*2)/factor; y -= (rand.nextFloat()*2)/factor; break;
            case 3: x -= (rand.nextFloat()*2)/factor; y += (rand.nextFloat()*2)/factor; break;
            default: break;
			}
		} else if (type == 2) {
			if (rand.nextInt() != 0) x += (rand.nextFloat()*2) / factor;
			else x -= (rand.nextFloat()*2) / factor;
			if (rand.nextInt() != 0) y -= (rand.nextFloat()*2) / factor;
			else y += (rand.nextFloat()*2) / factor;
		} else if (type == 3) {
			if (rand.nextInt() != 0) x -= (rand.nextFloat()*2) / factor;
			else x += (rand.nextFloat()*2) / factor;
			if (rand.nextInt() != 0) y -= (rand.nextFloat()*2) / factor;
			else y += (rand.nextFloat()*2) / factor;
		} else if (type == 4) {
			if (rand.nextInt() != 0) x += (rand.nextFloat()*2) / factor;
			else x -= (rand.nextFloat()*2) / factor;
			if (rand.nextInt() != 0) y += (rand.nextFloat()*2) / factor;
			else y -= (rand.nextFloat()*2) / factor;
		} else if (type == 5) {
			if (rand.nextInt() != 0) x -= (rand.nextFloat()*2) / factor;
			else x += (rand.nextFloat()*2) / factor;
			if (rand.nextInt() != 0) y += (rand.nextFloat()*2) / factor;
			else y -= (rand.nextFloat()*2) / factor;
		}
		
		// figure out if the firefly is out of the screen or faded out
		if( (this.x < 0) || (this.y < 0) || (this.x > HomePageActivity.SCREEN_WIDTH) || (this.y > HomePageActivity.SCREEN_HEIGHT) || (this.fade <= 10)) {
			this.isAlive = false;
		}
		
		// Once up turns false it stays false until setNewStart. Each life is one rise then one
		// fall, by less than 1 per frame.
		if( (this.up) && (this.fade < this.threshold) ) {
			this.fade += rand.nextFloat();
		} else {
			this.up = false;
		}
		
		if(!this.up) {
			this.fade -= rand.nextFloat();
		}
		
		this.paint.setAlpha((int)this.fade);
		
	}
	
	// draw the firefly on screen at its current location
	public void draw(Canvas canvas) {
		
		canvas.drawBitmap(this.bitmap, this.x, this.y, this.paint);
		
	}
	
	// set the firefly to a new random location and restart it from the start
	public void setNewStart() {
		
		this.x = rand.nextInt(HomePageActivity.SCREEN_WIDTH);
		this.y = rand.nextInt(HomePageActivity.SCREEN_HEIGHT);
		this.threshold = rand.nextInt(200);
		this.fade = rand.nextInt(150) + 20;
		this.isAlive = true;
		this.up = true;
		
	}
	//Setter 
	public void setX(int value)
	{
		x=value;
	}
	//Getter
	public int getX() {
		return (int) x;
	}
	public void setY(int value)
	{
		y=value;
	}
	public int getY() {
		return (int)y;
	}
	public void setFade(int value)
	{
		fade=value;
	}
	public int getFade() {
		return (int)fade;
	}
	public void setAlive(boolean value)
	{
		isAlive=value;
	}
	public boolean isAlive() {
		return isAlive;
	}
}
