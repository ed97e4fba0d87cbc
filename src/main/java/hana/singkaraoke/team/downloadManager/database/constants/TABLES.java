package hana.singkaraoke.team.downloadManager.database.constants;

/**
 *
 * String containing table names for database connection
 */
public final class  TABLES {
    public static final String TASKS = "tasks";
    /**
     * This is a table name, separate from the CHUNKS class that holds column-name constants.
     */
    public static final String CHUNKS = "chunks";
}
