package com.dalvedor.mahjongking;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Random;

/**
 * Copies of a short text, the points just won, that drift up from one spot and fade out.
 */
public class WordsSystem
{
	private Random rand = new Random();
	private float[] x;
	private float[] y;
	private float[] speedX;
	private float[] speedY;
	private String text = "";
	private int alpha = 0;
	private Paint paint = new Paint();

	public WordsSystem(int count)
	{
		x = new float[count];
		y = new float[count];
		speedX = new float[count];
		speedY = new float[count];
		paint.setTextSize(HomePageActivity.SCREEN_WIDTH / 19);
		paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
		paint.setColor(Color.YELLOW);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAntiAlias(true);
	}

	/**
	 * Every copy leaves x, y with its own speed: sideways either way, and always up.
	 */
	public void start(int startX, int startY, String text)
	{
		this.text = text;
		alpha = 255;
		float unit = HomePageActivity.SCREEN_HEIGHT / 200f;
		for(int i = 0; i < x.length; i++) {
			x[i] = startX;
			y[i] = startY;
			speedX[i] = (rand.nextFloat() * 2 - 1) * unit;
			speedY[i] = (rand.nextFloat() + 1) * unit;
		}
	}

	public void draw(Canvas canvas)
	{
		paint.setAlpha(alpha);
		for(int i = 0; i < x.length; i++)
			canvas.drawText(text, x[i], y[i], paint);
	}

	/**
	 * Moves each copy one step and fades them all. Returns whether any copy is still visible: not
	 * faded out and not past the top of the screen.
	 */
	public boolean updatePhysics()
	{
		alpha = Math.max(alpha - 8, 0);
		boolean visible = false;
		for(int i = 0; i < x.length; i++) {
			x[i] += speedX[i];
			y[i] -= speedY[i];
			visible |= alpha > 0 && y[i] > 0;
		}
		return visible;
	}
}
