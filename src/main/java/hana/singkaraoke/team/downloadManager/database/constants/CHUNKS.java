/*
 * Column names of the chunks table, used by Chunk when it builds ContentValues and when it reads
 * cursors.
 */
package hana.singkaraoke.team.downloadManager.database.constants;

public class CHUNKS
{
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TASK_ID = "task_id";
    public static final String COLUMN_BEGIN = "begin";
    public static final String COLUMN_END = "end";
    public static final String COLUMN_COMPLETED = "completed";
}
