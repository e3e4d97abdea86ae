/*
 * Wraps one SQLite database holding recipes, their album and step images, history and collect
 * entries, a sub-cookbook list and a city table. getInstance builds a single shared adapter lazily
 * and calls open() on every call, storing the connection in the static mDb that every query and
 * insert method uses. Many methods close mDb before returning, and some close it only when a write
 * fails, so callers should go through getInstance again before each operation. Dates are written
 * and parsed as text in the pattern yyyy-MM-dd:HH:mm, and images are stored as PNG blobs keyed by
 * image name.
 */
package com.lanvalio.xiaochufang_android_model;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

@SuppressLint("SimpleDateFormat")
public class DBAdapter {
	/**
	 * Static, so every adapter shares it, and open() rebinds it to whichever connection was opened
	 * most recently.
	 */
	public static SQLiteDatabase mDb;
	private DBOpenHelper dbOpenHelper;
	private static DBAdapter instance = null;
	/**
	 * Double-checked locking on the class creates the adapter once, while open() runs outside the
	 * lock on every call so that a connection closed by an earlier method is reopened before the
	 * adapter is handed back.
	 */
	public static DBAdapter getInstance(Context ctx) {
		
		if (instance == null) { 
			synchronized(DBAdapter.class){
				if(instance == null){
					instance = new DBAdapter(ctx);
				}
			}
		}
		instance.open(); 
		return instance; 
	}
	/**
	 * Constructor - takes the context to allow the database to be opened/created
	 * @param ctx the Context within which to work
	 */
	public DBAdapter(Context ctx) {
		// Only builds the helper; no connection exists until open() runs, which getInstance does.
		dbOpenHelper = new DBOpenHelper(ctx, DATABASE_NAME, null,
				DATABASE_VERSION);
	}

	public void close() {

		// Closes the shared static connection, so any method called afterwards needs open() first.
		mDb.close();

	}

	/**
	 * Open the database connection, falling back to a read-only
	 * connection if it cannot be opened for writing.
	 */
	public void open() throws SQLiteException {

		try {

			// On first use the helper runs onCreate to build the schema, and it runs onUpgrade
			// when DATABASE_VERSION is higher than the version stored in the file.
			mDb = dbOpenHelper.getWritableDatabase();

		}

		catch (SQLiteException ex) {

			// Any SQLiteException from this second attempt propagates to the caller, as the throws
			// clause states.
			mDb = dbOpenHelper.getReadableDatabase();

		}

	}

	/**
	 * Creates all seven tables when the database file is new, and on upgrade rebuilds only the
	 * city table.
	 */
	private static class DBOpenHelper extends SQLiteOpenHelper {

		/**
		 * Unlike the other tables, city has no primary key and no if-not-exists guard, so it is
		 * only created in a new database or right after onUpgrade drops it.
		 */
		private static final String DATABASE_CREATE ="create table city (cityid integer, cityname text not null, provinceid integer, lng text not null, lat text not null);";
		
		public DBOpenHelper(Context context, String fname, SQLiteDatabase.CursorFactory factory, int version){
			super(context, fname, factory, version);
		}

		/**
		 * Create database tables.
		 * 
		 * @param db
		 *            SQLiteDatabase
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			// The image name is the primary key, so inserting a name already in the table fails
			// for that row; orderNumber keeps the position from the source list, and imageData
			// starts empty.
			db.execSQL("create table if not exists albumsList (imageName text primary key,cookID integer,orderNumber integer,imageData blob)");
			System.out.println("albums");
			db.execSQL("create table if not exists stepsList (imageName text primary key,cookID integer,orderNumber integer,title text,imageData blob)");
			System.out.println("steps");
			// cookID is the primary key, so each recipe can be stored only once.
			db.execSQL("create table if not exists iCookList (cookID integer primary key,title text,tags text,imtro text,ingredients text,burden text)");
			System.out.println("iCookList");
			// Both the history and collect tables key on cookID, so a recipe appears at most once
			// in each; cookTime holds the formatted text written by the add methods.
			db.execSQL("create table if not exists iCookHistory (cookID integer primary key,cookTime date)");
			System.out.println("history");
			db.execSQL("create table if not exists collectList (cookID integer primary key,cookTime date)");
			System.out.println("collect");
			db.execSQL("create table if not exists commonCookBook (sub_id integer primary key,name text,parentId text)");
			System.out.println("commonCookBook");
			//city
			db.execSQL(DATABASE_CREATE);

		}

		/**
		 * Upgrade the database.
		 * 
		 * @param db
		 *            SQLiteDatabase
		 * @param oldVersion
		 *            int
		 * @param newVersion
		 *            int
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Only city is dropped; the other tables keep their rows because onCreate creates them
			// only if they do not exist.
			db.execSQL("DROP TABLE IF EXISTS city"); // delete current
			this.onCreate(db);
		}

	}

	// The index (key) column name for use in where clauses.

	/** id */
	public static final String CITY_ID = "cityid";
	/** cityname */
	public static final String CITY_NAME = "cityname";
	/** province id */
	public static final String PRO_ID = "provinceid";
	/** x */
	public static final String LNG = "lng";

