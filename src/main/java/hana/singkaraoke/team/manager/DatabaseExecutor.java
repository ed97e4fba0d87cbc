/*
 * Builds the app's info, song and recent-song operations on top of DatabaseEx, using its table and
 * column constants. All info rows go under the single document id BCSH, and addInfo looks for an
 * identical row before inserting. kara_song rows hold only a song id and are listed highest row id
 * first. Recent songs keep full details, are refreshed by updateRecentKaraDetail and are pruned
 * oldest-first by createddate. Every method opens and closes its own connection, either directly
 * or through a DatabaseEx helper.
 */
package hana.singkaraoke.team.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.platform.models.InfoDbModel;
import com.platform.utility.Utility;

import hana.singkaraoke.team.model.SongDbModel;
import hana.singkaraoke.team.model.SongModel;

import java.util.ArrayList;
import java.util.List;

public class DatabaseExecutor {

	/**
	 * Every method routes through this one helper, so all operations share the same database file.
	 */
	public DatabaseEx database;
	public static final String DOCUMENT_ID = "BCSH";

	public DatabaseExecutor(Context context) {
		database = new DatabaseEx(context);
	}

	/**
	 * Returns null in two cases: an identical document, id and text row already exists, or
	 * insertInfo caught an exception. A new row returns its model.
	 */
	public InfoDbModel addInfo(int infoId, String info) {

		return isAddInfo(infoId, info) ? null
				: database.insertInfo(DOCUMENT_ID, infoId, info);
	}

	/**
	 * Matches the song_id column rather than the table's own id key, so every row holding that
	 * song id is removed. songId is bound as an argument.
	 */
	public void deleteSongById(String songId){
		String whereClause = String.format("%s=?", DatabaseEx.KEY_SONG_KARA_ID);
		String[] sqlParameter = new String[]{songId};
		database.delete(DatabaseEx.TABLE_SONG, whereClause, sqlParameter);
	}

	/**
	 * Is Exist Specific Info.
	 *
	 * @param infoId
	 * @param info
	 * @return boolean.
	 */
	public boolean isAddInfo(int infoId, String info) {
		return database.isAddInfo(DOCUMENT_ID, infoId, info);
	}

	/**
	 * Lists kara_song rows as (song id, country name) pairs, highest row id first. An empty table
	 * gives an empty list, but a failed query returns null; the finally block still closes the
	 * cursor and connection after that return. country_name is null for rows added by addSong.
	 */
	public List<SongDbModel> getSong(){
		SQLiteDatabase db = null;
		List<SongDbModel> result = new ArrayList<>();
		Cursor cursor = null;
		try {
			db = database.getReadableDatabase();
			String query = String.format("SELECT %s,%s FROM %s ORDER BY %s DESC", DatabaseEx.KEY_SONG_KARA_ID,
					DatabaseEx.KEY_COUNTRY_NAME,
					DatabaseEx.TABLE_SONG,
					DatabaseEx.KEY_SONG_ID);
			cursor = db.rawQuery(query, null);
			while (cursor.moveToNext()) {
				int songId = cursor.getInt(0);
				String countryName = cursor.getString(1);
				result.add(new SongDbModel(songId, countryName));
			}
		}
		catch (Exception ex){
			Utility.printStackTrace(ex);
			return null;
		}
		finally {
			if (cursor != null && !cursor.isClosed()){
				cursor.close();
			}
			if (db != null){
				db.close();
			}
		}
		return result;
	}

	/**
	 * Stores only the song id: SQLite assigns the row id and country_name stays null.
	 */
	public void addSong(SongModel songModel){
		ContentValues values = new ContentValues();
		values.put(DatabaseEx.KEY_SONG_KARA_ID, songModel.getId());
		database.insert(DatabaseEx.TABLE_SONG, values);
	}

