/*
 * Opens the Directory.sqlite database through SQLiteOpenHelper, which calls onCreate when the file
 * does not yet exist and onUpgrade when the stored version is below DATABASE_VERSION. The tables
 * to create or drop come from the shared Config.listA, so that list has to be filled before the
 * first open.
 */
package com.dorvevia.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dorvevia.utilities.Config;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	private static final String TAG = "DatabaseWrapper";
	private static final String DATABASE_NAME = "Directory.sqlite";

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i(TAG, "Creating database [" + DATABASE_NAME + " v." + DATABASE_VERSION + "]...");
		if(Config.listA != null) {
			for(int i = 0; i < Config.listA.size(); i++) {
				if(i < Config.listA.size()) {
					// Names must match exactly and case-sensitively, and a name outside these four
					// creates no table.
					if(Config.listA.get(i).contentEquals("codesetup")) {
						db.execSQL(ObjectRelationalMapping.SQL_CREATE_TABLE_CODESETUP(Config.listA.get(i)));
					} else if(Config.listA.get(i).contentEquals("category")) {
						db.execSQL(ObjectRelationalMapping.SQL_CREATE_TABLE_CATEGORY(Config.listA.get(i)));
					} else if(Config.listA.get(i).contentEquals("collection")) {
						db.execSQL(ObjectRelationalMapping.SQL_CREATE_TABLE(Config.listA.get(i)));
					} else if(Config.listA.get(i).contentEquals("directory")) {
						db.execSQL(ObjectRelationalMapping.SQL_CREATE_TABLE_DIRECTORY_CONTACT(Config.listA.get(i)));
					}
				}
			}
			// Both shared lists are set to null once the tables exist, so they serve only this
			// first creation.
			Config.listA = null;
			Config.listB = null;
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(TAG, "Upgrading database [" + DATABASE_NAME + " v." + oldVersion + "] to [" + DATABASE_NAME + " v." + newVersion + "]...");
		for (int i = 0; i < Config.listA.size(); i++) {
			db.execSQL(ObjectRelationalMapping.SQL_DROP_TABLE(Config.listA.get(i)));
		}
		Config.listA = null;
	}

}
