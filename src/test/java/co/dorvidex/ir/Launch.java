/*
 * Starts the app as a launcher would and prints the activity class, the URL its WebView last
 * loaded and whether the elzInv bridge was registered, asserting nothing.
 */
package co.dorvidex.ir;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The start: Robolectric, the host, opens the launcher activity that the manifest names.
// mvn -B -q test -Dtest=Launch
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        // Resolves the package's launcher intent from its manifest.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("co.dorvidex.ir");
        // setup runs create, start and resume before the WebView is looked up.
        index activity = Robolectric.buildActivity(index.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.web);
        System.out.println("activity: " + activity.getClass().getName());
        System.out.println("loaded: " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("elzInv registered: " + (shadowOf(webView).getJavascriptInterface("elzInv") != null));
    }
}
