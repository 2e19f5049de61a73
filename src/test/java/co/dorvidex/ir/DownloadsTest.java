package co.dorvidex.ir;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Job 5: downloads from a server on this machine; any path holding "missing" is a 404.
public class DownloadsTest extends AppTest {
    HttpServer server;
    String base;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = ("محتوای " + path).getBytes(UTF_8);
            if (path.contains("missing")) {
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
        assertEquals(1, elzInv.download_http(base + "a.json", "a.json", 5000, 0));
        assertEquals("محتوای /a.json", elzInv.read_file("a.json"));
        assertEquals(0, elzInv.download_http(base + "missing.json", "m.json", 5000, 0));
        assertNull(elzInv.read_file("m.json"));
    }

    @Test
    public void backgroundDownloadReportsWhenDone() throws Exception {
        elzInv.Bdownload_http(base + "b.js", "b.js", 5000, 0);
        assertEquals("single_thread_download(true)", awaitPage("single_thread_download(true)"));
        assertEquals("true", elzInv.read_file("single_thread_download.txt"));
        assertEquals("محتوای /b.js", elzInv.read_file("b.js"));
        assertEquals(0, elzInv.exist_file("Kb.js"));
    }

    @Test
    public void arrayDownloadFetchesEachEntryAndStopsAtAMissingOne() throws Exception {
        elzInv.download_http_array(base + "1.png@one.png||" + base + "2.png@two.png", 5000, 0);
        assertEquals("thread_download(true)", awaitPage("thread_download(true)"));
        assertEquals("true", elzInv.read_file("thread_download.txt"));
        assertEquals("محتوای /2.png", elzInv.read_file("two.png"));

        elzInv.download_http_array(base + "missing.png@three.png||" + base + "4.png@four.png", 5000, 0);
        assertEquals("thread_download(false)", awaitPage("thread_download(false)"));
        assertEquals("false", elzInv.read_file("thread_download.txt"));
        assertEquals(0, elzInv.exist_file("four.png"));
    }
}