	/** y */
	public static final String LAT = "lat";

	/** 1 */
	private static final int DATABASE_VERSION = 1;
	/** "SqlCookS.db" */
	private static final String DATABASE_NAME = "SqlCookS.db";
	/** "city" */
	private static final String DATABASE_TABLE = "city";

	/**
	 * Insert Albums Data
	 * 
	 * @param ArrayList
	 *            <String>
	 * 
	 * @return Boolean
	 */
	public Boolean addCookAlbums(ArrayList<String> albums, String cookID) {
		ContentValues values = null;
		// Each name becomes one albumsList row under cookID, with orderNumber counting from 1, so
		// a list [a, b] yields rows a/1 and b/2; updataAlbumsListImageData fills the image bytes
		// later.
		for(int i=0;i<albums.size();i++){
			values = new ContentValues();
			values.put("imageName", albums.get(i));
			values.put("cookID", cookID);
			values.put("orderNumber", i+1);
			mDb.insert("albumsList", null, values);
		}
		
		return null;

	}
	/**
	 * Insert Steps Data
	 * 
	 * @param ArrayList
	 *            <Step>
	 *            cookID
	 * @return Boolean
	 */
	public Boolean addCookSteps(ArrayList<Step> steps,String cookID) {
		ContentValues values = null;
		// Same layout as the album rows plus the step title, with list order kept in orderNumber
		// starting at 1.
		for(int i=0;i<steps.size();i++){
			values = new ContentValues();
			values.put("imageName", steps.get(i).getImage());
			values.put("cookID", cookID);
			values.put("orderNumber", i+1);
			values.put("title", steps.get(i).getTitle());
			mDb.insert("stepsList", null, values);
		}
		
		return null;

	}
	
