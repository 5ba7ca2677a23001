/*
 * Creates and manages a SQLite file with three tables: motivations, statics and tasks. Each table
 * has an autoincrement integer ID and text columns. Android's SQLiteOpenHelper calls onCreate the
 * first time the file is opened, and calls onUpgrade when DB_VERSION is above the stored version.
 * Upgrading drops all three tables and rebuilds them, so every stored row is lost. Two static
 * methods check for or delete the file without an instance.
 */
package com.evsania.kissy.helpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;

public class GeneralDatabaseHelper extends SQLiteOpenHelper{

	public static final String DB_NAME = "info.db";
	/**
	 * dbFileExists builds its path from this fixed value, so it must match where the platform
	 * keeps this package's databases.
	 */
	public static final String DB_PATH = "/data/data/com.evsania.kissy/databases/";
	/**
	 * Raising this makes the next open call onUpgrade, which wipes all three tables.
	 */
	public static final int DB_VERSION = 1;
	
	public static final String MOTIVATIONS_ITEMID = "ItemID";
	public static final String MOTIVATIONS_DATE = "Date";
	public static final String MOTIVATIONS_MOTIVATION = "Motivation";
	public static final String MOTIVATIONS_ID = "ID";
	
	/**
	 * Every column but ID is TEXT, so dates and item IDs are stored and compared as strings.
	 */
	public static final String TABLE_MOTIVATIONS = "CREATE TABLE motivations (" + MOTIVATIONS_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + MOTIVATIONS_ITEMID + " TEXT,"
			+ MOTIVATIONS_DATE + " TEXT," + MOTIVATIONS_MOTIVATION + " TEXT);";
	
	public static final String STATICS_ID = "ID";
	public static final String STATICS_PAGE = "Page";
	public static final String STATICS_CONTENT = "Content";
	
	public static final String TABLE_STATICS = "CREATE TABLE statics (" + STATICS_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + STATICS_PAGE
			+ " TEXT," + STATICS_CONTENT + " TEXT);";
	
	public static final String TASKS_ID = "ID";	
	public static final String TASKS_ITEMID = "ItemID";
	public static final String TASKS_NUMBER = "Number";
	public static final String TASKS_NEXTAFTER = "NextAfter";
	public static final String TASKS_TASK = "Task";
	
	/**
	 * Number and NextAfter are TEXT, so they sort as strings, for example "10" before "9".
	 */
	public static final String TABLE_TASKS = "CREATE TABLE tasks (" + TASKS_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + TASKS_ITEMID
			+ " TEXT," + TASKS_NUMBER + " TEXT," + TASKS_NEXTAFTER + " TEXT, " 
			+ TASKS_TASK + " TEXT);";
	
	public GeneralDatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
	
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(TABLE_MOTIVATIONS);
		db.execSQL(TABLE_STATICS);
		db.execSQL(TABLE_TASKS);
	}
	
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("info", "Upgrading database, wich will destroy all old data");
		// IF EXISTS keeps a drop from failing when a table was never created.
		db.execSQL("DROP TABLE IF EXISTS motivations");
		db.execSQL("DROP TABLE IF EXISTS statics");
		db.execSQL("DROP TABLE IF EXISTS tasks");
		onCreate(db);
	}
	
	/**
	 * Checks the file directly instead of opening it, so nothing is created and no Context is
	 * needed.
	 */
	public static final boolean dbFileExists() {
		File file = new File(DB_PATH + DB_NAME);
		return file.exists();
	}
	
	/**
	 * Uses the same name the constructor passes to the framework and returns true only if the file
	 * was removed.
	 */
	public static final boolean deleteDatabase(Context mContext){
		return mContext.deleteDatabase(DB_NAME);
	}

}
