/*
 * Subclasses call bridge methods on elzInv directly and read the activity's replies to the page
 * through page or awaitPage; request builds stub WebView requests.
 */
package co.dorvidex.ir;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.Map;

// Starts index as the launcher does and takes the bridge that it registers as elzInv.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    ActivityController<index> controller;
    index activity;
    WebView webView;
    index.JsBridge elzInv;

    @Before
    public void start() {
        // setup drives create, start and resume, so the WebView and bridge exist before any test
        // runs.
        controller = Robolectric.buildActivity(index.class).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.web);
        elzInv = (index.JsBridge) shadowOf(webView).getJavascriptInterface("elzInv");
    }

    // the last call that the activity made into the page
    String page() {
        // Runs the main looper to idle first so that calls still queued there reach the WebView
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    // waits for a background job's call into the page
    String awaitPage(String call) throws InterruptedException {
        // Polls up to 500 times at 20 ms, about 10 s, while a worker finishes; on timeout it
        // returns the last call so the assertion shows it.
        for (int i = 0; i < 500 && !call.equals(page()); i++) {
            Thread.sleep(20);
        }
        return page();
    }

    static WebResourceRequest request(String url, boolean mainFrame) {
        // A fixed GET with no headers, never a redirect or a gesture; only the URL and the
        // main-frame flag vary.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return mainFrame;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