	/**
	 * Add New Cook to DataBase
	 * @param Cook
	 * @return boolean
	 */
	public Boolean addNewCook(Cook aCook) {
		// Writes the recipe row, then its album and step rows under the same cookID, and closes
		// the shared connection at the end, so the adapter must be reopened before further use.
		ContentValues values = new ContentValues();
		values.put("cookID", aCook.getCookID());
		values.put("title", aCook.getTitle());
		values.put("tags", aCook.getTags());
		values.put("imtro", aCook.getImtro());
		values.put("ingredients", aCook.getIngredients());
		values.put("burden", aCook.getBurden());
		mDb.insert("iCookList", null, values);
		addCookAlbums(aCook.getAlbums(),aCook.getCookID());
		addCookSteps(aCook.getSteps(),aCook.getCookID());
		
		mDb.close();

		return false;
	}
	/**
	 * @param String
	 * @return Cook
	 */
	public Cook showCookByCookID(String cookID){
		// Returns an empty Cook when no row matches; otherwise the recipe fields plus its album
		// names and steps are copied in, and the connection is closed before returning.
		Cook theCook = new Cook();
		// This one-element array binds cookID for the recipe query and for both child queries.
		String[] args = new String[] { String.valueOf(cookID) };
		String sql = "select * from iCookList where cookID = ?";
		Cursor cursor = mDb.rawQuery(sql, args);
		 if(cursor.moveToFirst()){
			 do {
				 theCook.setCookID(cursor.getString(cursor.getColumnIndex("cookID")));
				 theCook.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				 theCook.setTags(cursor.getString(cursor.getColumnIndex("tags")));
				 theCook.setImtro(cursor.getString(cursor.getColumnIndex("imtro")));
				 theCook.setIngredients(cursor.getString(cursor.getColumnIndex("ingredients")));
				 theCook.setBurden(cursor.getString(cursor.getColumnIndex("burden")));
				//album list
				 String sql1 = "select * from albumsList where cookID =?";
				 // No ORDER BY is given, so the list follows the order SQLite returns rows in, and
				 // orderNumber is not consulted.
				 Cursor cursor1 = mDb.rawQuery(sql1, args);
				 ArrayList<String> allist = new ArrayList<String>();
				 if(cursor1.moveToFirst()){
					 do {
						 allist.add(cursor1.getString(cursor1.getColumnIndex("imageName")));
					 } while (cursor1.moveToNext());
				 }
				 cursor1.close();
				 theCook.setAlbums(allist);
				//step List
				 String sql2 = "select * from stepsList where cookID =?";
				 Cursor cursor2 = mDb.rawQuery(sql2, args);
				 // Each step row becomes a Step with only its image name and title; orderNumber
				 // and imageData are not read here.
				 ArrayList<Step> steplist = new ArrayList<Step>();
				 if(cursor2.moveToFirst()){
					 do {
						 Step step = new Step();
						 step.setImage(cursor2.getString(cursor2.getColumnIndex("imageName")));
						 step.setTitle(cursor2.getString(cursor2.getColumnIndex("title")));
						 steplist.add(step);
					 } while (cursor2.moveToNext());
				 }
				cursor2.close();
				theCook.setSteps(steplist);
			} while (cursor.moveToNext());
		  }
		cursor.close();
		mDb.close();
		return theCook;
	}
	/**
	 * @param String
	 * @param Bitmap
	 * @return boolean
	 */
	public boolean updataAlbumsListImageData(String imgName,Bitmap icon) {
		 // A null bitmap returns false without touching the database or closing it; otherwise the
		 // bitmap is PNG-encoded, where the quality value of 100 has no effect on the lossless
		 // format, and stored in the album row with that name.
		 if(icon != null){
			 ByteArrayOutputStream os = new ByteArrayOutputStream();
			 icon.compress(Bitmap.CompressFormat.PNG, 100, os);
			 ContentValues values = new ContentValues();
			 values.put("imageData", os.toByteArray());
			 // The update reports how many rows matched; the connection is closed whatever the
			 // count, and true means the name existed.
			 int rows = mDb.update("albumsList", values, "imageName=?", new String[] { String.valueOf(imgName) });
			 mDb.close();
			 return rows>0;
			
		 }
		 return false;
	}
	/**
	 * @param String
	 * @return Bitmap
	 */
	public Bitmap showAlbumsListImageData(String imgName) {
		String sql = "SELECT imageData FROM albumsList WHERE imageName=?"; 
		Cursor c = mDb.rawQuery(sql, new String[] { String.valueOf(imgName) });
		// Stays null when no row has that name, when its imageData was never filled, or when
		// BitmapFactory cannot decode the stored bytes.
		Bitmap bmpout = null;
		if (c.moveToFirst()){ 
			byte[] in = c.getBlob(c.getColumnIndex("imageData"));
			if(in!=null){
				bmpout = BitmapFactory.decodeByteArray(in, 0, in.length);	
			}
		}
		c.close();
		mDb.close();
		return bmpout;	
	}
	
	/**
	 * @param String
	 * @param Bitmap
	 * @return boolean
	 */
	public boolean updataStepsListImageData(String imgName,Bitmap icon) {
		 if(icon != null){
			 ByteArrayOutputStream os = new ByteArrayOutputStream();
			 icon.compress(Bitmap.CompressFormat.PNG, 100, os);
			 ContentValues values = new ContentValues();
			 values.put("imageData", os.toByteArray());
			 int rows = mDb.update("stepsList", values, "imageName=?", new String[] { String.valueOf(imgName) });
			 // Encoded as in the album version, but here the connection is closed only when no
			 // step row matched; after a successful update it stays open.
			 if(rows>0)
				 return true;
			 else {
				 mDb.close();
				 return false;
			}
			
		 }
		 return false;
	}
	/**
	 * @param String
	 * @return Bitmap
	 */
	public Bitmap showStepsListImageData(String imgName) {
		// Mirrors showAlbumsListImageData against the stepsList table, closing the connection
		// afterwards.
		String sql = "SELECT imageData FROM stepsList WHERE imageName=?"; 
		Cursor c = mDb.rawQuery(sql, new String[] { String.valueOf(imgName) });
		Bitmap bmpout = null;
		if (c.moveToFirst()){ 
			byte[] in = c.getBlob(c.getColumnIndex("imageData"));
			if(in!=null){
				bmpout = BitmapFactory.decodeByteArray(in, 0, in.length);	
			}
		}
		c.close();
		mDb.close();
		return bmpout;	
	}
	@SuppressLint("SimpleDateFormat")
	public Boolean addCookHistoryCookID(String cookID,Date date) {
		// Stores year-month-day, a colon, then hour and minute, so seconds and milliseconds are
		// lost; the readers parse with this same pattern.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd:HH:mm");  
			ContentValues values = new ContentValues();
			values.put("cookID", cookID);
			values.put("cookTime", df.format(date));
			
			boolean result;
			// insert returns the new row id, or -1 on failure such as a cookID already in history;
			// only a failure closes the connection.
			if(mDb.insert("iCookHistory", null, values)>0)
				result = true;
			else {
				mDb.close();
				result = false;
			};
		return result;
	}
	
