/*
 * Keeps the app-wide data that every screen shares: motivations, static pages and tasks live in
 * static lists, so they last for as long as the process does and are the same across activities.
 * Screens build an instance from their Activity. They call prepareAllInfoFromDB to refill missing
 * lists from the local SQLite tables, one table at a time through prepareInfoFromDB.
 * insertInfoToDB writes a single row per call. goBackToMenuWhenNull lets a screen see that the
 * shared lists have not been loaded yet.
 */
package com.evsania.kissy;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.evsania.kissy.helpers.GeneralDatabaseHelper;
import com.evsania.kissy.helpers.UIHelper;
import com.evsania.kissy.info_storage.MotivationInfoStorage;
import com.evsania.kissy.info_storage.StaticInfoStorage;
import com.evsania.kissy.info_storage.TaskInfoStorage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppHelper {

	
	/***********************************
	 * 			GLOBAL VARIABLES		*
	 * *********************************/
	
	public static String URL_MOTIVATIONS = "http://rest.example/kissy/motivations";
	public static String URL_TASKS = "http://rest.example/kissy/task/";
	public static String URL_STATIC = "http://rest.example/kissy/staticPage/";
	
	public static JSONArray JSON_MOTIVATIONS_RAW_DATA = null;
	public static JSONObject JSON_TASKS_RAW_DATA = null;
	public static JSONObject JSON_STATIC_CSS_RAW_DATA = null;
	public static JSONObject JSON_STATIC_ABOUT_RAW_DATA = null;
	public static JSONObject JSON_STATIC_HELPLINES_RAW_DATA = null;
	
	/**
	 * Null means not loaded. prepareInfoFromDB creates each list only when it reads the first row,
	 * so a table with no rows leaves its list null.
	 */
	public static ArrayList<MotivationInfoStorage> motivationsContainer = null;
	public static ArrayList<TaskInfoStorage> tasksContainer = null;
	public static ArrayList<StaticInfoStorage> staticsContainer = null;
	
	UIHelper				helper				= null;
	
	protected Context	mContext		= null;
	protected Activity	mActivity		= null;

	/**
	 * default class constructor
	 */
	public AppHelper() {
	}
	
	/**
	 * class constructor with context
	 * @param _context (Context) context for the methods
	 */
	public AppHelper(Context _context) {
		this.mContext = _context;
		// The cast makes an Activity a precondition: passing any other Context, such as the
		// application context, throws ClassCastException.
		this.mActivity = (Activity) _context;
		
		helper = new UIHelper(mContext);
	}
	
	/*****************************
	 * 		CONVENIENT METHODS	 *
	 * ***************************/
	
	/**
	 * This method checks if any of the global static variable were not initialized( if the variable is null).
	 * If any of the variable is null, this method will return true and otherwise returns false.
	 * @return	(boolean) returns <code>true</code> if any of the variables is null, otherwise returns <code>false</code>.
	 */
	public boolean goBackToMenuWhenNull() {
		// A load where only some lists are filled still counts as missing data, because a single
		// null list is enough to return true.
		if (motivationsContainer == null || staticsContainer == null || tasksContainer == null) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * This method checks if any of the global static variables is null. In case any of the variables is null,
	 * it will get information from the local database using the prepareInfoFromDB(name) method where every 
	 * variable have their own string representation.
	 */
	public void prepareAllInfoFromDB() {
		
		// if any of the variables is missing, reload all of them
		if (motivationsContainer == null || staticsContainer == null || tasksContainer == null) {
			
			// clear each container before refilling it from the database
			motivationsContainer = null;
			// prepareInfoFromDB appends to whatever list already exists, so the nulling before
			// each call is what stops old rows from staying in front of the fresh ones.
			prepareInfoFromDB("motivations");
			
			staticsContainer = null;
			prepareInfoFromDB("statics");
			
			tasksContainer = null;
			prepareInfoFromDB("tasks");
		}
	}

	
	/**
	 * This method gets information from the local database table with the name provided
	 * and adds it to the matching global variable.
	 * Check the database helper to find out what tables you have in the local database.
	 * @param tableName (String) the name of the table to read from the database
	 */
	public void prepareInfoFromDB(String tableName) {
		// Each call opens its own helper and database handle, and closes them once the rows are
		// read.
		GeneralDatabaseHelper dbHelper = new GeneralDatabaseHelper(mContext);
		
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		// The table name goes straight into the SQL text. Only "motivations", "statics" and
		// "tasks" are mapped below; rows from any other table are read and then ignored.
		Cursor cursor = db.rawQuery("SELECT * FROM " + tableName, null);

		try {
			// moveToFirst returns false on an empty result, so no list is created and the matching
			// container stays null.
			if (cursor != null && cursor.moveToFirst()) {
				do {
					if (tableName == "motivations") {
						if (motivationsContainer == null) {
							motivationsContainer = new ArrayList<MotivationInfoStorage>();
						}
						
						MotivationInfoStorage tempMIS = new MotivationInfoStorage(null);
						// Columns are found by name for each row, so the order of columns in the
						// table does not matter, but each named column must exist.
						tempMIS.setID(cursor.getString(cursor.getColumnIndex("ItemID")));
						tempMIS.setDate(cursor.getString(cursor.getColumnIndex("Date")));
						tempMIS.setMotivation(cursor.getString(cursor.getColumnIndex("Motivation")));
						
						motivationsContainer.add(tempMIS);
					} else if (tableName == "statics") {
						if (staticsContainer == null) {
							staticsContainer = new ArrayList<StaticInfoStorage>();
						}
						
						StaticInfoStorage tempSIS = new StaticInfoStorage(null);
						tempSIS.setPage(cursor.getString(cursor.getColumnIndex("Page")));
						tempSIS.setContent(cursor.getString(cursor.getColumnIndex("Content")));
						
						staticsContainer.add(tempSIS);
					} else if (tableName == "tasks") {
						if (tasksContainer == null) {
							tasksContainer = new ArrayList<TaskInfoStorage>();
						}
						
						TaskInfoStorage tempTIS = new TaskInfoStorage(null);
						tempTIS.setID(cursor.getString(cursor.getColumnIndex("ItemID")));
						tempTIS.setNumber(cursor.getString(cursor.getColumnIndex("Number")));
						tempTIS.setNextAfter(cursor.getString(cursor.getColumnIndex("NextAfter")));
						tempTIS.setTask(cursor.getString(cursor.getColumnIndex("Task")));

						tasksContainer.add(tempTIS);
					}
				} while (cursor.moveToNext());
	
			}
			cursor.close();
			db.close();
		} catch (SQLiteException e) {
			// A read failure is only logged. Rows already added before the error stay in the list,
			// and a list that got no rows stays null.
			Log.e("Database GET", "Could not read from the database.");
		}
	}
	
	/**
	 * This method inserts a row with the given contents into the named table.
	 * @param tableName (String) name of the table
	 * @param columnID (String) passed to the insert call as its null column hack
	 * @param tableContents (String...) the content for the inserted row (depends on the number of columns)
	 */
	public void insertInfoToDB(String tableName, String columnID, String... tableContents) {
		GeneralDatabaseHelper dbHelper = new GeneralDatabaseHelper(mContext);
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();

		// Values are taken by position. Motivations need 3 (ItemID, Date, Motivation), statics 2
		// (Page, Content) and tasks 4 (ItemID, Number, NextAfter, Task). Passing fewer throws
		// ArrayIndexOutOfBoundsException, and any extra values are ignored.
		if (tableName == "motivations") {
			cv.put("ItemID", tableContents[0]);
			cv.put("Date", tableContents[1]);
			cv.put("Motivation", tableContents[2]);
		} else if (tableName == "statics") {
			cv.put("Page", tableContents[0]);
			cv.put("Content", tableContents[1]);
		} else if (tableName == "tasks") {
			cv.put("ItemID", tableContents[0]);
			cv.put("Number", tableContents[1]);
			cv.put("NextAfter", tableContents[2]);
			cv.put("Task", tableContents[3]);
		}
		
		// SQLiteDatabase.insert uses columnID only when cv is empty, as happens for an unmapped
		// table name; it names a column SQLite can set to NULL so a row can still be written. The
		// row id that insert returns is discarded.
		db.insert(tableName, columnID, cv);
		db.close();
	}
}
