/*
 * Runs the app's single screen: a WebView that loads a bundled HTML page and gives that page
 * native features through a JavaScript bridge named elzInv. Page scripts call JsBridge methods for
 * several jobs: rows in one SQLite table, downloads into internal storage, system calendar events,
 * sensor readings, runtime permissions, status-bar and night-mode styling, and an ongoing date
 * notification. The activity reports lifecycle and permission events back to the page by calling
 * page functions by name through evaluateJavascript. Bridge calls arrive on a WebView worker
 * thread, so any step that touches views is posted with runOnUiThread, and the long downloads run
 * on their own threads and report through page callbacks. The static Notification_on posts the
 * notification and arms a one-shot alarm for the next midnight, and Notification_off undoes both.
 */
package co.dorvidex.ir;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.UiModeManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.CalendarContract;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Calendar;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity whose only view is a WebView. The JsBridge instance registered in onCreate is the
 * page's only way into native code.
 */
public class index extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Set in onCreate and cleared in onDestroy. The download threads check it for null before
     * calling into the page, because they can finish after the activity has gone.
     */
    WebView webView;
    /**
     * Created once in onCreate. Compass_start, Compass_stop, Compass_read, raw_accelerometer,
     * raw_magnetometer and rotation_read all work on this one instance.
     */
    a_2 sensors;
    /**
     * Holds the last toast shown by Toast or LToast, so the next call can cancel it and a new
     * message replaces the old one instead of queueing. It is null until the first toast, and the
     * try around cancel absorbs that case.
     */
    Toast toast;

    /**
     * Gives the back key to the page's backpress() function instead of the default back
     * navigation. When the script is posted, the page alone decides whether to leave, for example
     * by calling goBack or app_exit.
     */
    @Override
    public void onBackPressed() {
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    webView.evaluateJavascript("backpress()", null);
                }
            });
        } catch (Exception e) {
            // Reached only if posting the script throws. A script error inside backpress() never
            // comes back here, because evaluateJavascript runs asynchronously.
            super.onBackPressed();
        }
    }

    /**
     * Configures the WebView fully before loading anything. The settings, the bridge and the
     * client must all be in place before loadUrl, or the first page could run without elzInv or
     * without request interception.
     */
    @Override
    protected void onCreate(Bundle WII) {
        super.onCreate(WII);
        setContentView(R.layout.activity_index);
        webView = findViewById(R.id.web);
        sensors = new a_2();
        // Transparent, so the window background shows through until the page paints. webBackground
        // switches it to white when the page asks.
        webView.setBackgroundColor(Color.TRANSPARENT);
        // A fixed 100% text zoom keeps the page layout the same whatever the system font-size
        // setting is.
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // On Android 13 and later, algorithmic darkening is turned off so the page keeps its own
        // colors. The page learns the night state through dark_det and changes it through
        // theme_set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            webView.getSettings().setAlgorithmicDarkeningAllowed(false);
        }
        // Exposes every @JavascriptInterface method of JsBridge to page scripts as
        // elzInv.<method>. These calls run on a WebView worker thread, which is why the bridge
        // methods that touch views post their work.
        webView.addJavascriptInterface(new JsBridge(), "elzInv");
        webView.setWebViewClient(new WebViewClient() {

            // Only a failed main-frame load replaces the page. The HTML that b0.a_2.d returns for
            // HL/error.html is loaded under the app's https base URL, so its relative links
            // resolve against that host. Failures of sub-resources leave the current page in place
            // and only call its posterr() hook.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    String d = b0.a_2.d(getApplicationContext(), "HL/error.html");
                    webView.loadDataWithBaseURL("https://www.app-host.example/", d, "text/html", "utf-8", "https://www.app-host.example/");
                } else {
                    webView.evaluateJavascript("posterr()", null);
                }
            }

            // Every request the page makes, on a WebView background thread, goes through b0.a_2.n.
            // Whatever response it returns is served, and by the WebViewClient contract a null
            // result lets the WebView fetch the request normally.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return b0.a_2.n(getApplicationContext(), request);
            }

        });
        // The bundled asset w.html is the start page. Later navigations come from load_memory,
        // load_data or goBack.
        webView.loadUrl("file:///android_asset/HL/w.html");
    }


    /**
     * Clearing the field lets the download threads' null checks skip page callbacks once the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            webView = null;
        } catch (Exception e) {
        }
    }

    /**
     * Forwards the pause to the page's onPause(). Lifecycle callbacks already arrive on the UI
     * thread, so runOnUiThread runs the Runnable at once.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    webView.evaluateJavascript("onPause()", null);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Reports the outcome of a request started by Perm_Query in two ways. It passes a JSON record
     * to b0.a_2.f under permision.txt, and it calls the page's permission(name, code, result,
     * runtime). Only the first permission and first grant result are read, which matches
     * Perm_Query because it always asks for exactly one. An empty array, as from a cancelled
     * request, throws and is swallowed in both blocks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            JSONObject jsonObject = new JSONObject();
            // True when the system would show a rationale, that is, after a denial without "don't
            // ask again". It is false otherwise, including after a permanent denial.
            String shouldShowRequestPermissionRationale = String.valueOf(androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]));
            String name = permissions[0];
            String code = Integer.toString(requestCode);
            // grantResults[0] is PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so result is
            // the text "0" or "-1".
            String result = Integer.toString(grantResults[0]);
            jsonObject.put("name", name);
            jsonObject.put("code", code);
            jsonObject.put("result", result);
            jsonObject.put("runtime", shouldShowRequestPermissionRationale);
            String jsonString = jsonObject.toString();
            b0.a_2.f(getApplicationContext(), "permision.txt", jsonString);
        } catch (Exception e) {
        }

        // The page callback has its own try and recomputes every value, so it does not depend on
        // the JSON block succeeding.
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    String shouldShowRequestPermissionRationale = String.valueOf(androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(index.this, permissions[0]));
                    String name = permissions[0];
                    String code = Integer.toString(requestCode);
                    String result = Integer.toString(grantResults[0]);
                    // Each value is placed inside single quotes. For example, a granted camera
                    // request with code 5 gives
                    // permission('android.permission.CAMERA','5','0','false').
                    webView.evaluateJavascript("permission('" + name + "','" + code + "','" + result + "','" + shouldShowRequestPermissionRationale + "')", null);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Forwards the resume to the page's onResume(). This also fires on first start, right after
     * onCreate has only begun loading w.html.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    webView.evaluateJavascript("onResume()", null);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Called when the user leaves by choice, such as pressing Home, but not when another activity
     * takes over on its own. The page learns of it through backhome().
     */
    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    webView.evaluateJavascript("backhome()", null);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Posts notification id 1, then arms a one-shot alarm for just after the next midnight that
     * broadcasts to Ncrone. It is static and takes a Context so it can run without this activity,
     * and the bridge method of the same name calls it with the application context. It always
     * returns 1; a failure throws out instead. Because the alarm is one-shot, the notification
     * text changes only if this method is called again.
     */
    static int Notification_on(Context context) {


        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so it is incremented to the 1 to 12 month passed to
        // b0.a_2.h and b0.a_2.m. For example, March reads as 2 and is passed as 3.
        month++;
        int d3 = calendar.get(Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). The text b0.a_2.b returns for it leads
        // the title.
        int d2 = calendar.get(Calendar.DAY_OF_WEEK);
        String d1 = b0.a_2.b(d2);
        b0.a_2 sh = new b0.a_2();
        // The title uses g in the order g[2], g[1], g[0], and g[2] also picks the icon. mi_to_sh
        // returns the same three values in index order.
        double[] g = sh.h(year, month, d3);

        String k = b0.a_2.j(Integer.toString((int) g[2]));
        String k1 = b0.a_2.g((int) g[1]);
        String k2 = b0.a_2.j(Integer.toString((int) g[0]));
        // The three parts are joined with two spaces. The weekday text is then prepended with an
        // Arabic comma and two spaces.
        String kt = k + "  " + k1 + "  " + k2;
        String text = d1 + "،  " + kt;

        // Each of the three flags follows the same rule. "on" sets it true, while "off" or any
        // other value leaves it false. A null result from b0.a_2.e throws NullPointerException
        // into the empty catch, which also leaves it false.
        boolean lock = false;
        String nm = b0.a_2.e(context, "lock-notification.txt");
        try {
            if (nm.equals("on")) {
                lock = true;
            } else if (nm.equals("off")) {
                lock = false;
            }
        } catch (Exception e) {
        }

        boolean falaki = false;
        String fk = b0.a_2.e(context, "falaki-notification.txt");
        try {
            if (fk.equals("on")) {
                falaki = true;
            } else if (fk.equals("off")) {
                falaki = false;
            }
        } catch (Exception e) {
        }

        // With falaki on, the title adds b0.a_2.k of g[1] in parentheses after the g[1] text. For
        // example, parts A, B, C and D render as "A  B ( C )   D".
        if (falaki) {
            String rta = b0.a_2.j(Integer.toString((int) g[2]));
            String rtb = b0.a_2.g((int) g[1]);
            String rtc = b0.a_2.k((int) g[1]);
            String rtd = b0.a_2.j(Integer.toString((int) g[0]));
            String re = rta + "  " + rtb + " ( " + rtc + " )   " + rtd;
            text = d1 + "،  " + re;
        }

        boolean oghwat = false;
        String rk = b0.a_2.e(context, "oghwat-notification.txt");
        try {
            if (rk.equals("on")) {
                oghwat = true;
            } else if (rk.equals("off")) {
                oghwat = false;
            }
        } catch (Exception e) {
        }

        // rs stays empty unless oghwat is on and oghwat-theme.txt holds "1" or "2".
        String rs = "";
        if (oghwat) {
            String theme = b0.a_2.e(context, "oghwat-theme.txt");
            String gnam = b0.a_2.e(context, "oghwat-name.txt");
            String loc = b0.a_2.e(context, "oghwat-coor.txt");
            // The stored value must be "lat-lon" with both numbers non-negative, for example
            // "12.5-40.25", because '-' is also the separator. An unparsable value throws out of
            // the method before anything is posted.
            String[] s2 = loc.split("-");
            double lat = Double.parseDouble(s2[0]);
            double lon = Double.parseDouble(s2[1]);
            // 3.5 goes into the last parameter of b0.a_2.m, which oghat exposes to the page as zh.
            // Only entries 0, 2 and 5 of the result are used here, while oghat returns entries 0
            // to 6.
            String[] r3 = b0.a_2.m(year, month, d3, lat, lon, 3.5);

            String oh1 = b0.a_2.j(r3[0]);
            String oh2 = b0.a_2.j(r3[2]);
            String oh3 = b0.a_2.j(r3[5]);

            // Theme "1" puts the name and each of the three values on separate lines. Theme "2",
            // built just below, puts the name on one line and all three values on the next.
            String ths = "\n" + gnam + "\nاذان صبح امروز     " + oh1 + "\nاذان ظهر     " + oh2 + "\nاذان مغرب     " + oh3;
            if (theme.equals("1")) {
                rs = ths;
            }
            String tht = gnam + "\nامروز  اذان صبح " + oh1 + "   ظهر " + oh2 + "   مغرب " + oh3;
            if (theme.equals("2")) {
                rs = tht;
            }
        }

        Notification.Builder builder;
        // The channel id given here must equal the channel created below. Creating the channel
        // before notify is the order that matters, not creating it before the builder.
        builder = new Notification.Builder(context, "dorvidex");

        // The small icon is found by name: "a" followed by g[2], so 17 gives drawable a17.
        // getIdentifier returns 0 when no drawable has that name.
        String gg = "a" + Integer.toString((int) g[2]);
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier(gg, "drawable", context.getPackageName());
        builder.setSmallIcon(resourceId);
        // An ongoing notification cannot be swiped away. Notification_off removes it.
        builder.setOngoing(true);
        // With lock on, the notification shows in full on the lock screen. Otherwise
        // VISIBILITY_SECRET hides it there entirely.
        if (lock) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        } else {
            builder.setVisibility(Notification.VISIBILITY_SECRET);
        }

        // Tapping the notification opens this activity as the launcher would. FLAG_IMMUTABLE is
        // required when targeting Android 12 or later, and FLAG_UPDATE_CURRENT updates the
        // existing PendingIntent with request code 0.
        Intent i = new Intent(context, index.class);
        i.setAction(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent pi = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pi);


        builder.setContentTitle(text);
        Notification.BigTextStyle res = new Notification.BigTextStyle();
        res.bigText(rs);
        builder.setStyle(res);
        String name = "dorvidex";
        // When the channel already exists, createNotificationChannel only updates its name and
        // description, so the daily repeat keeps the original importance. IMPORTANCE_LOW posts
        // without sound.
        NotificationChannel mChannel = new NotificationChannel(name, name, NotificationManager.IMPORTANCE_LOW);
        mChannel.setDescription(name);
        mChannel.setShowBadge(false);
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(mChannel);
        // The fixed id 1 means each call replaces the previous notification, and Notification_off
        // cancels the same id.
        notificationManager.notify(1, builder.build());

        Intent myIntent = new Intent(context, Ncrone.class);
        // Request code 0, the Ncrone target and these flags must stay identical in
        // Notification_off, which rebuilds this PendingIntent to cancel the alarm. An alarm set
        // with an equal PendingIntent replaces the earlier one, so at most one is pending.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, PendingIntent.FLAG_CANCEL_CURRENT|PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);

        // The target is tomorrow at 00:00:01 local time. A call at 22:40 on the 9th fires at
        // 00:00:01 on the 10th, one second after the date has changed.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(System.currentTimeMillis());
        calendar1.add(Calendar.DAY_OF_MONTH, 1);
        calendar1.set(Calendar.HOUR_OF_DAY, 0);
        calendar1.set(Calendar.MINUTE, 0);
        calendar1.set(Calendar.SECOND, 1);
        calendar1.set(Calendar.MILLISECOND, 0);

        // From Android 12, exact alarms need a user-granted permission. Without it the inexact set
        // is used, which the system may deliver late, so the date can lag after midnight.
        // Alarm_Perm_check reports the same canScheduleExactAlarms state to the page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            boolean s = alarmManager.canScheduleExactAlarms();
            if (!s) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), pendingIntent);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), pendingIntent);
            }
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), pendingIntent);
        }

        return 1;
    }

    public class JsBridge {

        /**
         * Returns 1 only on Android 12 and later when exact alarms are allowed. Below Android 12
         * it returns 0, while Notification_on calls setExact there without any check, so the page
         * should read Android_Type as well.
         */
        @JavascriptInterface
        public int Alarm_Perm_check() {
            int r = 0;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    boolean s = alarm.canScheduleExactAlarms();
                    if (s) {
                        r = 1;
                    }
                }
            } catch (Exception e) {
            }
            return r;
        }

        @JavascriptInterface
        public int Android_Type() {
            int result = 0;
            try {
                result = Build.VERSION.SDK_INT;
            } catch (Exception e) {
            }
            return result;
        }

        @JavascriptInterface
        public void Bdownload_http(final String address, final String name, final int timeout, final int https) {
            try {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean done = false;
                        try {
                            URL url = new URL(address);
                            if (https == 0) {
                                // download to a temporary file, then move it into place
                                String name1 = "K" + name;
                                // The temporary name is the target with a K prefix, so data.json
                                // downloads as Kdata.json. A partial download therefore never
                                // overwrites the existing file under its real name.
                                File f = new File(getFilesDir(), name1);
                                // Removes a temporary file left by an earlier failed attempt
                                // before writing a new one.
                                if (f.exists()) {
                                    f.delete();
                                    f = new File(getFilesDir(), name1);
                                }
                                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                                urlConnection.setRequestMethod("GET");
                                urlConnection.setDoInput(true);
                                urlConnection.setConnectTimeout(timeout);
                                urlConnection.connect();
                                // Only exactly 200 counts as success. Any other status leaves done
                                // false, and nothing is written or moved.
                                if (urlConnection.getResponseCode() == 200) {
                                    InputStream in = urlConnection.getInputStream();
                                    byte[] buffer = new byte[1024];
                                    FileOutputStream fos = new FileOutputStream(f);
                                    // Copies in 1 KB chunks until read returns -1 at end of
                                    // stream. Only len bytes of each chunk are written, since the
                                    // last read is usually short.
                                    for (int len = in.read(buffer); len != -1; len = in.read(buffer)) {
                                        fos.write(buffer, 0, len);
                                    }
                                    fos.close();
                                    in.close();
                                    urlConnection.disconnect();
                                    Path source = Paths.get(f.getPath());
                                    Path newdir = source.resolveSibling(name);
                                    // The atomic rename swaps the finished file in under its real
                                    // name in one step, so readers see either the old file or the
                                    // complete new one.
                                    Files.move(source, newdir, StandardCopyOption.ATOMIC_MOVE);
                                    done = true;

                                }
                            }
                            if (https == 1) {
                                String name1 = "K" + name;
                                File f = new File(getFilesDir(), name1);
                                if (f.exists()) {
                                    f.delete();
                                    f = new File(getFilesDir(), name1);
                                }
                                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                                urlConnection.setRequestMethod("GET");
                                urlConnection.setDoInput(true);
                                urlConnection.setConnectTimeout(timeout);
                                urlConnection.connect();
                                if (urlConnection.getResponseCode() == 200) {
                                    InputStream in = urlConnection.getInputStream();
                                    byte[] buffer = new byte[1024];
                                    FileOutputStream fos = new FileOutputStream(f);
                                    for (int len = in.read(buffer); len != -1; len = in.read(buffer)) {
                                        fos.write(buffer, 0, len);
                                    }
                                    fos.close();
                                    in.close();
                                    urlConnection.disconnect();
                                    Path source = Paths.get(f.getPath());
                                    Path newdir = source.resolveSibling(name);
                                    Files.move(source, newdir, StandardCopyOption.ATOMIC_MOVE);
                                    done = true;
                                }
                            }
                        } catch (Exception e) {
                        } finally {
                            // finally runs after success, a non-200 response or an exception. The
                            // page therefore gets exactly one callback per call, unless onDestroy
                            // has already cleared webView. done is copied into a final local so
                            // the inner Runnable can read it.
                            final boolean finished = done;
                            b0.a_2.f(getApplicationContext(), "single_thread_download.txt", String.valueOf(finished));
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if (webView != null) {
                                        webView.evaluateJavascript("single_thread_download(" + finished + ")", null);
                                    }
                                }
                            });
                        }


                    }
                }).start();

            } catch (Exception e) {
                // Reached only if creating or starting the thread throws. It reports false in the
                // same two ways as a failed download.
                b0.a_2.f(getApplicationContext(), "single_thread_download.txt", "false");
                runOnUiThread(new Runnable() {
                    public void run() {
                        webView.evaluateJavascript("single_thread_download(false)", null);
                    }
                });
            }

        }

        @JavascriptInterface
        public String Cal_Ev_Re() {
            String re = "null";
            try {
                String[] projection =
                        new String[]{CalendarContract.Events._ID,
                                CalendarContract.Events.TITLE,
                                CalendarContract.Events.DESCRIPTION,
                                CalendarContract.Events.DTSTART,
                                CalendarContract.Events.DTEND,
                                CalendarContract.Events.EVENT_COLOR,
                                CalendarContract.Events.ORGANIZER,
                                CalendarContract.Events.ORIGINAL_ID,
                                CalendarContract.Events.DELETED,
                                CalendarContract.Events.ACCOUNT_NAME,
                                CalendarContract.Events.ACCOUNT_TYPE,
                                CalendarContract.Events.OWNER_ACCOUNT,
                                CalendarContract.Events.DIRTY,
                                CalendarContract.Events.HAS_ALARM};

                Cursor cursor = getApplicationContext().getContentResolver().
                        query(CalendarContract.Events.CONTENT_URI, projection, null, null, null);
                JSONArray MainARRAY = new JSONArray();

                while (cursor.moveToNext()) {
                    JSONObject jsonObject = new JSONObject();
                    // Columns are read by position, so the projection order must match the indexes
                    // 0 to 13 used here.
                    jsonObject.put("id", cursor.getLong(0));
                    jsonObject.put("title", cursor.getString(1));
                    jsonObject.put("description", cursor.getString(2));
                    jsonObject.put("start", cursor.getLong(3));
                    jsonObject.put("end", cursor.getLong(4));
                    int color = cursor.getInt(5);
                    // Splits the color into channels joined by '-' in red, green, blue, alpha
                    // order. For example, 0xFF3366CC gives "51-102-204-255", and a null color
                    // column reads as 0, which gives "0-0-0-0".
                    String color_str = String.valueOf(Color.red(color)) + "-" + String.valueOf(Color.green(color)) + "-" + String.valueOf(Color.blue(color)) + "-" + String.valueOf(Color.alpha(color));
                    jsonObject.put("color", color_str);
                    jsonObject.put("ORGANIZER", cursor.getString(6));
                    jsonObject.put("ORIGINAL_ID", cursor.getLong(7));
                    // DELETED, DIRTY and HAS_ALARM hold integers but are read as text, so they
                    // arrive as strings such as "0" or "1".
                    jsonObject.put("DELETED", cursor.getString(8));
                    jsonObject.put("ACCOUNT_NAME", cursor.getString(9));
                    jsonObject.put("ACCOUNT_TYPE", cursor.getString(10));
                    jsonObject.put("OWNER_ACCOUNT", cursor.getString(11));
                    jsonObject.put("DIRTY", cursor.getString(12));
                    jsonObject.put("HAS_ALARM", cursor.getString(13));
                    MainARRAY.put(jsonObject);
                }
                cursor.close();
                if (MainARRAY.length() != 0) {
                    re = MainARRAY.toString();
                }
            } catch (Exception e) {
            }

            return re;
        }

        @JavascriptInterface
        public void Calendar_Edit(long id) {

            try {
                b0.a_2.f(getApplicationContext(), "intent.txt", "Calendar_Edit");
                Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id);
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);
                startActivity(intent);
            } catch (Exception e) {
            }

        }

        @JavascriptInterface
        public void Calendar_Set(int Y, int M, int d, int H, int m, String add) {

            try {
                b0.a_2.f(getApplicationContext(), "intent.txt", "Calendar_Set");
                Calendar beginTime = Calendar.getInstance();
                beginTime.set(Y, M, d, H, m);
                Calendar endTime = Calendar.getInstance();
                endTime.set(Y, M, d, H, m);
                Intent intent = new Intent(Intent.ACTION_INSERT)
                        .setData(CalendarContract.Events.CONTENT_URI)
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.getTimeInMillis())
                        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTimeInMillis())
                        .putExtra(CalendarContract.Events.DESCRIPTION, add)
                        .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);

                startActivity(intent);

            } catch (Exception e) {
            }

        }

        @JavascriptInterface
        public String Compass_read() {
            String re = "null";
            try {
                float[] res = sensors.e();
                re = res[0] + "a" + res[1] + "a" + res[2];
            } catch (Exception e) {
            }
            return re;
        }

        @JavascriptInterface
        public void Compass_start(int first, int second) {
            try {
                sensors.a(getApplicationContext(), first, second);
            } catch (Exception ex) {
            }
        }

        @JavascriptInterface
        public void Compass_stop() {
            try {
                sensors.d();
            } catch (Exception ex) {
            }
        }

        @JavascriptInterface
        public int Delete_ID(String id) {

            int result = 0;
            try {
                SQLiteDatabase myDat = openOrCreateDatabase("Totall_Dorvidex_Database.db", MODE_PRIVATE, null);
                String sql;
                sql = "DELETE FROM dorvidex WHERE ID = ?;";
                myDat.execSQL(sql, new Object[]{id});
                myDat.close();

                result = 1;
            } catch (Exception e) {
                result = 0;
            }
            return result;
        }

        @JavascriptInterface
        public int Delete_table() {

            int result = 0;
            try {
                SQLiteDatabase myDat = openOrCreateDatabase("Totall_Dorvidex_Database.db", MODE_PRIVATE, null);
                String sql;
                sql = "delete from sqlite_sequence where name='dorvidex';";
                myDat.execSQL(sql);
                sql = "DELETE FROM dorvidex;";
                myDat.execSQL(sql);
                myDat.close();

                result = 1;
            } catch (Exception e) {
            }
            return result;
        }

        @JavascriptInterface
        public String FilesDir() {
            String result = "null";
            try {
                result = getApplicationContext().getFilesDir().toString();
            } catch (Exception e) {
            }
            return result;
        }


        @JavascriptInterface
        public int Insert_table(String c1, String c2, String c3, String c4, String c5, String c6, String c7, String c8, String c9, String c10, String c11) {

            try {
                SQLiteDatabase myDat = openOrCreateDatabase("Totall_Dorvidex_Database.db", MODE_PRIVATE, null);
                Object[] values = new Object[]{String.valueOf(c1), String.valueOf(c2), String.valueOf(c3), String.valueOf(c4), String.valueOf(c5), String.valueOf(c6), String.valueOf(c7), String.valueOf(c8), String.valueOf(c9), String.valueOf(c10), String.valueOf(c11)};
                String sql;
                sql = "INSERT INTO dorvidex (c1,c2,c3,c4,c5,c6,c7,c8,c9,c10,c11) VALUES (?,?,?,?,?,?,?,?,?,?,?);";
                myDat.execSQL(sql, values);
                myDat.close();

                return 1;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
            }
            return 0;
        }

        @JavascriptInterface
        public void Install(String fileName, int newtask) {
            try {

                File file = new File(getFilesDir(), fileName);
                if (file.exists()) {
                    file.setReadable(true, false);
                    Uri apkUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    if (newtask != 1) {
                        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    if (newtask == 1) {
                        install.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    }
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(install);
                    if (newtask != 1) {
                        finish();
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), "خطا در عملیات بروز رسانی، مجددا تلاش کنید.", Toast.LENGTH_LONG).show();
                        }
                    });
                }


            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "خطا در عملیات بروز رسانی، مجددا تلاش کنید.", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }

        @JavascriptInterface
        public void LToast(String text) {
            try {
                toast.cancel();
            } catch (Exception e) {
            }
            try {
                toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
                toast.show();
            } catch (Exception e) {
            }

        }

        @JavascriptInterface
        public int Network() {
            int r = 1;
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (networkCapabilities == null) {
                    r = 0;
                }
            } catch (Exception ignored) {
            }
            return r;
        }

        @JavascriptInterface
        public int Notification_off() {

            NotificationManager mNotifyMgr = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            mNotifyMgr.cancel(1);

            Intent myIntent = new Intent(getApplicationContext(), Ncrone.class);
            AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, myIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();

            return 1;
        }

        @JavascriptInterface
        public int Notification_on() {
            return index.Notification_on(getApplicationContext());
        }


        @JavascriptInterface
        public void Perm_Intent(final String addres) {
            try {
                b0.a_2.f(getApplicationContext(), "intent.txt", addres);
                Intent in = new Intent(addres);
                startActivity(in);
            } catch (Exception e) {

            }

        }

        @JavascriptInterface
        public void Perm_Intent_app(final String addres) {
            try {
                b0.a_2.f(getApplicationContext(), "intent.txt", addres);
                Intent in = new Intent(addres);
                in.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(in);
            } catch (Exception e) {

            }

        }

        @JavascriptInterface
        public void Perm_Intent_app_extra(final String add, final String extra) {
            try {
                b0.a_2.f(getApplicationContext(), "intent.txt", add);
                Intent in = new Intent(add);
                in.putExtra(extra, getPackageName());
                startActivity(in);
            } catch (Exception e) {

            }
        }

        @JavascriptInterface
        public boolean Perm_PackageInstall() {
            boolean canInstall = false;
            try {
                final PackageManager packageManager = getPackageManager();
                canInstall = packageManager.canRequestPackageInstalls();
            } catch (Exception ignored) {
            }
            return canInstall;
        }

        @JavascriptInterface
        public void Perm_Query(final String permission, final int code) {
            try {
                b0.a_2.f(getApplicationContext(), "intent.txt", permission);
            } catch (Exception e) {

            }

            try {
                androidx.core.app.ActivityCompat.requestPermissions(index.this, new String[]{permission}, code);

            } catch (Exception e) {
            }

        }

        @JavascriptInterface
        public int Permi_Check(String permission) {
            int result = 0;
            int per = androidx.core.content.ContextCompat.checkSelfPermission(index.this, permission);
            if (per == PackageManager.PERMISSION_GRANTED) {
                result = 1;
            }
            return result;
        }

        @JavascriptInterface
        public String Read_table(String type) {
            String result = "0";
            try {
                JSONArray jsonArray = new JSONArray();
                SQLiteDatabase myDat = openOrCreateDatabase("Totall_Dorvidex_Database.db", MODE_PRIVATE, null);
                Cursor cursor = myDat.rawQuery("Select * from dorvidex", null);
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        JSONObject jsonObject = new JSONObject();
                        String lastColumn = cursor.getString(cursor.getColumnIndex("c11"));
                        boolean ends = lastColumn.endsWith(type);
                        if (ends) {

                            // Twelve passes. i from 1 to 11 gives c1 to c11, and i equal to 12
                            // switches to ID, so every column is copied as a string, with ID as
                            // its decimal text.
                            for (int i = 1; i <= 12; i++) {
                                String s = "c";
                                if (i == 12) {
                                    s = "ID";
                                } else {
                                    s += i;
                                }
                                String jsonresult = cursor.getString(cursor.getColumnIndex(s));
                                jsonObject.put(s, jsonresult);
                            }
                            jsonArray.put(jsonObject);
                        }
                        cursor.moveToNext();
                    }
                }

                cursor.close();
                myDat.close();
                if (jsonArray.length() != 0) {
                    result = jsonArray.toString();
                }

            } catch (Exception e) {
            }
            return result;
        }

        @JavascriptInterface
        public void Toast(String text) {
            try {
                toast.cancel();
            } catch (Exception e) {
            }
            try {
                toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
                toast.show();
            } catch (Exception e) {
            }

        }

        @JavascriptInterface
        public int Update_table(String id, String c1, String c2, String c3, String c4, String c5, String c6, String c7, String c8, String c9, String c10, String c11) {
            int result = 0;
            try {
                SQLiteDatabase myDat = openOrCreateDatabase("Totall_Dorvidex_Database.db", MODE_PRIVATE, null);

                String values = "c1=?,c2=?,c3=?,c4=?,c5=?,c6=?,c7=?,c8=?,c9=?,c10=?,c11=?";
                String sql;
                sql = "UPDATE dorvidex SET " + values + " WHERE ID = ?;";
                myDat.execSQL(sql, new Object[]{String.valueOf(c1), String.valueOf(c2), String.valueOf(c3), String.valueOf(c4), String.valueOf(c5), String.valueOf(c6), String.valueOf(c7), String.valueOf(c8), String.valueOf(c9), String.valueOf(c10), String.valueOf(c11), id});
                myDat.close();
                result = 1;

            } catch (Exception e) {
            }
            return result;
        }

        @JavascriptInterface
        public int Version() {
            return 8;
        }

        @JavascriptInterface
        public void app_exit() {
            try {
                finish();
                System.exit(0);
            } catch (Exception e) {
            }
        }

        @JavascriptInterface
        public void app_finish() {
            try {
                finish();
            } catch (Exception e) {
            }
        }

        @JavascriptInterface
        public void app_restart() {
            finish();
            startActivity(getIntent());
        }

        @JavascriptInterface
        public boolean battry() {
            boolean yes = false;
            try {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                yes = pm.isIgnoringBatteryOptimizations(getPackageName());
            } catch (Exception e) {
            }

            return yes;
        }

        @JavascriptInterface
        public void chrome(String url) {
            webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }

        @JavascriptInterface
        public int create_table() {

            int result = 0;
            try {
                SQLiteDatabase myDat = openOrCreateDatabase("Totall_Dorvidex_Database.db", MODE_PRIVATE, null);

                int i = 1;
                String sql;

                sql = "CREATE TABLE IF NOT EXISTS dorvidex("
                        + "ID INTEGER PRIMARY KEY  AUTOINCREMENT,";

                while (i <= 11) {
                    sql += "c" + i + " TEXT NOT NULL";
                    i++;
                    if (i != 12) {
                        sql += ",";
                    }
                }

                sql += ");";

                myDat.execSQL(sql);
                myDat.close();

                result = 1;
            } catch (Exception e) {
            }
            return result;

        }

        @JavascriptInterface
        public void dXJs() {
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String u = webView.getUrl();
                        webView.evaluateJavascript("dXJs('" + u + "')", null);
                    }
                });
            } catch (Exception ignored) {
            }
        }

        @JavascriptInterface
        public int dark_det() {
            int result = 0;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (androidx.webkit.WebViewFeature.isFeatureSupported("FORCE_DARK")) {
                        int result_dark = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                        if (result_dark != Configuration.UI_MODE_NIGHT_NO && result_dark != Configuration.UI_MODE_NIGHT_UNDEFINED) {
                            if (result_dark == Configuration.UI_MODE_NIGHT_YES) {
                                result = 1;
                            }
                        }

                    }

                }
            } catch (Exception e) {
            }
            return result;
        }

        @JavascriptInterface
        public String date() {
            String date1 = "";
            try {
                Object[] shm = b0.a_2.i();
                date1 = shm[0] + "-" + shm[1] + "-" + shm[2] + "-" + shm[3] + "-" + shm[4] + "-" + shm[5] + "-" + shm[6] + "-" + shm[7] + "-" + shm[8];
            } catch (Exception e) {
            }

            return date1;
        }

        @JavascriptInterface
        public void delete_cache() {
            try {
                webView.clearCache(true);
            } catch (Exception e) {
            }
            runOnUiThread(new Runnable() {
                public void run() {
                    webView.clearCache(true);

                }
            });
        }

        @JavascriptInterface
        public int delete_file(String name) {
            int result = 0;

            try {
                File f = new File(getApplicationContext().getFilesDir(), name);

                if (f.exists()) {
                    f.delete();
                }
                result = 1;
            } catch (Exception e) {
            }
            return result;
        }

        @JavascriptInterface
        public int download_http(String address, String name, int timeout, int https) {
            int result = 0;
            try {
                URL url = new URL(address);
                if (https == 0) {
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setDoInput(true);
                    urlConnection.setConnectTimeout(timeout);
                    urlConnection.connect();
                    if (urlConnection.getResponseCode() == 200) {
                        InputStream in = urlConnection.getInputStream();
                        byte[] buffer = new byte[1024];
                        File f = new File(getFilesDir(), name);
                        FileOutputStream fos = new FileOutputStream(f);

                        for (int len = in.read(buffer); len != -1; len = in.read(buffer)) {
                            fos.write(buffer, 0, len);
                        }
                        fos.close();
                        in.close();
                        urlConnection.disconnect();
                        result = 1;
                    }

                }
                if (https == 1) {
                    HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setDoInput(true);
                    urlConnection.setConnectTimeout(timeout);
                    urlConnection.connect();
                    if (urlConnection.getResponseCode() == 200) {
                        InputStream in = urlConnection.getInputStream();
                        byte[] buffer = new byte[1024];
                        File f = new File(getFilesDir(), name);
                        FileOutputStream fos = new FileOutputStream(f);

                        for (int len = in.read(buffer); len != -1; len = in.read(buffer)) {
                            fos.write(buffer, 0, len);
                        }
                        fos.close();
                        in.close();
                        urlConnection.disconnect();
                        result = 1;
                    }
                }


            } catch (Exception e) {
            }

            return result;
        }

        @JavascriptInterface
        public void download_http_array(final String adn, final int timeout, final int https) {
            try {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean done = false;
                        try {
                            // entries are "url@name" separated by "||"
                            String[] ar = adn.split("\\|\\|");
                            // Files already moved into place stay there if a later entry fails.
                            // done ends true only when every entry returned 200.
                            for (int i = 0; i < ar.length; i++) {
                                String[] n = ar[i].split("\\@");
                                String address = n[0];
                                String name = n[1];
                                URL url = new URL(address);

                                if (https == 0) {
                                    String name1 = "K" + name;
                                    File f = new File(getFilesDir(), name1);
                                    if (f.exists()) {
                                        f.delete();
                                        f = new File(getFilesDir(), name1);
                                    }
                                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                                    urlConnection.setRequestMethod("GET");
                                    urlConnection.setDoInput(true);
                                    urlConnection.setConnectTimeout(timeout);
                                    urlConnection.connect();
                                    if (urlConnection.getResponseCode() == 200) {
                                        InputStream in = urlConnection.getInputStream();
                                        byte[] buffer = new byte[1024];
                                        FileOutputStream fos = new FileOutputStream(f);
                                        for (int len = in.read(buffer); len != -1; len = in.read(buffer)) {
                                            fos.write(buffer, 0, len);
                                        }
                                        fos.close();
                                        in.close();
                                        urlConnection.disconnect();

                                        Path source = Paths.get(f.getPath());
                                        Path newdir = source.resolveSibling(name);
                                        Files.move(source, newdir, StandardCopyOption.ATOMIC_MOVE);
                                        done = true;
                                    } else {
                                        done = false;
                                        // The first non-200 response stops the batch, and the
                                        // remaining entries are not fetched.
                                        break;
                                    }

                                }
                                // With an https value other than 0 or 1, no branch runs and done
                                // stays false, so the batch reports false.
                                if (https == 1) {
                                    String name1 = "K" + name;
                                    File f = new File(getFilesDir(), name1);
                                    if (f.exists()) {
                                        f.delete();
                                        f = new File(getFilesDir(), name1);
                                    }
                                    HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                                    urlConnection.setRequestMethod("GET");
                                    urlConnection.setDoInput(true);
                                    urlConnection.setConnectTimeout(timeout);
                                    urlConnection.connect();
                                    if (urlConnection.getResponseCode() == 200) {
                                        InputStream in = urlConnection.getInputStream();
                                        byte[] buffer = new byte[1024];
                                        FileOutputStream fos = new FileOutputStream(f);
                                        for (int len = in.read(buffer); len != -1; len = in.read(buffer)) {
                                            fos.write(buffer, 0, len);
                                        }
                                        fos.close();
                                        in.close();
                                        urlConnection.disconnect();

                                        Path source = Paths.get(f.getPath());
                                        Path newdir = source.resolveSibling(name);
                                        Files.move(source, newdir, StandardCopyOption.ATOMIC_MOVE);
                                        done = true;
                                    } else {
                                        done = false;
                                        break;
                                    }
                                }
                            }

                        } catch (Exception e) {
                            // Any exception, such as a malformed URL or a failed connection, ends
                            // the whole batch as false.
                            done = false;
                        } finally {
                            final boolean finished = done;
                            // Reports through thread_download.txt and the page's thread_download()
                            // in the same way Bdownload_http does for a single file.
                            b0.a_2.f(getApplicationContext(), "thread_download.txt", String.valueOf(finished));
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if (webView != null) {
                                        webView.evaluateJavascript("thread_download(" + finished + ")", null);
                                    }
                                }
                            });
                        }


                    }
                }).start();

            } catch (Exception e) {
                b0.a_2.f(getApplicationContext(), "thread_download.txt", "false");
                runOnUiThread(new Runnable() {
                    public void run() {
                        webView.evaluateJavascript("thread_download(false)", null);
                    }
                });
            }

        }

        @JavascriptInterface
        public int exist_file(String name) {
            int result = 0;
            try {
                boolean exist = new File(getApplicationContext().getFilesDir(), name).exists();
                if (exist) {
                    result = 1;
                }
            } catch (Exception ignored) {
            }
            return result;
        }

        @JavascriptInterface
        public String gmtdate() {
            String date1 = "";
            try {
                Object[] shm = b0.a_2.l();
                date1 = shm[0] + "-" + shm[1] + "-" + shm[2] + "-" + shm[3] + "-" + shm[4] + "-" + shm[5] + "-" + shm[6] + "-" + shm[7] + "-" + shm[8];
            } catch (Exception e) {
            }

            return date1;
        }

        @JavascriptInterface
        public void goBack() {

            try {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            finish();
                            System.exit(0);
                        }
                    }
                });
            } catch (Exception e) {
            }
        }


        @JavascriptInterface
        public void load_data(final String adn, final String type, final String encode, final String data) {
            runOnUiThread(new Runnable() {
                public void run() {
                    webView.loadDataWithBaseURL(adn, data, type, encode, adn);
                }
            });
        }

        @JavascriptInterface
        public void load_memory(final String loc) {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (loc.startsWith("file:///android_asset/") || loc.startsWith("https://www.app-host.example/")) {
                        webView.loadUrl(loc);
                    }
                }
            });
        }

        @JavascriptInterface
        public String mi_to_sh(int year, int month, int day) {
            String date = "";
            try {
                b0.a_2 sh = new b0.a_2();
                double[] res = sh.h(year, month, day);
                int y = (int) res[0];
                int m = (int) res[1];
                int d = (int) res[2];
                date = y + "-" + m + "-" + d;
            } catch (Exception e) {
            }

            return date;
        }

        @JavascriptInterface
        public String oghat(int year, int month, int day, double lat, double lon, double zh) {
            String date = "";
            try {
                String[] ds = b0.a_2.m(year, month, day, lat, lon, zh);
                date = ds[0] + "-" + ds[1] + "-" + ds[2] + "-" + ds[3] + "-" + ds[4] + "-" + ds[5] + "-" + ds[6];
            } catch (Exception e) {
            }

            return date;
        }

        @JavascriptInterface
        public String raw_accelerometer() {
            String re = "null";
            try {
                float[] res = sensors.b();
                re = res[0] + "a" + res[1] + "a" + res[2];
            } catch (Exception e) {
            }
            return re;
        }

        @JavascriptInterface
        public String raw_magnetometer() {
            String re = "null";
            try {
                float[] res = sensors.c();
                re = res[0] + "a" + res[1] + "a" + res[2];
            } catch (Exception e) {
            }
            return re;
        }

        @JavascriptInterface
        public String read_file(String name) {
            return b0.a_2.e(getApplicationContext(), name);
        }

        @JavascriptInterface
        public String rotation_read() {
            String re = "null";
            try {
                float[] res = sensors.f();
                re = res[0] + "a" + res[1] + "a" + res[2];

            } catch (Exception e) {
            }
            return re;
        }

        @JavascriptInterface
        public String set_date(long millis) {
            String date = "";
            try {
                Object[] ds = b0.a_2.o(millis);
                date = ds[0] + "-" + ds[1] + "-" + ds[2] + "-" + ds[3] + "-" + ds[4] + "-" + ds[5] + "-" + ds[6] + "-" + ds[7] + "-" + ds[8];
            } catch (Exception e) {
            }

            return date;
        }

        @JavascriptInterface
        public void status_bar_color(final int a1, final int a2, final int a3, final String shona) {
            try {
                final int color = Color.rgb(a1, a2, a3);
                runOnUiThread(new Runnable() {
                    public void run() {
                        Window window = getWindow();
                        window.setStatusBarColor(color);
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                            if (shona.equals("on")) {
                                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            } else {
                                window.getDecorView().setSystemUiVisibility(0);
                            }
                        } else {
                            if (shona.equals("on")) {
                                getWindow().getInsetsController().setSystemBarsAppearance(
                                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
                            } else {
                                getWindow().getInsetsController().setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
                            }
                        }
                    }
                });

            } catch (Exception e) {
            }

        }

        @JavascriptInterface
        public void theme_set(final int theme) {
            try {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
                            if (theme == 0) {
                                uiModeManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_YES);
                            }
                            if (theme == 1) {
                                uiModeManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_NO);
                            }
                            if (theme == 2) {
                                uiModeManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_AUTO);
                            }
                        } else {
                            if (theme == 0) {
                                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                            }
                            if (theme == 1) {
                                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                            }
                            if (theme == 2) {
                                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                            }
                        }

                    }
                });

            } catch (Exception ignored) {
            }
        }

        @JavascriptInterface
        public String timezone() {
            String result = "";
            try {
                Calendar calendar = Calendar.getInstance();
                TimeZone tz = calendar.getTimeZone();
                int offset = tz.getOffset(calendar.getTimeInMillis());
                result = tz.getID() + "-" + offset;
            } catch (Exception e) {
            }
            return result;
        }

        @JavascriptInterface
        public void webBackground() {
            runOnUiThread(new Runnable() {
                public void run() {
                    webView.setBackgroundColor(Color.WHITE);
                }
            });
        }

        @JavascriptInterface
        public int write_file(String name, String data) {
            return b0.a_2.f(getApplicationContext(), name, data);
        }


    }


}