	/**
	 * Show All CookID History
	 * 
	 * @return ArrayList<CookHistory>
	 */
	public ArrayList<CookHistory> showAllCookHistory(){

		// Reads every history row and then closes the connection; an empty table gives an empty
		// list.
		Cursor cursor2 = mDb.query("iCookHistory", null, null, null, null, null, null);
		ArrayList<CookHistory> allist = new ArrayList<CookHistory>();
		if(cursor2.moveToFirst()){
			do {
				CookHistory hist = new CookHistory();
				hist.setCookID(cursor2.getString(cursor2.getColumnIndex("cookID")));
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd:HH:mm");  
				java.util.Date date = null;
				// A cookTime that does not fit the pattern is logged and leaves that entry's date
				// null instead of ending the loop.
				try {
					date = df.parse(cursor2.getString(cursor2.getColumnIndex("cookTime")));
				} catch (ParseException e) {
					e.printStackTrace();
				}  
				hist.setDate(date);
				allist.add(hist);
			} while (cursor2.moveToNext());
			}
		cursor2.close();
		mDb.close();
		return allist;
	}
	
	
	
	@SuppressLint("SimpleDateFormat")
	public Boolean addCookCollectCookID(String cookID,Date date) {
		// Same as addCookHistoryCookID but for the collect table, with the same date text and the
		// same close-on-failure behaviour.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd:HH:mm");  
		ContentValues values = new ContentValues();
			values.put("cookID", cookID);
			values.put("cookTime", df.format(date));
			
			boolean result;
			if(mDb.insert("collectList", null, values)>0)
				result = true;
			else {
				mDb.close();
				result = false;
			};
		return result;
	}
	
	/**
	 * Show All CookID Collect
	 * 
	 * @return ArrayList<CookCollect>
	 */
	public ArrayList<CookCollect> showAllCookCollect(){

		// Same reading and date parsing as showAllCookHistory, producing CookCollect entries.
		Cursor cursor2 = mDb.query("collectList", null, null, null, null, null, null);
		ArrayList<CookCollect> allist = new ArrayList<CookCollect>();
		if(cursor2.moveToFirst()){
			do {
				CookCollect hist = new CookCollect();
				hist.setCookID(cursor2.getString(cursor2.getColumnIndex("cookID")));
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd:HH:mm");  
				java.util.Date date = null;
				try {
					date = df.parse(cursor2.getString(cursor2.getColumnIndex("cookTime")));
				} catch (ParseException e) {
					e.printStackTrace();
				}  
				hist.setDate(date);
				allist.add(hist);
			} while (cursor2.moveToNext());
			}
		cursor2.close();
		mDb.close();
		return allist;
	}
	

	/**
	 * Insert a new city into the database.
	 * 
	 * @param city
	 *            the city to insert
	 * @return long the row ID of the newly inserted row.
	 */
	public long addCityTask(City city) {
		// Returns the raw insert result, the new row id or -1, and leaves the connection open;
		// because city has no key, a repeated city id adds another row.
		ContentValues values = new ContentValues();
		values.put(CITY_ID, city.getCityId());
		values.put(CITY_NAME, city.getCityName());
		values.put(PRO_ID, city.getProId());
		values.put(LNG, city.getLng());
		values.put(LAT, city.getLat());
		return mDb.insert(DATABASE_TABLE, null, values);
	}

