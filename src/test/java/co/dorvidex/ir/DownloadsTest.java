/*
 * Runs the download bridge methods against a local HttpServer whose reply body is a fixed word
 * followed by the request path, so each saved file can be matched to its URL. The release latch
 * lets a test hold a slow response while the activity is destroyed. Blocking, background and list
 * downloads are checked for their return value, the status file and the call into the page.
 */
package co.dorvidex.ir;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.sun.net.httpserver.HttpServer;

import android.os.Looper;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Downloads from a server on this machine; any path holding "missing" is a 404, one holding "slow" waits for release.
public class DownloadsTest extends AppTest {
    HttpServer server;
    String base;
    /**
     * Counted down by the test to let a held slow response go on; JUnit makes a new one for each
     * test.
     */
    CountDownLatch release = new CountDownLatch(1);

    @Before
    public void serve() throws Exception {
        // Port 0 takes any free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = ("محتوای " + path).getBytes(UTF_8);
            if (path.contains("slow")) {
                try {
                    // Waits at most 10 s, so the server thread moves on even if a test never
                    // counts down.
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                }
            }
            if (path.contains("missing")) {
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void downloadWaitsForTheFile() {
        // download_http blocks until it is done and returns 1; a 404 returns 0 and leaves no file
        // under the target name.
        assertEquals(1, elzInv.download_http(base + "a.json", "a.json", 5000, 0));
        assertEquals("محتوای /a.json", elzInv.read_file("a.json"));
        assertEquals(0, elzInv.download_http(base + "missing.json", "m.json", 5000, 0));
        assertNull(elzInv.read_file("m.json"));
    }

    @Test
    public void backgroundDownloadReportsWhenDone() throws Exception {
        // Bdownload_http returns at once; the result arrives as a call into the page and in
        // single_thread_download.txt.
        elzInv.Bdownload_http(base + "b.js", "b.js", 5000, 0);
        assertEquals("single_thread_download(true)", awaitPage("single_thread_download(true)"));
        assertEquals("true", elzInv.read_file("single_thread_download.txt"));
        assertEquals("محتوای /b.js", elzInv.read_file("b.js"));
        // No file named with a K prefix remains once the download completes.
        assertEquals(0, elzInv.exist_file("Kb.js"));
    }

    @Test
    public void backgroundDownloadOutlivesTheScreen() throws Exception {
        elzInv.Bdownload_http(base + "slow.js", "slow.js", 5000, 0);
        // The screen is destroyed while the server still holds the response, so the file must be
        // written without the activity.
        controller.pause().stop().destroy();
        release.countDown();
        // Waits for the status file, then briefly for the worker's last steps and the page call
        // queued on the looper.
        for (int i = 0; i < 500 && elzInv.read_file("single_thread_download.txt") == null; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("محتوای /slow.js", elzInv.read_file("slow.js"));
    }

    @Test
    public void arrayDownloadFetchesEachEntryAndStopsAtAMissingOne() throws Exception {
        // Entries are url@name joined by ||; both entries here succeed.
        elzInv.download_http_array(base + "1.png@one.png||" + base + "2.png@two.png", 5000, 0);
        assertEquals("thread_download(true)", awaitPage("thread_download(true)"));
        assertEquals("true", elzInv.read_file("thread_download.txt"));
        assertEquals("محتوای /2.png", elzInv.read_file("two.png"));

        // A missing first entry ends the run with false, so the later entry is never saved.
        elzInv.download_http_array(base + "missing.png@three.png||" + base + "4.png@four.png", 5000, 0);
        assertEquals("thread_download(false)", awaitPage("thread_download(false)"));
        assertEquals("false", elzInv.read_file("thread_download.txt"));
        assertEquals(0, elzInv.exist_file("four.png"));
    }
}
