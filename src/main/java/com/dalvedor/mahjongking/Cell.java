/*
 * Cell holds one board square: a stack of up to four piece types (levels 1 to 4, where 0 means
 * empty), a separately stored tube type, a pixel location and a grid position.
 * setRectangleLocation turns the location and unit sizes into the two rectangles every draw call
 * uses, so it must run again whenever the location changes, as setLocation and modifyLocation do.
 * drawImages paints the frames and the top piece of the stack. While the cell is clicked, repeated
 * drawTubes calls fade the top piece out through alphaPaint and fade the piece beneath in through
 * upAlphaPaint. setClicked resets both fades.
 */
package com.dalvedor.mahjongking;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.Random;

public class Cell {
	/**
	 * The PointF and Point passed to the constructor are stored, not copied, so setLocation,
	 * modifyLocation and setPosition change the caller's objects as well.
	 */
	private PointF location;
	private Point position;
	/**
	 * Width and height of one cell in pixels; they size both drawing rectangles.
	 */
	private float unitX, unitY;
	
	private Random rand = new Random();
	
	/**
	 * Piece type on each stack level, 1 to 99 for a drawable piece and 0 for an empty level; the
	 * highest non-zero level is the visible top.
	 */
	private int imageTypeLevel1 = 0;
	private int imageTypeLevel2 = 0;
	private int imageTypeLevel3 = 0;
	private int imageTypeLevel4 = 0;
	private boolean clicked = false;
	/**
	 * Only stored and returned in this class; no drawing here reads it.
	 */
	private int tubeType = 0;
	
	/**
	 * Alpha of the piece under the top one while it fades in; it rises by the same steps that
	 * currentAlpha falls.
	 */
	private int upAlpha = 0;
	private Paint alphaPaint = new Paint();
	private Paint upAlphaPaint = new Paint();
	private Paint alphaPaintDefault = new Paint();
	/**
	 * Mirrors the alpha last set on alphaPaint, counting 255 down to 0 during a fade.
	 */
	private int currentAlpha = 255;	
	
	private RectF rect; //defines the painting area of image
	private RectF rectFront; //defines the painting area of image for frontal image
	

	/**
	 * After storing the geometry, the constructor builds the drawing rectangles from it, so draw
	 * methods can be called right away.
	 */
	public Cell(PointF loc, Point pos, float unitx, float unity) {
		location = loc;
		position = pos;
		unitX = unitx;
		unitY = unity;
		
		// alphaPaintDefault is fixed at full opacity for frames and pieces that must not fade.
		alphaPaintDefault.setAlpha(currentAlpha);
		
		setRectangleLocation(loc);
	}
	
	/**
	 * Builds a square of side 0.92 times the smaller unit, centred in the cell, for piece images.
	 * For example, unitX=100, unitY=50 and loc (0,0) give (27,2,73,48).
	 */
	public void setRectangleLocation(PointF loc){
		if (unitX > unitY){			
			rect = new RectF(
					(loc.x + unitX/2 - unitY*0.46f),
					(loc.y + unitY/2 - unitY*0.46f),
					(loc.x + unitX - unitX/2 + unitY*0.46f),
					(loc.y + unitY - unitY/2 + unitY*0.46f));
		}
		else {
			// Equal units also take this branch, which gives the same square as the other one.
			rect = new RectF(
					(loc.x + unitX/2 - unitX*0.46f),
					(loc.y + unitY/2 - unitX*0.46f),
					(loc.x + unitX - unitX/2 + unitX*0.46f),
					(loc.y + unitY - unitY/2 + unitX*0.46f));
		}	
		
		// The frame rectangle covers the whole cell, inset 1 px on the left and top and 2 px on
		// the right and bottom.
		rectFront = new RectF(loc.x + 1, loc.y + 1, loc.x + unitX -2, loc.y + unitY - 2);		
	}
	
	/**
	 * By using this function the originall alpha value to draw the tubes is restored.
	 * @param clk
	 */	
	public void setClicked(boolean clk){
		// Clearing the click in either direction also resets both fades, so the next drawTubes
		// sequence starts from a fully visible top piece and a hidden lower piece.
		upAlpha = 0;
		upAlphaPaint.setAlpha(upAlpha);
		currentAlpha = 255;
		alphaPaint.setAlpha(currentAlpha);
			
		clicked = clk;
	}
	
