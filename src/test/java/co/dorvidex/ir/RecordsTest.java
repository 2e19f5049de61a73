/*
 * Exercises the bridge's record table: create it, insert rows tagged with a type, read them as a
 * JSON array, update and delete by ID, empty it, and fail without a table.
 */
package co.dorvidex.ir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

// Records in Totall_Dorvidex_Database.db.
public class RecordsTest extends AppTest {

    /**
     * Everything but the title and type is fixed filler; the third value returns as c3, the type
     * as c11, and the result is 1 on success and 0 on failure.
     */
    int insert(String title, String type) {
        return elzInv.Insert_table("1", title, "1800000000000", "4", "5", "6", "7", "8", "9", "10", type);
    }

    @Test
    public void recordsAreKeptReadByTypeUpdatedAndDeleted() throws Exception {
        assertEquals(1, elzInv.create_table());
        assertEquals("0", elzInv.Read_table("event"));
        assertEquals(1, insert("تولد", "user-event"));
        assertEquals(1, insert("یادداشت", "note"));
        assertEquals(1, insert("سفر", "event"));

        // Reading "event" returns the "user-event" and "event" rows but not the note, so the type
        // match is not exact.
        JSONArray events = new JSONArray(elzInv.Read_table("event"));
        assertEquals(2, events.length());
        JSONObject first = events.getJSONObject(0);
        assertEquals("1", first.getString("ID"));
        assertEquals("تولد", first.getString("c2"));
        assertEquals("1800000000000", first.getString("c3"));
        assertEquals("user-event", first.getString("c11"));

        assertEquals(1, elzInv.Update_table("1", "1", "عروسی", "1800000000000", "4", "5", "6", "7", "8", "9", "10", "user-event"));
        assertEquals("عروسی", new JSONArray(elzInv.Read_table("user-event")).getJSONObject(0).getString("c2"));

        assertEquals(1, elzInv.Delete_ID("1"));
        // With row 1 deleted and row 2 a note, the first "event" row is ID 3.
        assertEquals("3", new JSONArray(elzInv.Read_table("event")).getJSONObject(0).getString("ID"));

        assertEquals(1, elzInv.Delete_table());
        assertEquals("0", elzInv.Read_table("note"));
        insert("سفر", "event");
        // The insert after Delete_table succeeds and gets ID 1, so the table stays usable and
        // numbering restarts.
        assertEquals("1", new JSONArray(elzInv.Read_table("event")).getJSONObject(0).getString("ID"));
    }

    @Test
    public void insertWithoutTheTableFailsWithAToast() {
        assertEquals(0, insert("تولد", "event"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("no such table"));
    }
}
