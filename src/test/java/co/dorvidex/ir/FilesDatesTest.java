/*
 * Checks the bridge against known answers: year ends for the Jalali conversion, a fixed moment in
 * Tehran, and prayer times for two places, with the file helpers checked for overwrite, delete and
 * a missing folder.
 */
package co.dorvidex.ir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.TimeZone;

import org.junit.Test;

// App files, dates and prayer times.
public class FilesDatesTest extends AppTest {

    @Test
    public void filesAreWrittenReadAndDeleted() {
        assertEquals(activity.getFilesDir().toString(), elzInv.FilesDir());
        assertEquals(1, elzInv.write_file("notes.txt", "یادداشت"));
        // Writing again replaces the text instead of appending to it.
        assertEquals(1, elzInv.write_file("notes.txt", "یادداشت ۲"));
        assertEquals("یادداشت ۲", elzInv.read_file("notes.txt"));
        assertEquals(1, elzInv.exist_file("notes.txt"));
        assertEquals(1, elzInv.delete_file("notes.txt"));
        assertEquals(0, elzInv.exist_file("notes.txt"));
        assertNull(elzInv.read_file("notes.txt"));
        // A name inside a folder that does not exist gives 0.
        assertEquals(0, elzInv.write_file("no-such-folder/notes.txt", "x"));
    }

    @Test
    public void gregorianDaysBecomeJalali() {
        assertEquals("1405-1-1", elzInv.mi_to_sh(2026, 3, 21));
        // 1404 ends on Esfand 29 while the leap year 1403 has Esfand 30, so 20 March starts 1403
        // in 2024 but is its last day in 2025.
        assertEquals("1404-12-29", elzInv.mi_to_sh(2026, 3, 20));
        assertEquals("1403-12-30", elzInv.mi_to_sh(2025, 3, 20));
        assertEquals("1403-1-1", elzInv.mi_to_sh(2024, 3, 20));
        assertEquals("1405-9-20", elzInv.mi_to_sh(2026, 12, 11));
        assertEquals("1378-10-11", elzInv.mi_to_sh(2000, 1, 1));
    }

    @Test
    public void momentsAreSplitInTheDeviceZoneAndInGmt() {
        // Changes the JVM default zone, which set_date and date read.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tehran"));
        // 2026-03-20 21:00:30 GMT is 2026-03-21 00:30:30 in Tehran
        assertEquals("1405-1-1-2026-3-21-0-30-30", elzInv.set_date(1774040430000L));
        // Zone id and its raw offset in milliseconds: 3.5 hours is 12600000.
        assertEquals("Asia/Tehran-12600000", elzInv.timezone());

        long before = System.currentTimeMillis();
        String local = elzInv.date();
        String gmt = elzInv.gmtdate();
        long after = System.currentTimeMillis();
        // The clock can tick between reads, so the answer must match the split of either bound.
        assertTrue(local, Arrays.asList(elzInv.set_date(before), elzInv.set_date(after)).contains(local));
        TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
        assertTrue(gmt, Arrays.asList(elzInv.set_date(before), elzInv.set_date(after)).contains(gmt));
    }

    @Test
    public void prayerTimesOfAPlaceAndDay() {
        // Tehran with zone 3.5; the order is fajr, sunrise, dhuhr, asr, sunset, maghrib, isha.
        assertEquals("04:43-06:07-12:12-15:39-18:17-18:35-19:22", elzInv.oghat(2026, 3, 21, 35.6892, 51.3890, 3.5));
        assertEquals("05:27-06:50-11:58-14:47-17:05-17:24-18:11", elzInv.oghat(2026, 12, 21, 29.61, 52.5425, 3.5));
    }
}