	public boolean getClicked(){
		return this.clicked;
	}

	public void setTubeType(int val) {
		tubeType = val;
	}
	
	public int getTubeType() {
		return tubeType;
	}

	public void setObjectTypeLevel1(int val){
		imageTypeLevel1 = val;
	}
	
	public void setObjectTypeLevel2(int val){
		imageTypeLevel2 = val;
	}
	
	public void setObjectTypeLevel3(int val){
		imageTypeLevel3 = val;
	}
	
	public void setObjectTypeLevel4(int val){
		imageTypeLevel4 = val;
	}
	
	public int getObjectTypeLevel1(){
		return this.imageTypeLevel1;
	}
	
	public int getObjectTypeLevel2(){
		return this.imageTypeLevel2;
	}
	
	public int getObjectTypeLevel3(){
		return this.imageTypeLevel3;
	}
	
	public int getObjectTypeLevel4(){
		return this.imageTypeLevel4;
	}
	
	/**
	 * Returns the type on the highest non-empty level, or 0 when all four are empty; levels 1=5
	 * and 2=7 with 3 and 4 empty give 7.
	 */
	public int getObjectType(){
		int Type = 0;
		
		if (imageTypeLevel4 != 0)
			Type = imageTypeLevel4;
		else if (imageTypeLevel3 != 0)
			Type = imageTypeLevel3;
		else if (imageTypeLevel2 != 0)
			Type = imageTypeLevel2;
		else if (imageTypeLevel1 != 0)
			Type = imageTypeLevel1;
		
		return Type;
	}
	
	/**
	 * Uses the same top-down scan as getObjectType but returns the level number, so the example
	 * above gives 2 and an empty cell gives 0.
	 */
	public int getLevelObject(){
		int Level = 0;
		
		if (imageTypeLevel4 != 0)
			Level = 4;
		else if (imageTypeLevel3 != 0)
			Level = 3;
		else if (imageTypeLevel2 != 0)
			Level = 2;
		else if (imageTypeLevel1 != 0)
			Level = 1;
		
		return Level;
	}
	
	public PointF getLocation() {
		return this.location;
	}
	
	/**
	 * Moves in place and then rebuilds the rectangles; without that call, drawing would stay at
	 * the old spot.
	 */
	public void setLocation(float left, float top) {
		
		this.location.x = left;
		this.location.y = top;
		
		setRectangleLocation(location);
	}
	
	/**
	 * Shifts by a delta, for example when the cell is animated, and rebuilds the rectangles like
	 * setLocation.
	 */
	public void modifyLocation(float deltaX, float deltaY){
		this.location.x += deltaX;
		this.location.y += deltaY;
		
		setRectangleLocation(location);
	}

	
	public Point getPosition() {
		return position;
	}
	
