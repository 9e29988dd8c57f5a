/*
 * Keeps meter readings in a SQLite file on external storage, adding one row per insert with a
 * pending status of "0". A caller constructs the object, which sets the shared static file path,
 * then calls openToWrite or openToRead before emptyTable or updateInspectionDetails, and calls
 * close afterwards. Those methods work through the database handle that the open call stores.
 * checkDataBase opens the same path directly, without the helper, to test whether the file can be
 * opened.
 */
package com.utils;

import activities.old.jvnnl.Login;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import consumerapp.bsmart.bcits.huda.SelfBilling;

import java.io.File;

public class DBBilledData {	

	private Context context;
	/**
	 * Static, so every instance shares it and each constructor rewrites it; it stays null until
	 * the first instance is built.
	 */
	private static String DATABASE_NAME=null;
	public static final int DATABASE_VERSION = 1;
	private SQLiteOpenHelper sqLiteHelper;
	private SQLiteDatabase sqLiteDatabase;
	/**
	 * Root of external storage, resolved once when the class loads.
	 */
	static File dir = new File(""+ Environment.getExternalStorageDirectory());

	public DBBilledData(Context c) {
		context = c;
		// An absolute path, so the helper opens this exact file instead of placing it in the app's
		// database folder.
		DATABASE_NAME = dir+"/HUDA_BILINGDATA/BILLIED_DATA.db";
	}

	public static final String TABLE_NAME = "BILLING_DATA";
	public static final String KEY_ID = "ID";
	public static final String KEY_CONN_STATUS = "conn_status";

	public static final String KEY_OLD_READING = "old_reading";
	public static final String KEY_NEW_READING  = "new_reading";
	public static final String KEY_NEWMETERIMAGE = "image";
	public static final String KEY_APPVERSION = "appVersion";
	public static final String KEY_IMEI = "imei";
	public static final String KEY_STATUS = "status";
	public static final String KEY_EXTRA1 = "extra1";
	public static final String KEY_EXTRA2 = "extra2";
	public static final String KEY_EXTRA3 = "extra3";
	public static final String KEY_EXTRA4 = "extra4";
	public static final String KEY_EXTRA5 = "extra5";


	/**
	 * Database creation sql statement
	 */
	private static final String SCRIPT_CREATE_DATABASE =
			"create table " + TABLE_NAME 
			+ " ( " +
			KEY_ID  + " integer primary key autoincrement, " +
			KEY_CONN_STATUS + " text, " +
			KEY_OLD_READING + " text, " +
			KEY_NEW_READING + " text, " + 			
			KEY_NEWMETERIMAGE + " text, " + 
			KEY_APPVERSION + " text, " +
			KEY_IMEI + " text, " +			
			KEY_STATUS + " text, " +
			KEY_EXTRA1 + " text, " +
			KEY_EXTRA2 + " text, " +
			KEY_EXTRA3 + " text, " +
			KEY_EXTRA4 + " text, " +
			KEY_EXTRA5 + " text " +			
			" )";



	/**
	 * Each open call builds a new helper and replaces the stored handle; the helper's onCreate
	 * makes the table the first time the file is created.
	 */
	public DBBilledData openToRead() throws android.database.SQLException {
		sqLiteHelper = new SQLiteHelper(context, DATABASE_NAME,null ,DATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getReadableDatabase();
		return this;
	}

	public DBBilledData openToWrite() throws android.database.SQLException {
		sqLiteHelper = new SQLiteHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Closes through the helper, so an open call must come first.
	 */
	public void close() {
		sqLiteHelper.close();
	}

	/**
	 * Deletes every row because no where clause is given; it needs a handle from a prior open
	 * call.
	 */
	public void emptyTable()
	{		
		sqLiteDatabase.delete(TABLE_NAME, null, null);		
	}

	public class SQLiteHelper extends SQLiteOpenHelper {

		public SQLiteHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the file has no schema yet, so edits to the create script never reach
			// a file that already exists.
			db.execSQL(SCRIPT_CREATE_DATABASE);	
			System.out.println("******************************"+SCRIPT_CREATE_DATABASE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// With DATABASE_VERSION at 1 this only logs and changes no schema.
			System.out.println("oldVersion"+oldVersion+"newVersion"+newVersion);
		}
	}

	/**
	 * Gives true only if the file at DATABASE_NAME opens read-only; an SQLiteException leaves
	 * checkDB null, which gives false, and the probe handle is closed at once.
	 */
	public boolean checkDataBase()
	{
		SQLiteDatabase checkDB = null;
		try {
			checkDB = SQLiteDatabase.openDatabase(DATABASE_NAME, null, SQLiteDatabase.OPEN_READONLY);
			checkDB.close();
		} 
		catch (SQLiteException e) {}	
		return checkDB != null;		
	}	



	// Insert Query
	public boolean updateInspectionDetails(String status,String prvrdng,String crntrdng,String image)
	{

		try{
			System.out.print("Values sending");
			// Adds a new row rather than changing an existing one; status is fixed at "0", and the
			// version and imei columns come from static fields of other classes.
			ContentValues values = new ContentValues();
			values.put(KEY_CONN_STATUS, status);
			values.put(KEY_OLD_READING, prvrdng);
			values.put(KEY_NEW_READING, crntrdng);
			values.put(KEY_APPVERSION,Login.versionName);
			values.put(KEY_IMEI, SelfBilling.imeino );			
			values.put(KEY_NEWMETERIMAGE, image );
			values.put(KEY_STATUS,"0");
			
			// insert returns the new row id, or -1 on failure, so a positive id counts as success;
			// any exception, such as a null handle when no open call was made, ends in false.
			if (sqLiteDatabase.insert(TABLE_NAME, null, values) > 0) {				
				return true;
			}	

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;

	}

	
}
