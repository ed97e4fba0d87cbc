/*
 * Opens the local SQLite database "KARA" through SQLiteOpenHelper, creates its info, song and
 * recent-song tables, and adds generic insert, delete, query and count helpers. Most helpers open
 * a connection, run one statement and close it in finally. They turn any exception into a printed
 * stack trace plus a sentinel result of -1, false or null. The exceptions are select and
 * selectQuery: they return a live cursor, so the connection stays open until the caller finishes.
 * Condition and query strings are spliced into the SQL text as given.
 */
package hana.singkaraoke.team.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.platform.extension.Tuple;
import com.platform.models.InfoDbModel;
import com.platform.utility.Utility;

public class DatabaseEx extends SQLiteOpenHelper {

	// Database Version
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME ="KARA";

	private static final String TABLE_INFO = "sgds_info";
	private static final String KEY_INFO_TEXT_ID = "info_id";
	private static final String KEY_INFO_DOC_ID = "doc_id";
	private static final String KEY_INFO_TEXT = "info";
	private static final String KEY_INFO_ID = "id";

	public static final String TABLE_SONG = "kara_song";

	public static final String KEY_SONG_ID = "id";
	public static final String KEY_SONG_KARA_ID = "song_id";
	public static final String KEY_COUNTRY_NAME = "country_name";

	public static final String TABLE_RECENT_SONG = "kara_recent_song";

	public static final String KEY_RECENT_SONG_ID = "id";
	public static final String KEY_RECENT_COUNTRY_ID = "countryid";
	public static final String KEY_RECENT_SONG_NAME = "name";
	public static final String KEY_RECENT_SONG_GENRE = "genre";
	public static final String KEY_RECENT_SONG_LENGTH = "length";
	public static final String KEY_RECENT_SONG_SINGER = "singer";
	public static final String KEY_RECENT_SONG_ICON = "icon";
	public static final String KEY_RECENT_SONG_LINK = "link";
	public static final String KEY_RECENT_SONG_DATE = "createddate";

	public DatabaseEx(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * SQLiteOpenHelper runs this when the database is first created. info.id and kara_song.id are
	 * INTEGER PRIMARY KEY, so SQLite fills them as row ids. kara_recent_song has no key and can
	 * hold several rows with the same id.
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		String createTableSql = "CREATE TABLE " + TABLE_INFO + "("
				+ KEY_INFO_ID + " INTEGER PRIMARY KEY,"
				+ KEY_INFO_DOC_ID + " TEXT,"
				+ KEY_INFO_TEXT_ID + " INTEGER,"
				+ KEY_INFO_TEXT + " TEXT"
				+ ")";
		db.execSQL(createTableSql);

		createTableSql = "CREATE TABLE " + TABLE_SONG + "("
				+ KEY_SONG_ID + " INTEGER PRIMARY KEY,"
				+ KEY_SONG_KARA_ID + " INTEGER,"
				+ KEY_COUNTRY_NAME + " TEXT"
				+ ")";
		db.execSQL(createTableSql);

		// A row inserted without createddate gets the current UTC time as text (YYYY-MM-DD
		// HH:MM:SS); the recent-song ordering and pruning sort on this value.
		createTableSql = "CREATE TABLE " + TABLE_RECENT_SONG + "("
				+ KEY_RECENT_SONG_ID + " INTEGER,"
				+ KEY_RECENT_COUNTRY_ID + " INTEGER,"
				+ KEY_RECENT_SONG_NAME + " TEXT,"
				+ KEY_RECENT_SONG_GENRE + " TEXT,"
				+ KEY_RECENT_SONG_LENGTH + " TEXT,"
				+ KEY_RECENT_SONG_SINGER + " TEXT,"
				+ KEY_RECENT_SONG_ICON + " TEXT,"
				+ KEY_RECENT_SONG_LINK + " TEXT,"
				+ KEY_RECENT_SONG_DATE+ " DATETIME DEFAULT CURRENT_TIMESTAMP"
				+ ")";

		db.execSQL(createTableSql);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_INFO);
		// An upgrade keeps no data: all three tables are dropped and rebuilt, so raising
		// DATABASE_VERSION empties the database.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SONG);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECENT_SONG);

