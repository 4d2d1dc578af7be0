package com.dalvedor.mahjongking;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The records SurfaceGame keeps: MaxLevelHit holds the highest level completed in its single row,
 * and RecordLevel the best score of each level.
 */
public class SqLiteDB extends SQLiteOpenHelper
{
	public SqLiteDB(Context context)
	{
		super(context, SurfaceGame.FILENAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE MaxLevelHit (nCurrent INTEGER)");
		db.execSQL("CREATE TABLE RecordLevel (nLevel INTEGER, nRecord INTEGER)");

		// saveNewBestLevel only updates, so the row it changes exists from the start.
		ContentValues values = new ContentValues();
		values.put("nCurrent", 0);
		db.insert("MaxLevelHit", null, values);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
