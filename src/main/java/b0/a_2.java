/*
 * Static helpers used by the rest of the app: UTF-8 text reads from bundled assets and from the
 * app's files folder, a whole-file write into that folder, a WebView request handler that serves
 * those files under the host address, and date and prayer-time tools. The i, l and o methods each
 * build a Calendar and hand it to parts, which passes the Gregorian fields to h to get the Jalali
 * date. b, g, k and j turn those numbers into Persian text. Each I/O helper catches every
 * exception and reports failure as null or 0.
 */
package b0;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class a_2 {

    // the base URL that index gives the error page and that the page loads with load_data / load_memory
    static final String host = "https://www.app-host.example/";

    public static String d(Context context, String path) {
        try {
            // Reads in 1 KB chunks until read returns -1 and decodes only at the end, so a UTF-8
            // character split across two chunks still decodes whole; a missing asset gives null.
            InputStream in = context.getAssets().open(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int len = in.read(buffer); len != -1; len = in.read(buffer)) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static String e(Context context, String name) {
        try {
            return new String(Files.readAllBytes(new File(context.getFilesDir(), name).toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static int f(Context context, String name, String data) {
        try {
            // Opening the stream truncates an existing file, so each call replaces the whole
            // content; a name whose folder does not exist fails here and returns 0.
            FileOutputStream fos = new FileOutputStream(new File(context.getFilesDir(), name));
            fos.write(data.getBytes(StandardCharsets.UTF_8));
            fos.close();
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    // answers app-host requests from the app's files, where downloads land
    public static WebResourceResponse n(Context context, WebResourceRequest request) {
        try {
            Uri uri = request.getUrl();
            // Returning null for any URL outside the host address lets the WebView fetch it
            // normally.
            if (!uri.toString().startsWith(host)) {
                return null;
            }
            String path = uri.getPath();
            File file = new File(context.getFilesDir(), path);
            // Comparing canonical paths refuses a path whose .. segments lead out of the files
            // folder, and the added separator stops a sibling folder whose name merely begins the
            // same way from matching.
            if (!file.isFile() || !file.getCanonicalPath().startsWith(context.getFilesDir().getCanonicalPath() + File.separator)) {
                return null;
            }
            // With no dot, lastIndexOf is -1 and the whole path becomes the extension, which
            // normally yields no MIME type.
            String extension = path.substring(path.lastIndexOf('.') + 1);
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            return new WebResourceResponse(mime, "UTF-8", new FileInputStream(file));
        } catch (Exception e) {
            return null;
        }
    }

    // Gregorian (month 1-12) to Jalali {year, month, day}
    public double[] h(int year, int month, int day) {
        int[] before = new int[]{0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        // Counting leap days through y2 includes this year's February 29 only once the date is
        // past February.
        int y2 = (month > 2) ? (year + 1) : year;
        int days = 355666 + (365 * year) + ((y2 + 3) / 4) - ((y2 + 99) / 100) + ((y2 + 399) / 400) + day + before[month - 1];
        // 12053 days are 33 years of 365 days plus 8 leap days, so each whole block adds 33 years;
        // 1461 days then add 4 years each.
        int jy = -1595 + (33 * (days / 12053));
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        // Past the first 366 days of a four-year block, the rest splits into 365-day years after
        // one extra day is taken off.
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        // The first six months have 31 days (186 in all) and the rest have 30, so days 185 gives
        // 6/31 and days 186 gives 7/1.
        int jm = (days < 186) ? 1 + days / 31 : 7 + (days - 186) / 30;
        int jd = 1 + ((days < 186) ? days % 31 : (days - 186) % 30);
        return new double[]{jy, jm, jd};
    }

    public static String b(int dayOfWeek) {
        // Calendar.DAY_OF_WEEK is 1 for Sunday, so the list starts on Sunday and only 1 to 7 are
        // valid.
        String[] names = new String[]{"یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه", "پنجشنبه", "جمعه", "شنبه"};
        return names[dayOfWeek - 1];
    }

    public static String g(int month) {
        String[] names = new String[]{"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
        return names[month - 1];
    }

    public static String k(int month) {
        String[] names = new String[]{"حمل", "ثور", "جوزا", "سرطان", "اسد", "سنبله", "میزان", "عقرب", "قوس", "جدی", "دلو", "حوت"};
        return names[month - 1];
    }

    public static String j(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            // Shifts each ASCII digit onto the Persian digits that start at ۰, so 1405 becomes
            // ۱۴۰۵; other characters are kept.
            sb.append((c >= '0' && c <= '9') ? (char) ('۰' + c - '0') : c);
        }
        return sb.toString();
    }

    public static Object[] i() {
        return parts(Calendar.getInstance());
    }

    public static Object[] l() {
        return parts(Calendar.getInstance(TimeZone.getTimeZone("GMT")));
    }

    public static Object[] o(long millis) {
        Calendar calendar = Calendar.getInstance();
        // Reads the millis in the default zone; in Tehran, 1774040430000 gives 00:30:30 on 21
        // March 2026, which is Jalali 1405-1-1.
        calendar.setTimeInMillis(millis);
        return parts(calendar);
    }

    // Jalali year, month, day, Gregorian year, month, day, hour, minute, second
    private static Object[] parts(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, while h and the output use 1 to 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        double[] sh = new a_2().h(year, month, day);
        return new Object[]{(int) sh[0], (int) sh[1], (int) sh[2], year, month, day,
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)};
    }

    // fajr, sunrise, dhuhr, asr, sunset, maghrib, isha as "HH:MM": Tehran's Institute of Geophysics
    public static String[] m(int year, int month, int day, double lat, double lon, double zone) {
        double[] angle = new double[]{17.7, 0.833, 0, 0, 0.833, 4.5, 14};
        double[] guess = new double[]{5, 6, 12, 13, 18, 18, 18};
        // The Julian day formula below needs January and February counted as months 13 and 14 of
        // the previous year.
        if (month <= 2) {
            year -= 1;
            month += 12;
        }
        double a = Math.floor(year / 100.0);
        double jd = Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + 2 - a + Math.floor(a / 4) - 1524.5 - lon / 360;
        double sinLat = Math.sin(Math.toRadians(lat));
        double cosLat = Math.cos(Math.toRadians(lat));
        String[] times = new String[7];
        for (int p = 0; p < 7; p++) {
            // Days since J2000 at this time's rough hour, so the sun is placed separately for each
            // of the seven times.
            double t = jd + guess[p] / 24 - 2451545.0;
            double g = Math.toRadians(357.529 + 0.98560028 * t);
            double q = 280.459 + 0.98564736 * t;
            double L = Math.toRadians(q + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g));
            double e = Math.toRadians(23.439 - 0.00000036 * t);
            double ra = Math.toDegrees(Math.atan2(Math.cos(e) * Math.sin(L), Math.cos(L))) / 15;
            double eqt = q / 15 - ra;
            double decl = Math.asin(Math.sin(e) * Math.sin(L));
            double noon = 12 - eqt;
            noon -= 24 * Math.floor(noon / 24);
            double x = angle[p];
            if (p == 3) {
                // Asr's altitude is where a shadow equals the object plus its noon shadow; the
                // minus sign puts it in the same below-horizon form as the other angles.
                x = -Math.toDegrees(Math.atan(1 / (1 + Math.tan(Math.abs(Math.toRadians(lat) - decl)))));
            }
            // Hour angle in hours; where the sun never reaches x, acos gives NaN, Math.round makes
            // that 0 and the time prints as 00:00.
            double T = Math.toDegrees(Math.acos((-Math.sin(Math.toRadians(x)) - Math.sin(decl) * sinLat) / (Math.cos(decl) * cosLat))) / 15;
            double time = (p == 2) ? noon : (p < 2) ? noon - T : noon + T;
            int minutes = (int) Math.round((time + zone - lon / 15) * 60);
            // Wraps a negative remainder too, so -30 becomes 1410, printed as 23:30.
            minutes = ((minutes % 1440) + 1440) % 1440;
            // Locale.US keeps the digits ASCII whatever the device locale is.
            times[p] = String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
        }
        return times;
    }
}
