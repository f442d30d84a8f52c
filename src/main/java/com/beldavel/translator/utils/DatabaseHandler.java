/*
 * SQLite helper for a database with three tables: bookmarked translation pairs, history pairs
 * carrying an extra text flag, and notes with title, text and date. Each table has an integer
 * primary key id followed by text columns, and the two read methods map columns by position, so
 * they depend on the column order fixed in onCreate. Insert methods open the writable database,
 * insert one row and close it; reads, single-row deletes and updates leave the connection open.
 * Upgrading drops every table and recreates it, discarding stored rows.
 */
package com.beldavel.translator.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.beldavel.translator.Model.HistoryItem;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "UDictionary";

	// Book mark Table Name
	private static final String TABLE_BOOKMARK = "Bookmark";


	// History Table Name
	private static final String TABLE_HISTORY = "History";
	
	// Note Table Name
		private static final String TABLE_NOTE = "Note";

	// Book mark and History Table Columns names
	private static final String KEY_ID = "id";
	/**
	 * These constants serve both as CREATE TABLE column names and as ContentValues keys; their
	 * position in the schema is what getbookmarked and getHistory read by index.
	 */
	private static final String Lang1 = "Lang1";
	private static final String String1 = "String1";
	private static final String Lang2 = "Lang2";
	private static final String String2 = "String2";
	
	/**
	 * Only the History table has this column; its value is stored and read back as text.
	 */
	private static final String trueFalse = "trueFalse";
	
	/**
	 * Note table columns; addNote has parameters with these same names, hence the class-qualified
	 * references there.
	 */
	private static final String note = "note";
	private static final String title = "title";
	private static final String date = "date";



	/**
	 * Opening is lazy: onCreate or onUpgrade runs on the first getWritableDatabase call, not in
	 * this constructor.
	 */
	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {

		// Column order here fixes the indexes getbookmarked uses: 0 id, 1 Lang1, 2 String1, 3
		// Lang2, 4 String2; INTEGER PRIMARY KEY makes id an alias of SQLite's rowid, assigned on
		// insert when omitted.
		String CREATE_BOOKMARK_TABLE = "CREATE TABLE " + TABLE_BOOKMARK + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + Lang1 + " TEXT,"
				+ String1 + " TEXT," + Lang2 + " TEXT," + String2 + " TEXT" +  ")";

		db.execSQL(CREATE_BOOKMARK_TABLE);



		// Same columns as Bookmark plus trueFalse at index 5, which getHistory reads.
		String CREATE_Histrry_TABLE = "CREATE TABLE " + TABLE_HISTORY + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + Lang1 + " TEXT,"
				+ String1 + " TEXT," + Lang2 + " TEXT," + String2 + " TEXT," + trueFalse + " TEXT"  +  ")";

		db.execSQL(CREATE_Histrry_TABLE);

		
		String CREATE_Note_TABLE = "CREATE TABLE " + TABLE_NOTE + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + title + " TEXT,"
				+ note + " TEXT," + date + " TEXT" +  ")";

		db.execSQL(CREATE_Note_TABLE);
		
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// IF EXISTS keeps each drop from failing for a missing table; all rows are lost before
		// onCreate rebuilds the schema.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKMARK);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTE);


		// Create tables again
		onCreate(db);
	}

	// Add data For Book Mark

	public void addBookMark(String lan1, String str1, String lan2, String str2) {
		SQLiteDatabase db = this.getWritableDatabase();

		// id is left out of values so SQLite assigns the next rowid.
		ContentValues values = new ContentValues();
		values.put(Lang1, lan1);
		values.put(String1, str1);
		values.put(Lang2, lan2);
		values.put(String2, str2);
		
		// Inserting Row
		long insertid = db.insert(TABLE_BOOKMARK, null, values);
		
		// insert returns the new row id, or -1 if the insert failed; the value is only logged and
		// the caller gets no result either way.
		Log.e("---insertid", "" + insertid);
		// Closing here means the next getWritableDatabase call reopens the database.
		db.close();
	}


	// Add data For Histroy

	public void addHistory(String lan1, String str1, String lan2, String str2, String truefals) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(Lang1, lan1);
		values.put(String1, str1);
		values.put(Lang2, lan2);
		values.put(String2, str2);
		// truefals is stored exactly as given, as text.
		values.put(trueFalse, truefals);
		
		// Inserting Row
		long insertid = db.insert(TABLE_HISTORY, null, values);
		
		Log.e("---insertid", "" + insertid);
		db.close();
	}
	
	// Add data For Note

	public void addNote(String title, String note, String date) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		// Qualified with the class because the parameters shadow the column-name constants of the
		// same names.
		values.put(DatabaseHandler.title, title);
		values.put(DatabaseHandler.note, note);
		values.put(DatabaseHandler.date, date);

		// Inserting Row
		long insertid = db.insert(TABLE_NOTE, null, values);
		
		Log.e("---insertid", "" + insertid);
		db.close();
	}


	// Get Book Marked

	public List<HistoryItem> getbookmarked() {
		// Rows come back in whatever order SQLite returns, since the query has no ORDER BY.
		List<HistoryItem> history = new ArrayList<HistoryItem>();
		// Select All Query
		String selectQuery = "SELECT * FROM " + TABLE_BOOKMARK;

		// The list is empty when the table has no rows.
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				HistoryItem item = new HistoryItem();
				// Indexes follow the column order from onCreate; id is read as a String even
				// though the column is INTEGER.
				item.setId(cursor.getString(0));
				item.setLan1(cursor.getString(1));
				item.setStr1(cursor.getString(2));
				item.setLan2(cursor.getString(3));
				item.setStr2(cursor.getString(4));
				// Rows read from Bookmark are always flagged as checked, whereas history rows
				// carry their stored trueFalse text instead.
				item.setChecked(true);
				
				// Adding item to list
				history.add(item);
			} while (cursor.moveToNext());
		}
		// The cursor is closed but the database connection is left open.
		cursor.close();

		// return item list
		return history;
	}


	// Get History

		public List<HistoryItem> getHistory() {
			List<HistoryItem> history = new ArrayList<HistoryItem>();
			// Select All Query
			String selectQuery = "SELECT * FROM " + TABLE_HISTORY;

			SQLiteDatabase db = this.getWritableDatabase();
			// Same read pattern as getbookmarked, with one extra column.
			Cursor cursor = db.rawQuery(selectQuery, null);

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					HistoryItem item = new HistoryItem();
					item.setId(cursor.getString(0));
					item.setLan1(cursor.getString(1));
					item.setStr1(cursor.getString(2));
					item.setLan2(cursor.getString(3));
					item.setStr2(cursor.getString(4));
					// Index 5 is the trueFalse column, present only in History.
					item.setTruefalse(cursor.getString(5));
					
					// Adding item to list
					history.add(item);
				} while (cursor.moveToNext());
			}
			cursor.close();

			// return item list
			return history;
		}
		
		// Deleting single row of Book Mark
		public boolean Delete_BookMark_id(String id) {
			SQLiteDatabase db = this.getWritableDatabase();
			// delete returns the number of rows removed; with id as primary key that is 0 or 1, so
			// true means a matching row existed.
			return db.delete(TABLE_BOOKMARK, KEY_ID + "=?", id == null ? null : new String[] { id }) > 0;
		}
		
		// Deleting single row of History
				public boolean Delete_History_id(String id) {
					SQLiteDatabase db = this.getWritableDatabase();
					// Same pattern as Delete_BookMark_id, against the History table.
					return db.delete(TABLE_HISTORY, KEY_ID + "=?", id == null ? null : new String[] { id }) > 0;
				}
				
				// Deleting single row of Note
				public boolean Delete_Note_id(String id) {
					SQLiteDatabase db = this.getWritableDatabase();
					// Same pattern as Delete_BookMark_id, against the Note table.
					return db.delete(TABLE_NOTE, KEY_ID + "=?", id == null ? null : new String[] { id }) > 0;
				}
				
		/**
		 * Only trueFalse is rewritten; the returned count is 1 when the item's id exists and 0
		 * otherwise.
		 */
		public int updateHistoryItem(HistoryItem historyItem) {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put(trueFalse, historyItem.getTruefalse());

			// updating row
			return db.update(TABLE_HISTORY, values, KEY_ID + " = ?",
					new String[] { String.valueOf(historyItem.getId()) });
		}

	/**
	 * Empties both the History and Note tables; Bookmark rows are kept.
	 */
	public void deleteHistorry() {
		SQLiteDatabase db = this.getWritableDatabase();
		// A null where clause deletes every row while keeping the table itself.
		db.delete(TABLE_HISTORY, null, null);
		db.delete(TABLE_NOTE, null, null);
		db.close();
	}
}
