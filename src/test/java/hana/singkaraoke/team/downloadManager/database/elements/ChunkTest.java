/*
 * Checks how Chunk converts to ContentValues and reads itself back from a cursor row.
 */
package hana.singkaraoke.team.downloadManager.database.elements;

import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static hana.singkaraoke.team.downloadManager.database.constants.CHUNKS.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChunkTest {

    @Test
    public void valuesAndCursor() {
        Chunk c = new Chunk(8);
        // Straight after construction the values lack a COLUMN_ID key; once id is set to 3 they
        // carry it.
        assertFalse(c.converterToContentValues().containsKey(COLUMN_ID));
        c.id = 3;
        assertEquals(3, (int) c.converterToContentValues().getAsInteger(COLUMN_ID));

        MatrixCursor m = new MatrixCursor(new String[]{COLUMN_ID, COLUMN_TASK_ID, COLUMN_BEGIN, COLUMN_END, COLUMN_COMPLETED});
        // completed is stored as an integer: 2 must read as true and 0 as false.
        m.addRow(new Object[]{5, 9, 10L, 20L, 2});
        m.addRow(new Object[]{6, 9, 20L, 30L, 0});
        m.moveToFirst();
        // cursorToChunk reads the row the cursor is on, so the cursor is moved first; the same
        // Chunk is reused and overwritten for the second row.
        c.cursorToChunk(m);
        assertEquals(5, c.id);
        assertEquals(9, c.task_id);
        assertEquals(20L, c.end);
        assertTrue(c.completed);
        m.moveToNext();
        c.cursorToChunk(m);
        assertFalse(c.completed);
    }
}
