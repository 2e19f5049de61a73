/*
 * Checks the activity around its WebView: the first load, load errors, requests to the app host
 * answered from the app's files, and the page functions the lifecycle and permission callbacks
 * invoke.
 */
package co.dorvidex.ir;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

// The start, the error page, app-host requests and the page callbacks.
public class StartTest extends AppTest {

    @Test
    public void launcherLoadsThePageWithTheBridge() {
        assertEquals("file:///android_asset/HL/w.html", shadowOf(webView).getLastLoadedUrl());
        assertNotNull(elzInv);
    }

    @Test
    public void mainFrameErrorShowsTheErrorPageAndOthersTellThePage() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A main-frame error replaces the page with HTML loaded under the app-host base URL that
        // offers a restart through the bridge.
        client.onReceivedError(webView, request("https://down.example/", true), null);
        ShadowWebView.LoadDataWithBaseURL load = shadowOf(webView).getLastLoadDataWithBaseURL();
        assertEquals("https://www.app-host.example/", load.baseUrl);
        assertTrue(load.data.contains("elzInv.app_restart()"));

        // A failed sub-resource leaves the page in place and only calls posterr() on it.
        client.onReceivedError(webView, request("https://down.example/a.png", false), null);
        assertEquals("posterr()", page());
    }

    @Test
    public void appHostRequestsAreAnsweredFromTheAppFiles() throws Exception {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        elzInv.write_file("page.html", "<p>سلام</p>");
        // The query string is dropped when mapping the path, and the written file is served as
        // text/html in UTF-8.
        WebResourceResponse response = client.shouldInterceptRequest(webView, request("https://www.app-host.example/page.html?v=2", true));
        assertEquals("text/html", response.getMimeType());
        assertEquals("<p>سلام</p>", new String(response.getData().readAllBytes(), UTF_8));

        // Returning null leaves the request to the WebView's normal loading.
        assertNull(client.shouldInterceptRequest(webView, request("https://www.app-host.example/missing.html", true)));
        Files.write(new File(activity.getFilesDir().getParentFile(), "outside.html").toPath(), "<p>بیرون</p>".getBytes(UTF_8));
        // A path with .. that would reach the file beside the files directory is not served, even
        // though that file exists.
        assertNull(client.shouldInterceptRequest(webView, request("https://www.app-host.example/../outside.html", true)));
        // Only the app host is intercepted.
        assertNull(client.shouldInterceptRequest(webView, request("https://other.example/page.html", true)));
    }

    @Test
    public void lifecycleCallsThePage() {
        // Back press, pause, resume and user leaving each map to one page function.
        activity.onBackPressed();
        assertEquals("backpress()", page());
        controller.pause();
        assertEquals("onPause()", page());
        controller.resume();
        assertEquals("onResume()", page());
        controller.userLeaving();
        assertEquals("backhome()", page());
    }

    @Test
    public void permissionResultGoesToThePageAndPermisionTxt() throws Exception {
        activity.onRequestPermissionsResult(7, new String[]{"android.permission.READ_CALENDAR"}, new int[]{PackageManager.PERMISSION_DENIED});
        // The call passes name, request code, result (-1 for denied) and a runtime flag as quoted
        // strings; the same four values are saved as JSON strings in permision.txt.
        assertEquals("permission('android.permission.READ_CALENDAR','7','-1','false')", page());
        JSONObject saved = new JSONObject(elzInv.read_file("permision.txt"));
        assertEquals("android.permission.READ_CALENDAR", saved.getString("name"));
        assertEquals("7", saved.getString("code"));
        assertEquals("-1", saved.getString("result"));
        assertEquals("false", saved.getString("runtime"));
    }
}
