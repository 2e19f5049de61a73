/*
 * Calls the bridge methods that reach the platform and checks, through Robolectric's shadows, what
 * each one starts, requests or returns. Events stands in for the calendar provider with one static
 * row, and started pops the next intent the activity launched, so each check reads the intent from
 * the call just before it. Several bridge calls also record their action in intent.txt, which the
 * tests read back through read_file.
 */
package co.dorvidex.ir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.UiModeManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.view.WindowInsetsController;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

// The device's calendar, permissions and settings screens, update install, messages, device facts and the window.
public class DeviceTest extends AppTest {

    // Robolectric's stand-in for the device's calendar provider
    public static class Events extends ContentProvider {
        /**
         * Shared by every test and never reset on its own; null makes the cursor come back empty.
         */
        static Object[] row;

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // MatrixCursor uses the caller's projection, so row must hold exactly one value per
            // requested column, in order, or addRow throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (row != null) {
                cursor.addRow(row);
            }
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Each call removes and returns the oldest started intent not yet read, or null when none is
     * left.
     */
    Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void calendarEventsAreReadAndOpened() throws Exception {
        // With no calendar provider registered, the bridge answers with the text null, as it does
        // for the empty cursor next.
        assertEquals("null", elzInv.Cal_Ev_Re());
        Robolectric.setupContentProvider(Events.class, CalendarContract.AUTHORITY);
        Events.row = null;
        assertEquals("null", elzInv.Cal_Ev_Re());
        // Fourteen values in the bridge's column order; the color 0x80102030 comes back as its
        // red, green, blue and alpha bytes 0x10, 0x20, 0x30 and 0x80, giving 16-32-48-128.
        Events.row = new Object[]{5L, "جلسه", "دفتر", 1000L, 2000L, 0x80102030, "me@x", 0L, "0", "me", "LOCAL", "me@x", "0", "1"};
        JSONObject event = new JSONArray(elzInv.Cal_Ev_Re()).getJSONObject(0);
        assertEquals(5, event.getLong("id"));
        assertEquals("جلسه", event.getString("title"));
        assertEquals(2000, event.getLong("end"));
        assertEquals("16-32-48-128", event.getString("color"));
        assertEquals("1", event.getString("HAS_ALARM"));

        // Calendar_Set opens the calendar app's insert screen with the text as description, and
        // records its own name in intent.txt.
        elzInv.Calendar_Set(2026, 11, 20, 9, 30, "یادآوری");
        Intent insert = started();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.getData());
        assertEquals("یادآوری", insert.getStringExtra(CalendarContract.Events.DESCRIPTION));
        assertEquals("Calendar_Set", elzInv.read_file("intent.txt"));