	public void setPosition(int x, int y) {
		position.x = x;
		position.y = y;
	}

	
	/**
	 * Only the counter is reset; alphaPaint keeps its current alpha until drawTubes or setClicked
	 * next sets it.
	 */
	public void setAlpha(){
		currentAlpha = 255;
	}
	/**
	 * Draws a random bullet image and advances the fade of the top piece by one step.
	 */
	public void drawTubes(Canvas canvas) {
		// Starting from 255, each call removes 10: after 25 calls currentAlpha is 5 and upAlpha is
		// 250. The 26th call lands here, snaps to 0 and 255 and draws no bullet, which ends the
		// fade.
		if (currentAlpha <= 10) { //the tube case is already appeared.
			currentAlpha = 0;
			
			upAlpha = 255;
			upAlphaPaint.setAlpha(upAlpha);
			
			alphaPaint.setAlpha(currentAlpha);
		}
		else {
			// A bullet image is picked at random on every call, so it can change from frame to
			// frame; nextInt(3) only yields 0 to 2, and each value has a case.
			switch (rand.nextInt(3)) {
			case 0:
				canvas.drawBitmap(Multimedia.bullet1, null, rect, alphaPaint);
				break;
				
			case 1:
				canvas.drawBitmap(Multimedia.bullet2, null, rect, alphaPaint);
				break;
				
			case 2:
				canvas.drawBitmap(Multimedia.bullet3, null, rect, alphaPaint);
				break;
			}
			
			// Both paints are updated after drawing, so this frame's bullet uses the alpha from
			// before the step.
			currentAlpha -= 10;
			
			upAlpha += 10;
			upAlphaPaint.setAlpha(upAlpha);
			
			alphaPaint.setAlpha(currentAlpha);
		}
	}
		
	
	/**
	 * Drawing order is frames from the bottom up, then the lower piece, then the top piece, so
	 * later bitmaps cover earlier ones in the same rectangles.
	 */
	public void drawImages(Canvas canvas) {
		if (this.clicked) {
			// For a clicked cell, the lower frames use the fixed full-opacity paint, and only the
			// top frame variant and top piece use the fading alphaPaint.
			if (imageTypeLevel4 != 0) {				
				canvas.drawBitmap(Multimedia.frontpiece11, null, rectFront, alphaPaintDefault);
				canvas.drawBitmap(Multimedia.frontpiece21, null, rectFront, alphaPaintDefault);
				canvas.drawBitmap(Multimedia.frontpiece31, null, rectFront, alphaPaintDefault);
				canvas.drawBitmap(Multimedia.frontpiece42, null, rectFront, alphaPaint);
				
				// The piece beneath fades in with upAlphaPaint until drawTubes has brought upAlpha
				// to 255, and then switches to the fixed paint.
				if (upAlpha < 255)
					drawImage(canvas, imageTypeLevel3, upAlphaPaint);
				else
					drawImage(canvas, imageTypeLevel3, alphaPaintDefault);
				
				drawImage(canvas, imageTypeLevel4, alphaPaint);
			}			
			else if (imageTypeLevel3 != 0) {
				canvas.drawBitmap(Multimedia.frontpiece11, null, rectFront, alphaPaintDefault);
				canvas.drawBitmap(Multimedia.frontpiece21, null, rectFront, alphaPaintDefault);
				canvas.drawBitmap(Multimedia.frontpiece32, null, rectFront, alphaPaint);
				
				if (upAlpha < 255)
					drawImage(canvas, imageTypeLevel2, upAlphaPaint);
				else
					drawImage(canvas, imageTypeLevel2, alphaPaintDefault);
				
				drawImage(canvas, imageTypeLevel3, alphaPaint);
			}
			else if (imageTypeLevel2 != 0) {
				canvas.drawBitmap(Multimedia.frontpiece11, null, rectFront, alphaPaintDefault);
				canvas.drawBitmap(Multimedia.frontpiece22, null, rectFront, alphaPaint);			
				
				if (upAlpha < 255)
					drawImage(canvas, imageTypeLevel1, upAlphaPaint);
				else
					drawImage(canvas, imageTypeLevel1, alphaPaintDefault);
				
				drawImage(canvas, imageTypeLevel2, alphaPaint);
			}
			else if (imageTypeLevel1 != 0) {
				canvas.drawBitmap(Multimedia.frontpiece12, null, rectFront, alphaPaint);
				drawImage(canvas, imageTypeLevel1, alphaPaint);
			}
		}
		else { //no click is happened in the rectangle position
			// An unclicked cell draws one frame per occupied level and then the top piece, all
			// with alphaPaint. Lower pieces are not drawn, because the top piece covers the same
			// rectangle.
			if (imageTypeLevel4 != 0) {
				canvas.drawBitmap(Multimedia.frontpiece11, null, rectFront, alphaPaint);
				canvas.drawBitmap(Multimedia.frontpiece21, null, rectFront, alphaPaint);
				canvas.drawBitmap(Multimedia.frontpiece31, null, rectFront, alphaPaint);
				canvas.drawBitmap(Multimedia.frontpiece41, null, rectFront, alphaPaint);
				
				drawImage(canvas, imageTypeLevel4, alphaPaint);
			}
			else if (imageTypeLevel3 != 0) {
				canvas.drawBitmap(Multimedia.frontpiece11, null, rectFront, alphaPaint);
				canvas.drawBitmap(Multimedia.frontpiece21, null, rectFront, alphaPaint);
				canvas.drawBitmap(Multimedia.frontpiece31, null, rectFront, alphaPaint);
				drawImage(canvas, imageTypeLevel3, alphaPaint);
			}
			else if (imageTypeLevel2 != 0) {
				canvas.drawBitmap(Multimedia.frontpiece11, null, rectFront, alphaPaint);
				canvas.drawBitmap(Multimedia.frontpiece21, null, rectFront, alphaPaint);
				drawImage(canvas, imageTypeLevel2, alphaPaint);
			}
			else if (imageTypeLevel1 != 0)  {
				canvas.drawBitmap(Multimedia.frontpiece11, null, rectFront, alphaPaint);
				drawImage(canvas, imageTypeLevel1, alphaPaint);
			}
		}
	}
	
	
	/**
	 * Maps a piece type from 1 to 99 onto its bitmap in rect; any other value, including 0,
	 * matches no case and draws nothing.
	 */
	private void drawImage(Canvas canvas, int type, Paint paint2use) {
		switch (type) {					
		case 1:
			canvas.drawBitmap(Multimedia.piece1, null, rect, paint2use);
			break;
			
		case 2:
			canvas.drawBitmap(Multimedia.piece2, null, rect, paint2use);
			break;
			
		case 3:
			canvas.drawBitmap(Multimedia.piece3, null, rect, paint2use);
			break;
	
		case 4:
			canvas.drawBitmap(Multimedia.piece4, null, rect, paint2use);
			break;
			
		case 5:
			canvas.drawBitmap(Multimedia.piece5, null, rect, paint2use);
			break;
			
		case 6:
			canvas.drawBitmap(Multimedia.piece6, null, rect, paint2use);
			break;
			
		case 7:
			canvas.drawBitmap(Multimedia.piece7, null, rect, paint2use);
			break;
	
		case 8:
			canvas.drawBitmap(Multimedia.piece8, null, rect, paint2use);
			break;
			
		case 9:
			canvas.drawBitmap(Multimedia.piece9, null, rect, paint2use);
			break;
			
		case 10:
			canvas.drawBitmap(Multimedia.piece10, null, rect, paint2use);
			break;
			
		case 11:
			canvas.drawBitmap(Multimedia.piece11, null, rect, paint2use);
			break;
			
		case 12:
			canvas.drawBitmap(Multimedia.piece12, null, rect, paint2use);
			break;
			
		case 13:
			canvas.drawBitmap(Multimedia.piece13, null, rect, paint2use);
			break;
	
		case 14:
			canvas.drawBitmap(Multimedia.piece14, null, rect, paint2use);
			break;
			
		case 15:
			canvas.drawBitmap(Multimedia.piece15, null, rect, paint2use);
			break;
			
		case 16:
			canvas.drawBitmap(Multimedia.piece16, null, rect, paint2use);
			break;
			
		case 17:
			canvas.drawBitmap(Multimedia.piece17, null, rect, paint2use);
			break;
			
		case 18:
			canvas.drawBitmap(Multimedia.piece18, null, rect, paint2use);
			break;	
			
		case 19:
			canvas.drawBitmap(Multimedia.piece19, null, rect, paint2use);
			break;
			
		case 20:
			canvas.drawBitmap(Multimedia.piece20, null, rect, paint2use);
			break;
	
		case 21:
			canvas.drawBitmap(Multimedia.piece21, null, rect, paint2use);
			break;
			
		case 22:
			canvas.drawBitmap(Multimedia.piece22, null, rect, paint2use);
			break;
			
		case 23:
			canvas.drawBitmap(Multimedia.piece23, null, rect, paint2use);
			break;
			
		case 24:
			canvas.drawBitmap(Multimedia.piece24, null, rect, paint2use);
			break;
			
		case 25:
			canvas.drawBitmap(Multimedia.piece25, null, rect, paint2use);
			break;
			
		case 26:
			canvas.drawBitmap(Multimedia.piece26, null, rect, paint2use);
			break;
			
		case 27:
			canvas.drawBitmap(Multimedia.piece27, null, rect, paint2use);
			break;
	
		case 28:
			canvas.drawBitmap(Multimedia.piece28, null, rect, paint2use);
			break;
			
		case 29:
			canvas.drawBitmap(Multimedia.piece29, null, rect, paint2use);
			break;
			
		case 30:
			canvas.drawBitmap(Multimedia.piece30, null, rect, paint2use);
			break;
			
		case 31:
			canvas.drawBitmap(Multimedia.piece31, null, rect, paint2use);
			break;
			
		case 32:
			canvas.drawBitmap(Multimedia.piece32, null, rect, paint2use);
			break;
			
		case 33:
			canvas.drawBitmap(Multimedia.piece33, null, rect, paint2use);
			break;	
			
		case 34:
			canvas.drawBitmap(Multimedia.piece34, null, rect, paint2use);
			break;
			
		case 35:
			canvas.drawBitmap(Multimedia.piece35, null, rect, paint2use);
			break;
	
		case 36:
			canvas.drawBitmap(Multimedia.piece36, null, rect, paint2use);
			break;
			
		case 37:
			canvas.drawBitmap(Multimedia.piece37, null, rect, paint2use);
			break;
			
		case 38:
			canvas.drawBitmap(Multimedia.piece38, null, rect, paint2use);
			break;
			
		case 39:
			canvas.drawBitmap(Multimedia.piece39, null, rect, paint2use);
			break;
			
		case 40:
			canvas.drawBitmap(Multimedia.piece40, null, rect, paint2use);
			break;
			
		case 41:
			canvas.drawBitmap(Multimedia.piece41, null, rect, paint2use);
			break;
			
		case 42:
			canvas.drawBitmap(Multimedia.piece42, null, rect, paint2use);
			break;
	
		case 43:
			canvas.drawBitmap(Multimedia.piece43, null, rect, paint2use);
			break;
			
		case 44:
			canvas.drawBitmap(Multimedia.piece44, null, rect, paint2use);
			break;
			
		case 45:
			canvas.drawBitmap(Multimedia.piece45, null, rect, paint2use);
			break;
			
		case 46:
			canvas.drawBitmap(Multimedia.piece46, null, rect, paint2use);
			break;
			
		case 47:
			canvas.drawBitmap(Multimedia.piece47, null, rect, paint2use);
			break;
			
		case 48:
			canvas.drawBitmap(Multimedia.piece48, null, rect, paint2use);
			break;	
			
		case 49:
			canvas.drawBitmap(Multimedia.piece49, null, rect, paint2use);
			break;
			
		case 50:
			canvas.drawBitmap(Multimedia.piece50, null, rect, paint2use);
			break;
	
		case 51:
			canvas.drawBitmap(Multimedia.piece51, null, rect, paint2use);
			break;
			
		case 52:
			canvas.drawBitmap(Multimedia.piece52, null, rect, paint2use);
			break;
			
		case 53:
			canvas.drawBitmap(Multimedia.piece53, null, rect, paint2use);
			break;
			
		case 54:
			canvas.drawBitmap(Multimedia.piece54, null, rect, paint2use);
			break;
			
		case 55:
			canvas.drawBitmap(Multimedia.piece55, null, rect, paint2use);
			break;
			
		case 56:
			canvas.drawBitmap(Multimedia.piece56, null, rect, paint2use);
			break;
			
		case 57:
			canvas.drawBitmap(Multimedia.piece57, null, rect, paint2use);
			break;
	
		case 58:
			canvas.drawBitmap(Multimedia.piece58, null, rect, paint2use);
			break;
			
		case 59:
			canvas.drawBitmap(Multimedia.piece59, null, rect, paint2use);
			break;
			
		case 60:
			canvas.drawBitmap(Multimedia.piece60, null, rect, paint2use);
			break;
			
		case 61:
			canvas.drawBitmap(Multimedia.piece61, null, rect, paint2use);
			break;
			
		case 62:
			canvas.drawBitmap(Multimedia.piece62, null, rect, paint2use);
			break;
			
		case 63:
			canvas.drawBitmap(Multimedia.piece63, null, rect, paint2use);
			break;
			
		case 64:
			canvas.drawBitmap(Multimedia.piece64, null, rect, paint2use);
			break;
	
		case 65:
			canvas.drawBitmap(Multimedia.piece65, null, rect, paint2use);
			break;
			
		case 66:
			canvas.drawBitmap(Multimedia.piece66, null, rect, paint2use);
			break;
			
		case 67:
			canvas.drawBitmap(Multimedia.piece67, null, rect, paint2use);
			break;
			
		case 68:
			canvas.drawBitmap(Multimedia.piece68, null, rect, paint2use);
			break;
			
		case 69:
			canvas.drawBitmap(Multimedia.piece69, null, rect, paint2use);
			break;
			
		case 70:
			canvas.drawBitmap(Multimedia.piece70, null, rect, paint2use);
			break;
			
		case 71:
			canvas.drawBitmap(Multimedia.piece71, null, rect, paint2use);
			break;
	
		case 72:
			canvas.drawBitmap(Multimedia.piece72, null, rect, paint2use);
			break;
			
		case 73:
			canvas.drawBitmap(Multimedia.piece73, null, rect, paint2use);
			break;
			
		case 74:
			canvas.drawBitmap(Multimedia.piece74, null, rect, paint2use);
			break;
			
		case 75:
			canvas.drawBitmap(Multimedia.piece75, null, rect, paint2use);
			break;
			
		case 76:
			canvas.drawBitmap(Multimedia.piece76, null, rect, paint2use);
			break;
			
		case 77:
			canvas.drawBitmap(Multimedia.piece77, null, rect, paint2use);
			break;	
			
		case 78:
			canvas.drawBitmap(Multimedia.piece78, null, rect, paint2use);
			break;
			
		case 79:
			canvas.drawBitmap(Multimedia.piece79, null, rect, paint2use);
			break;
	
		case 80:
			canvas.drawBitmap(Multimedia.piece80, null, rect, paint2use);
			break;
			
		case 81:
			canvas.drawBitmap(Multimedia.piece81, null, rect, paint2use);
			break;
			
		case 82:
			canvas.drawBitmap(Multimedia.piece82, null, rect, paint2use);
			break;
			
		case 83:
			canvas.drawBitmap(Multimedia.piece83, null, rect, paint2use);
			break;
			
		case 84:
			canvas.drawBitmap(Multimedia.piece84, null, rect, paint2use);
			break;
			
		case 85:
			canvas.drawBitmap(Multimedia.piece85, null, rect, paint2use);
			break;
			
		case 86:
			canvas.drawBitmap(Multimedia.piece86, null, rect, paint2use);
			break;
	
		case 87:
			canvas.drawBitmap(Multimedia.piece87, null, rect, paint2use);
			break;
			
		case 88:
			canvas.drawBitmap(Multimedia.piece88, null, rect, paint2use);
			break;
			
		case 89:
			canvas.drawBitmap(Multimedia.piece89, null, rect, paint2use);
			break;
			
		case 90:
			canvas.drawBitmap(Multimedia.piece90, null, rect, paint2use);
			break;
			
		case 91:
			canvas.drawBitmap(Multimedia.piece91, null, rect, paint2use);
			break;
			
		case 92:
			canvas.drawBitmap(Multimedia.piece92, null, rect, paint2use);
			break;
			
		case 93:
			canvas.drawBitmap(Multimedia.piece93, null, rect, paint2use);
			break;
	
		case 94:
			canvas.drawBitmap(Multimedia.piece94, null, rect, paint2use);
			break;
			
		case 95:
			canvas.drawBitmap(Multimedia.piece95, null, rect, paint2use);
			break;
			
		case 96:
			canvas.drawBitmap(Multimedia.piece96, null, rect, paint2use);
			break;
			
		case 97:
			canvas.drawBitmap(Multimedia.piece97, null, rect, paint2use);
			break;
			
		case 98:
			canvas.drawBitmap(Multimedia.piece98, null, rect, paint2use);
			break;
			
		case 99:
			canvas.drawBitmap(Multimedia.piece99, null, rect, paint2use);
			break;							
		}
	}
}