	/**
	 * Return a Cursor over the list of all cities in the database
	 * 
	 * @return Cursor over all cities
	 */
	public Cursor getAllCursor() {
		String columns[] = new String[] { CITY_ID, CITY_NAME, PRO_ID, LNG, LAT };

		// The caller owns the returned cursor and must close it; the connection is left open so
		// the cursor stays usable.
		return mDb.query(DATABASE_TABLE, columns, null, null, null, null, null);
	}
	/**
	 * Return a list of all cities in the database
	 * 
	 * @return List 
	 */
	public ArrayList<City> getAllCity() {
		ArrayList<City> lsit = new ArrayList<City>();
		mDb.query(DATABASE_TABLE, new String[] { CITY_ID, CITY_NAME, PRO_ID, LNG, LAT }, null, null, null, null,null).close();
		Cursor cursor1 = mDb.rawQuery("select * from city", null);
		 if(cursor1.moveToFirst()){
			 do{
				// lng and lat are text columns read with getDouble, which relies on SQLite
				// converting the text to a number, so text that is not numeric reads as 0.
				City theCity = new  City(cursor1.getInt(cursor1.getColumnIndex(CITY_ID)),
								 cursor1.getInt(cursor1.getColumnIndex(PRO_ID)),
								 cursor1.getString(cursor1.getColumnIndex(CITY_NAME)),
								 cursor1.getDouble(cursor1.getColumnIndex(LNG)),
								 cursor1.getDouble(cursor1.getColumnIndex(LAT)));
				 lsit.add(theCity);
			 }while(cursor1.moveToNext());
		 }
		cursor1.close();
		return lsit;
	}

	/**
	 * Return a Cursor over the cities of the given province
	 * 
	 * @param id province id
	 * @return Cursor over the matching cities
	 * @throws SQLException
	 */
	public Cursor getCursorByProId(int id) throws SQLException {
		// The int id is concatenated into the where clause, so it can only form a numeric
		// comparison; the caller must close the returned cursor.
		Cursor mCursor =

		mDb.query(DATABASE_TABLE, new String[] { CITY_ID, CITY_NAME,
				PRO_ID, LNG, LAT }, PRO_ID+ "="+id, null, null, null,
				null);
		return mCursor;

	}
	//common cookbook
	/**
	 * @return Boolean
	 */
	public Boolean addCommonSub_CookBook(Sub_CookBook sub_cook) {
		// Inserts one row keyed by sub_id; a repeated id makes insert return -1, which closes the
		// connection and returns false.
		ContentValues values = new ContentValues();
			values.put("sub_id", sub_cook.getSub_id());
			values.put("name", sub_cook.getName());
			values.put("parentId", sub_cook.getParentId());
			
			boolean result;
			if(mDb.insert("commonCookBook", null, values)>0)
				result = true;
			else {
				mDb.close();
				result = false;
			};
		return result;
	}
	
	/**
	 * Show All commonCookBook
	 * 
	 * @return ArrayList<Sub_CookBook>
	 */
	public ArrayList<Sub_CookBook> showAllCommonCookBook(){

		// Reads all rows, with sub_id and parentId also read as strings, then closes the
		// connection.
		Cursor cursor2 = mDb.query("commonCookBook", null, null, null, null, null, null);
		ArrayList<Sub_CookBook> allist = new ArrayList<Sub_CookBook>();
		if(cursor2.moveToFirst()){
			do {
				Sub_CookBook hist = new Sub_CookBook();
				hist.setSub_id(cursor2.getString(cursor2.getColumnIndex("sub_id")));
				hist.setName(cursor2.getString(cursor2.getColumnIndex("name")));
				hist.setParentId(cursor2.getString(cursor2.getColumnIndex("parentId")));
				allist.add(hist);
			} while (cursor2.moveToNext());
			}
		cursor2.close();
		mDb.close();
		return allist;
	}
	/**
	 * @param sub_id
	 * @return true or false
	 */
	public Boolean showCommonCookBook(String sub_id){
		// True only when a row with this sub_id exists and its name is non-empty; every path
		// closes both the cursor and the connection.
		String sql = "SELECT * FROM commonCookBook WHERE sub_id=?";
		Cursor cursor2 = mDb.rawQuery(sql, new String[] { String.valueOf(sub_id) });
		if(cursor2.moveToFirst()){
			String name = cursor2.getString(cursor2.getColumnIndex("name"));
			if(name.length()>0){
				cursor2.close();
				mDb.close();
				return true;
			};
		};
		mDb.close();
		cursor2.close();
		return false;
	}
}
