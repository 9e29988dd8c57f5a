/*
 * Stores a billing master list, received as a JSON array, in a SQLite table and returns the first
 * pending record as a string array. The constructor sets the shared static file name, openToWrite
 * or openToRead then builds the helper and stores the handle that insertMasterDetails, emptyTable
 * and getBillingdetails use, and close releases it. Every row enters with status "0", and
 * getBillingdetails reads only rows with that status. checkDataBase tests whether the file can be
 * opened without creating it.
 */
package com.utils;

import activities.old.jvnnl.Login;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import consumerapp.bsmart.bcits.huda.SelfBilling;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class DbBillingData {

	private Context context;
	/**
	 * Static and shared across instances; the constructor sets it, and it is null before that.
	 */
	private static String DATABASE_NAME=null;
	public static final int DATABASE_VERSION = 1;
	private SQLiteOpenHelper sqLiteHelper;
	private SQLiteDatabase sqLiteDatabase;
	static File dir = new File(""+ Environment.getExternalStorageDirectory());

	public DbBillingData(Context c) {
		context = c;
		// A bare name, so the helper keeps the file in the app's private database folder; this is
		// a separate file from DBBilledData's, though both name their table BILLING_DATA.
		DATABASE_NAME = "BILLING.db";
	}

	public static final String TABLE_NAME = "BILLING_DATA";
	public static final String KEY_ID = "ID";
	public static final String KEY_CONN_NO  = "conn_no";
	public static final String KEY_NAME = "name";
	public static final String KEY_HOUSE_NO = "house_no";	
	public static final String KEY_ADDR = "addr";
	public static final String KEY_TARIFF = "tariff";
	public static final String KEY_PREV_RDNG = "prev_rdng";
	public static final String KEY_PREV_RDNG_STATUS = "prev_rdng_status";
	public static final String KEY_SITECODE = "sitecode";
	public static final String KEY_PREV_RDNG_DATE = "prev_rdng_date";
	public static final String KEY_PRESENT_MONTHYEAR = "present_monthyear";
	public static final String KEY_AVERAGE_UNITS =  "average_units";
	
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
			KEY_CONN_NO + " text, " +
			KEY_NAME + " text, " +
			KEY_HOUSE_NO + " text, " +
			KEY_ADDR + " text, " +
			KEY_TARIFF + " text, " +
			KEY_PREV_RDNG + " text, " +
			KEY_PREV_RDNG_STATUS + " text, " +
			KEY_SITECODE + " text, " +			
			KEY_PREV_RDNG_DATE + " text, " + 			
			KEY_PRESENT_MONTHYEAR + " text, " +
			KEY_AVERAGE_UNITS + " text, " +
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
	 * Each call creates a fresh helper; onCreate makes the table on first use of the file.
	 */
	public DbBillingData openToRead() throws android.database.SQLException {
		sqLiteHelper = new SQLiteHelper(context, DATABASE_NAME,null ,DATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getReadableDatabase();
		return this;
	}

	public DbBillingData openToWrite() throws android.database.SQLException {
		sqLiteHelper = new SQLiteHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		sqLiteHelper.close();
	}

	/**
	 * Removes all rows; inserts never check for existing connection numbers, so clearing first
	 * replaces the stored list instead of appending to it.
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
			// Runs only when the file is first created.
			db.execSQL(SCRIPT_CREATE_DATABASE);	
			System.out.println("******************************"+SCRIPT_CREATE_DATABASE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			System.out.println("oldVersion"+oldVersion+"newVersion"+newVersion);
		}
	}

	/**
	 * Gives true only if the file opens read-only; a missing or unreadable file throws
	 * SQLiteException, leaving checkDB null.
	 */
	public boolean checkDataBase()
	{
		SQLiteDatabase checkDB = null;
		try {
			// Resolves the name in the app's database folder, where the helper keeps the file.
			checkDB = SQLiteDatabase.openDatabase(context.getDatabasePath(DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
			checkDB.close();
		} 
		catch (SQLiteException e) {}	
		return checkDB != null;		
	}	



	// Insert Query
	public int insertMasterDetails(String data) 
	{

		Date currentTime = new Date();
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		String cTime = format.format(currentTime).toString();
		// Counts rows actually written and is the return value, including when the loop stops
		// early.
		int insertedCount = 0;
		 

		try{

			// Text that is not a JSON array throws here and is caught below, so the method returns
			// 0.
			JSONArray records=new JSONArray(data);
			int length = records.length();

			for (int i = 0; i < length; i++) {
				JSONObject job = records.getJSONObject(i);

				ContentValues values = new ContentValues();
				// getString throws JSONException when a key is absent, which ends the whole loop;
				// house_no and addr use optString, which stores a default instead of failing.
				values.put(KEY_CONN_NO, job.getString("conn_no"));
				values.put(KEY_NAME, job.getString("name"));
				values.put(KEY_HOUSE_NO, job.optString("house_no"));
				values.put(KEY_ADDR, job.optString("addr"));
				values.put(KEY_TARIFF, job.getString("tariff"));
				values.put(KEY_PREV_RDNG, job.getString("prev_rdng"));
				values.put(KEY_PREV_RDNG_STATUS, job.getString("prev_rdng_status"));
				values.put(KEY_SITECODE, job.getString("sitecode"));
				values.put(KEY_PREV_RDNG_DATE, job.getString("prev_rdng_date"));
				values.put(KEY_PRESENT_MONTHYEAR, job.getString("present_monthyear"));
				values.put(KEY_AVERAGE_UNITS, job.getString("average_units"));
				values.put(KEY_APPVERSION,Login.versionName);
				values.put(KEY_IMEI, SelfBilling.imeino );			
				values.put(KEY_STATUS,"0");
				
				// No transaction wraps the loop, so earlier rows stay when a later record fails.
				// For example, with three records where the second lacks tariff, the first is
				// inserted, the exception is caught outside the loop, the third is never read, and
				// 1 is returned.
				if (sqLiteDatabase.insert(TABLE_NAME, null, values) > 0) {				
					++insertedCount;				

				}

			}	

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return insertedCount;
	}
	
	
	/**
	 * Returns 11 values from the first row whose status is '0', in the order conn_no, name,
	 * house_no, addr, tariff, prev_rdng, prev_rdng_status, sitecode, prev_rdng_date,
	 * present_monthyear, average_units; with no such row every entry stays null.
	 */
	public String[] getBillingdetails()
	{
		String str[] = new String [11];


		// There is no order by clause, so SQLite decides which pending row comes first.
		String selectQuery = "select * from " + TABLE_NAME+" where "+KEY_STATUS+ " = '0' " ;
		System.out.println(selectQuery);
		// Needs a handle from openToRead or openToWrite.
		Cursor cur = sqLiteDatabase.rawQuery(selectQuery, null);

		if (cur.moveToFirst()) {

			str[0] = cur.getString(cur.getColumnIndex(KEY_CONN_NO));
			str[1] = cur.getString(cur.getColumnIndex(KEY_NAME));
            str[2] = cur.getString(cur.getColumnIndex(KEY_HOUSE_NO));
            str[3] = cur.getString(cur.getColumnIndex(KEY_ADDR));
            str[4] = cur.getString(cur.getColumnIndex(KEY_TARIFF));
            str[5] = cur.getString(cur.getColumnIndex(KEY_PREV_RDNG));
            str[6] = cur.getString(cur.getColumnIndex(KEY_PREV_RDNG_STATUS));            
            str[7] = cur.getString(cur.getColumnIndex(KEY_SITECODE));
            str[8] = cur.getString(cur.getColumnIndex(KEY_PREV_RDNG_DATE));
            str[9] = cur.getString(cur.getColumnIndex(KEY_PRESENT_MONTHYEAR));
            str[10] = cur.getString(cur.getColumnIndex(KEY_AVERAGE_UNITS));

		}
		// Closed whether or not a row was found, before the array is returned.
		cur.close();

		return str;
	}

}