	/**
	 * Returns the recent songs other than karaId, newest createddate first, keeping only the first
	 * (newest) row for each id because the table allows repeated ids. Example: rows id 5 (newer),
	 * 3, 5 (older) with karaId 3 give a single song 5, built from the newer row. Null text columns
	 * become empty strings and a null country becomes 0.
	 */
	public ArrayList<SongModel> getRecentSongs(int karaId) {

		SQLiteDatabase db = null;
		Cursor cursor = null;

		ArrayList<SongModel> songs = new ArrayList<>();

		try {
			db = database.getReadableDatabase();

			String sql = String.format("SELECT %s,%s,%s,%s,%s,%s,%s,%s FROM %s WHERE %s!=%s ORDER BY %s DESC",
					DatabaseEx.KEY_RECENT_SONG_ID,
					DatabaseEx.KEY_RECENT_SONG_NAME,
					DatabaseEx.KEY_RECENT_SONG_SINGER,
					DatabaseEx.KEY_RECENT_SONG_LENGTH,
					DatabaseEx.KEY_RECENT_SONG_LINK,
					DatabaseEx.KEY_RECENT_SONG_ICON,
					DatabaseEx.KEY_RECENT_SONG_GENRE,
					DatabaseEx.KEY_RECENT_COUNTRY_ID,
					DatabaseEx.TABLE_RECENT_SONG,
					DatabaseEx.KEY_RECENT_SONG_ID,
					karaId,
					DatabaseEx.KEY_RECENT_SONG_DATE);

			cursor = db.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				do {
					// A row that throws while being read is skipped silently, and the loop moves
					// on to the next row.
					try {
						int id = cursor.getInt(0);
						String name = cursor.isNull(1) ? "" : cursor.getString(1);
						String singer = cursor.isNull(2) ? "" : cursor.getString(2);
						String length = cursor.isNull(3) ? "" : cursor.getString(3);
						String link = cursor.isNull(4) ? "" : cursor.getString(4);
						String icon = cursor.isNull(5) ? "" : cursor.getString(5);
						String genre = cursor.isNull(6) ? "" : cursor.getString(6);
						int countryId = cursor.isNull(7) ? 0 : cursor.getInt(7);

						boolean isExisted = false;

						// Linear scan over the songs collected so far, so the duplicate check
						// costs time in proportion to the square of the row count.
						for (SongModel song : songs) {
							if (song.getId() == id){
								isExisted = true;
								break;
							}
						}

						if (!isExisted) {
							songs.add(new SongModel(countryId, id, name,  singer,  length, genre,  icon,  link));
						}
					}
					catch (Exception ex){}
				}while (cursor.moveToNext());
			}
		}
		catch (Exception ex) {
			Utility.printStackTrace(ex);
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null)
				db.close();
		}

		return songs;
	}

	public boolean isExistRecentKara(int songId){
		// The condition matches the song id. The result is true when the first matching row's
		// song id is above 0.
		String condition = String.format("%s=%s", DatabaseEx.KEY_RECENT_SONG_ID, String.valueOf(songId));
		// isExisted returns -1 both for no match and for a failed query, so both read as not
		// present.
		return database.isExisted(DatabaseEx.TABLE_RECENT_SONG, condition, DatabaseEx.KEY_RECENT_SONG_ID)  > 0;
	}

	/**
	 * Inserts a new row without checking for an existing row with the same id. createddate is left
	 * out, so the column default stamps the current time.
	 */
	public void addRecentKaraDetail(SongModel songModel){
		ContentValues values = new ContentValues();
		values.put(DatabaseEx.KEY_RECENT_COUNTRY_ID, songModel.getCountryId());
		values.put(DatabaseEx.KEY_RECENT_SONG_ID, songModel.getId());
		values.put(DatabaseEx.KEY_RECENT_SONG_NAME, songModel.getName());
		values.put(DatabaseEx.KEY_RECENT_SONG_SINGER, songModel.getSinger());
		values.put(DatabaseEx.KEY_RECENT_SONG_LENGTH, songModel.getLength());
		values.put(DatabaseEx.KEY_RECENT_SONG_GENRE, songModel.getGenre());
		values.put(DatabaseEx.KEY_RECENT_SONG_LINK, songModel.getLink());
		values.put(DatabaseEx.KEY_RECENT_SONG_ICON, songModel.getIcon());
		database.insert(DatabaseEx.TABLE_RECENT_SONG, values);
	}

	public void updateRecentKaraDetail(SongModel songModel){
		// Refreshes name, icon, link and singer, and re-stamps createddate with datetime(), the
		// same UTC text format as the column default, so the song sorts as newest. Length, genre
		// and country id keep their stored values, and every row with this id is updated.
		String sql = String.format("UPDATE %s SET %s=?,%s=?,%s=datetime(),%s=?,%s=? WHERE %s=%s",
				DatabaseEx.TABLE_RECENT_SONG,
				DatabaseEx.KEY_RECENT_SONG_NAME,
				DatabaseEx.KEY_RECENT_SONG_ICON,
				DatabaseEx.KEY_RECENT_SONG_DATE,
				DatabaseEx.KEY_RECENT_SONG_LINK,
				DatabaseEx.KEY_RECENT_SONG_SINGER,
				DatabaseEx.KEY_RECENT_SONG_ID,
				songModel.getId());
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = database.getWritableDatabase();
			// song texts are bound as arguments so quotes in them stay intact
			sqLiteDatabase.execSQL(sql, new Object[]{songModel.getName(), songModel.getIcon(),
					songModel.getLink(), songModel.getSinger()});
		} catch (Exception ex) {
			Utility.printStackTrace(ex);
		} finally {
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}
		}
	}

	/**
	 * tableName is placed unquoted into the SQL text. The result is the row count, or -1 if the
	 * query fails.
	 */
	public int getCount(String tableName){
		String countQuery = String.format("SELECT COUNT(*) FROM %s", tableName);
		return database.executeReturnInt(countQuery);
	}

	/**
	 * The subquery picks the id of the single row with the earliest createddate, then every row
	 * with that id is deleted, so duplicates of the oldest song go as well. Example: rows id 7 at
	 * t1, id 4 at t2 and id 7 at t3, with t1 earliest, lose both id 7 rows and leave id 4. An
	 * empty table deletes nothing.
	 */
	public void deleteOldRecentKara(){
		String sql = String.format("DELETE FROM %s WHERE %s IN (SELECT %s FROM %s ORDER BY %s ASC LIMIT 1)",
				DatabaseEx.TABLE_RECENT_SONG,
				DatabaseEx.KEY_RECENT_SONG_ID,
				DatabaseEx.KEY_RECENT_SONG_ID,
				DatabaseEx.TABLE_RECENT_SONG,
				DatabaseEx.KEY_RECENT_SONG_DATE);
		SQLiteDatabase sqLiteDatabase = null;

		try {
			sqLiteDatabase = database.getWritableDatabase();
			sqLiteDatabase.execSQL(sql);

		} catch (Exception ex) {
			Utility.printStackTrace(ex);
		} finally {
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}
		}
	}

	/**
	 * Same deletion as deleteSongById, keyed by the model's id, but errors go to the exception's
	 * own printStackTrace instead of Utility.
	 */
	public void deleteSong(SongModel songModel) {
		SQLiteDatabase sqLiteDatabase = null;
		try {
			String whereClause = String.format("%s=?", DatabaseEx.KEY_SONG_KARA_ID);
			sqLiteDatabase = database.getWritableDatabase();
			sqLiteDatabase.delete(DatabaseEx.TABLE_SONG, whereClause, new String[]{String.valueOf(songModel.getId())});
		}
		catch (Exception ex){
			ex.printStackTrace();
		}
		finally {
			if (sqLiteDatabase != null)
				sqLiteDatabase.close();
		}
	}
}