		// Create tables again
		onCreate(db);
	}

	/**
	 * Inserts one row and closes the connection. A failure is only logged, and because insert's
	 * returned row id is ignored, the caller cannot tell whether the row was stored.
	 */
	public void insert(String table, ContentValues values) {
		SQLiteDatabase sqLiteDatabase = null;
		try
		{
			sqLiteDatabase = this.getWritableDatabase();
			sqLiteDatabase.insert(table, null, values);
		}
		catch (Exception ex){
			Utility.printStackTrace(ex);
		}
		finally {
			if (sqLiteDatabase != null)
				sqLiteDatabase.close();
		}
	}

	/**
	 * Runs a statement that returns no rows. True only means execSQL did not throw, not that any
	 * row changed.
	 */
	public boolean executeQuery(String query){
		SQLiteDatabase database = null;
		boolean result = false;
		try {
			database = this.getWritableDatabase();
			database.execSQL(query);
			result = true;
		}
		catch (Exception ex){
			Utility.printStackTrace(ex);
		}
		finally {
			if (database != null){
				database.close();
			}
		}
		return result;
	}

	/**
	 * Reads the first column of the first row as an int, for example 12 for COUNT(*) over twelve
	 * rows. It returns -1 when there is no row or the query throws, so a real value of -1 cannot
	 * be told apart from failure.
	 */
	public int executeReturnInt(String query){
		SQLiteDatabase database = null;
		Cursor cursor = null;
		int result = -1;
		try {
			database = this.getWritableDatabase();
			cursor = database.rawQuery(query, null);
			if (cursor.moveToFirst()){
				result = cursor.getInt(0);
			}
		}
		catch (Exception ex){
			Utility.printStackTrace(ex);
		}
		finally {
			if (cursor != null){
				cursor.close();
			}
			if (database != null){
				database.close();
			}
		}
		return result;
	}

	/**
	 * Reads the id column of the first row matching condition, using a connection the caller owns.
	 * Only the cursor is closed here, so the caller must close the database. Returns that id, or
	 * -1 when nothing matches or the query fails.
	 */
	public int isExisted(SQLiteDatabase sqLiteDatabase, String table, String condition){
		int result = -1;
		Cursor cursor = null;
		try {
			String sql = String.format("SELECT %s FROM %s WHERE %s", KEY_SONG_ID, table, condition);
			cursor = sqLiteDatabase.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				result = cursor.getInt(0);
			}
		}
		catch (Exception ex){
			Utility.printStackTrace(ex);
		}
		finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}

	/**
	 * Same lookup on its own read connection, reading the column named by columnSelect. For
	 * example, columnSelect "id" with condition "id=7" returns 7 when such a row exists, and -1
	 * otherwise or on failure.
	 */
	public int isExisted(String table, String condition, String columnSelect){
		SQLiteDatabase sqLiteDatabase = null;
		int result = -1;
		Cursor cursor = null;
		try {
			sqLiteDatabase = this.getReadableDatabase();
			String sql = String.format("SELECT " + columnSelect + " FROM %s WHERE %s", table, condition);
			cursor = sqLiteDatabase.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				result = cursor.getInt(0);
			}
		}
		catch (Exception ex){
			Utility.printStackTrace(ex);
		}
		finally {
			if (cursor != null)
				cursor.close();

			if (sqLiteDatabase != null)
				sqLiteDatabase.close();
		}
		return result;
	}

	/**
	 * Create Info records
	 *
	 * @param infoId
	 * @param info
	 * @return InfoDbModel
	 */
	public InfoDbModel insertInfo(String docId, int infoId, String info) {
		// getWritableDatabase sits outside the try, so a failure to open reaches the caller
		// instead of producing null.
		SQLiteDatabase db = this.getWritableDatabase();
		try {

			ContentValues values = new ContentValues();
			values.put(KEY_INFO_DOC_ID, docId);
			values.put(KEY_INFO_TEXT, info);
			values.put(KEY_INFO_TEXT_ID, infoId);
			// Because info id is the row-id key, insert returns the new row's id. A failed insert
			// returns -1, and that value goes into the returned model rather than causing a null
			// return.
			int id = (int)db.insert(TABLE_INFO, null, values);
			return new InfoDbModel(id, infoId, info);

		}
		catch(Exception ex){
			Utility.printStackTrace(ex);
		}
		finally {
			db.close(); // Closing database connection
		}
		return null;
	}

	/**
	 * Returns the open connection and cursor together and closes neither, so the caller must close
	 * both after reading. Exceptions are not caught here.
	 */
	public Tuple<SQLiteDatabase, Cursor> select(String query){
		SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
		Cursor cursor = sqLiteDatabase.rawQuery(query, null);
		Tuple<SQLiteDatabase, Cursor> result = new Tuple<>();
		result.setObj1(sqLiteDatabase);
		result.setObj2(cursor);
		return result;
	}

	/**
	 * Returns null, after logging, when opening the database or running the query fails.
	 */
	public Cursor selectQuery(String query){
		SQLiteDatabase sqLiteDatabase = null;
		Cursor cursor = null;
		try {
			sqLiteDatabase = this.getReadableDatabase();
			cursor = sqLiteDatabase.rawQuery(query, null);
		}
		catch(Exception ex){
			Utility.printStackTrace(ex);
		}
		finally {
			// The database stays open while the returned cursor is read; the caller closes the cursor.
			if (sqLiteDatabase != null && cursor == null)
				sqLiteDatabase.close();
		}
		return cursor;
	}

	/**
	 * Delete Info by record id
	 *
	 * @param existId
	 * @return boolean
	 */
	public boolean deleteInfo(int existId) {
		// True only means delete ran without throwing; the count of removed rows is ignored, so
		// deleting an id that does not exist still returns true. Opening the database is outside
		// the try, so an open failure propagates.
		boolean result = false;
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			db.delete(TABLE_INFO, KEY_INFO_ID + "=?", new String[]{Integer.toString(existId)});
			result = true;
		}
		catch(Exception ex){
			Utility.printStackTrace(ex);
		}
		finally {
			db.close(); // Closing database connection
		}
		return result;
	}

	/**
	 * Fills the ? placeholders in whereClause from sqlParameters, in order. As in deleteInfo, true
	 * reports only that no exception occurred.
	 */
	public boolean delete(String table, String whereClause, String[] sqlParameters){
		SQLiteDatabase db = null;
		boolean result = false;
		try {
			db = this.getWritableDatabase();
			db.delete(table, whereClause , sqlParameters);
			result = true;
		}
		catch(Exception ex){
			Utility.printStackTrace(ex);
		}
		finally {
			if (db != null)
				db.close(); // Closing database connection
		}
		return result;
	}

	/**
	 * Is Exist Info.
	 *
	 * @param infoId
	 * @param info
	 * @param docId
	 * @return boolean
	 */
	public boolean isAddInfo(String docId, int infoId, String info) {
		// True when at least one info row matches the document id, info id and text all together.
		// Both no match and any error give false, so a failure reads the same as an absent row.
		boolean bRet = false;
		SQLiteDatabase db = null;
		try {

			db = this.getReadableDatabase();
			// Values are bound as arguments, so quotes in docId or info stay intact. info
			// is matched against the info text column.
			String sql = String.format("SELECT %s FROM %s WHERE %s=? AND %s=? AND %s=?", KEY_INFO_ID,
					TABLE_INFO, KEY_INFO_DOC_ID, KEY_INFO_TEXT_ID, KEY_INFO_TEXT);

			Cursor c = db.rawQuery(sql, new String[]{docId, String.valueOf(infoId), info});
			if (c.moveToFirst()) {
				bRet = true;
			}
			c.close();

		}	catch (Exception ex){
			Utility.printStackTrace(ex);
		}
		finally {
			if (db != null)
				db.close(); // Closing database connection
		}
		return bRet;

	}
}
