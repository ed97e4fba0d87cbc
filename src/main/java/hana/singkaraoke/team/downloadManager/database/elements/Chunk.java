/*
 * Holds one chunks row: a task id, begin and end values and a completion flag.
 * converterToContentValues turns it into ContentValues for writing, and cursorToChunk fills the
 * fields back from a Cursor positioned on a row.
 */
package hana.singkaraoke.team.downloadManager.database.elements;

import android.content.ContentValues;
import android.database.Cursor;

import hana.singkaraoke.team.downloadManager.database.constants.CHUNKS;

public class Chunk {
    public int id=0;
    public int task_id;
    public long begin;
    public long end;
    public boolean completed;

    public Chunk(int task_id){
        this.task_id = task_id;
    }

    public ContentValues converterToContentValues(){
        ContentValues values = new ContentValues();
        // An id of 0 is treated as unset and left out of the values; any other id is written with
        // the row.
        if (id != 0)
        values.put(CHUNKS.COLUMN_ID, id);
        values.put(CHUNKS.COLUMN_TASK_ID, task_id);
        values.put(CHUNKS.COLUMN_BEGIN, begin);
        values.put(CHUNKS.COLUMN_END, end);
        values.put(CHUNKS.COLUMN_COMPLETED, completed);
        return values;
    }

    /**
     * The cursor must sit on a row and include all five columns, because getColumnIndex returns -1
     * for a column that is missing.
     */
    public void cursorToChunk(Cursor cr){
        id = cr.getInt(cr.getColumnIndex(CHUNKS.COLUMN_ID));
        task_id= cr.getInt(cr.getColumnIndex(CHUNKS.COLUMN_TASK_ID));
        begin= cr.getLong(cr.getColumnIndex(CHUNKS.COLUMN_BEGIN));
        end= cr.getLong(cr.getColumnIndex(CHUNKS.COLUMN_END));
        // SQLite keeps the boolean as a number, so it is read back as an int; any value above 0
        // reads as true.
        completed = cr.getInt(cr.getColumnIndex(CHUNKS.COLUMN_COMPLETED)) > 0;
    }
}