        // Calendar_Edit views the event with that id in the calendar app.
        elzInv.Calendar_Edit(5);
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://com.android.calendar/events/5", view.getDataString());
    }

    @Test
    public void permissionsAndSettingsScreens() {
        String calendar = "android.permission.READ_CALENDAR";
        // Permi_Check gives 1 for a granted permission and 0 otherwise.
        assertEquals(0, elzInv.Permi_Check(calendar));
        shadowOf(activity.getApplication()).grantPermissions(calendar);
        assertEquals(1, elzInv.Permi_Check(calendar));

        // The request code passes through unchanged, and the requested permission's name is what
        // goes into intent.txt.
        elzInv.Perm_Query("android.permission.POST_NOTIFICATIONS", 3);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(3, request.requestCode);
        assertEquals("android.permission.POST_NOTIFICATIONS", request.requestedPermissions[0]);
        assertEquals("android.permission.POST_NOTIFICATIONS", elzInv.read_file("intent.txt"));

        elzInv.Perm_Intent(Settings.ACTION_SETTINGS);
        assertEquals(Settings.ACTION_SETTINGS, started().getAction());
        // Perm_Intent_app points the screen at this app with a package: URI, while
        // Perm_Intent_app_extra puts the package name into the extra named by its second argument.
        elzInv.Perm_Intent_app(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        assertEquals("package:co.dorvidex.ir", started().getDataString());
        elzInv.Perm_Intent_app_extra(Settings.ACTION_APP_NOTIFICATION_SETTINGS, Settings.EXTRA_APP_PACKAGE);
        assertEquals("co.dorvidex.ir", started().getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, elzInv.read_file("intent.txt"));
    }

    @Test
    public void deviceAllowancesAreReported() {
        // Each allowance starts off in Robolectric and turns on once the matching shadow grants
        // it.
        assertFalse(elzInv.Perm_PackageInstall());
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        assertTrue(elzInv.Perm_PackageInstall());

        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        assertEquals(0, elzInv.Alarm_Perm_check());
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        assertEquals(1, elzInv.Alarm_Perm_check());

        assertFalse(elzInv.battry());
        shadowOf(activity.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations("co.dorvidex.ir", true);
        assertTrue(elzInv.battry());
    }

    @Test
    public void installOffersTheFileThroughTheProvider() {
        // A name with no file under the files folder ends in the error toast.
        elzInv.Install("missing.apk", 0);
        assertEquals("خطا در عملیات بروز رسانی، مجددا تلاش کنید.", ShadowToast.getTextOfLatestToast());

        elzInv.write_file("update.apk", "apk");
        // The file is offered through the app's FileProvider under the files path, with read
        // access granted to the receiver, and the activity then finishes.
        elzInv.Install("update.apk", 0);
        Intent install = started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://co.dorvidex.ir.provider/files/update.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Exact equality, so no flags beyond these two may be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void toastsShowTheirText() {
        elzInv.Toast("کوتاه");
        assertEquals("کوتاه", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        elzInv.LToast("بلند");
        assertEquals("بلند", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void deviceFacts() {
        assertEquals(Build.VERSION.SDK_INT, elzInv.Android_Type());
        assertEquals(8, elzInv.Version());
        // Robolectric supplies an active network by default, so Network gives 1; clearing it gives
        // 0.
        assertEquals(1, elzInv.Network());
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(0, elzInv.Network());
        // night mode counts only where the WebView supports FORCE_DARK, and Robolectric's does not
        RuntimeEnvironment.setQualifiers("+night");
        assertEquals(0, elzInv.dark_det());
    }

    @Test
    public void windowAndPageControls() {
        // goBack only navigates when the WebView can go back, so the shadow is told that it can.
        shadowOf(webView).setCanGoBack(true);
        elzInv.goBack();
        // Called only to drain the main looper so queued WebView work has run before the checks.
        page();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());

        elzInv.load_data("https://www.app-host.example/", "text/html", "utf-8", "<p>داده</p>");
        page();
        assertEquals("<p>داده</p>", shadowOf(webView).getLastLoadDataWithBaseURL().data);
        elzInv.load_memory("https://www.app-host.example/a.html");
        page();
        assertEquals("https://www.app-host.example/a.html", shadowOf(webView).getLastLoadedUrl());
        // After a URL off the app host is loaded, dXJs still reports the last app-host address.
        elzInv.load_memory("https://www.example.org/");
        page();
        elzInv.dXJs();
        assertEquals("dXJs('https://www.app-host.example/a.html')", page());

        elzInv.chrome("https://example.org/");
        assertEquals("https://example.org/", started().getDataString());
        elzInv.delete_cache();
        assertTrue(shadowOf(webView).wasClearCacheCalled());
        elzInv.webBackground();
        assertEquals(Color.WHITE, shadowOf(webView).getBackgroundColor());

        // With on, the window gets the light-status-bars appearance bit; the color values are not
        // checked here.
        elzInv.status_bar_color(10, 20, 30, "on");
        page();
        WindowInsetsController insets = activity.getWindow().getInsetsController();
        assertEquals(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, insets.getSystemBarsAppearance() & WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
        // theme_set(0) sets the app's night mode to yes through UiModeManager.
        elzInv.theme_set(0);
        page();
        assertEquals(UiModeManager.MODE_NIGHT_YES, shadowOf(activity.getSystemService(UiModeManager.class)).getApplicationNightMode());

        // Restarting finishes this activity and starts it again with the same intent it was
        // launched with.
        elzInv.app_restart();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getIntent(), started());
    }
}
