/*
 * Checks app start against the test server: app info and social links get cached, the remote
 * switch is read, and the banner slider is given BannerLoadingService. Then it restarts the app
 * against a server that answers every request with an empty success, which must leave no social
 * links cached.
 */
package in.belrotec.rajasthangk;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import in.belrotec.rajasthangk.Utils.BannerLoadingService;
import in.belrotec.rajasthangk.Utils.Cache;
import in.belrotec.rajasthangk.Utils.LocalPrefrenceManager;
import in.belrotec.rajasthangk.application.LearnApp;
import ss.com.bannerslider.Slider;

import static org.junit.Assert.*;

public class AppStartTest extends AppTest {
    @Test
    public void startCachesInfoAndLinksAndReadsTheRemoteSwitch() {
        waitFor(() -> Cache.hasAppInfoCache() && Cache.hasSocialCache() && LearnApp.showDevMsg() != null);
        assertNotNull(Cache.loadAppInfoFromCache());
        assertNotNull(Cache.loadSocialCache());
        // The test server's switch is off, so the app reports itself as disabled.
        assertFalse(LearnApp.isAppEnabled());
        assertTrue(Slider.getImageLoadingService() instanceof BannerLoadingService);
    }

    @Test
    public void startWithNoSocialLinksCachesNone() throws Exception {
        waitFor(() -> Cache.hasAppInfoCache() && Cache.hasSocialCache());
        // a backend with nothing set up: every answer is a success with no items
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        AtomicInteger answered = new AtomicInteger();
        empty.createContext("/", ex -> {
            byte[] body = "{\"graph\":{\"status\":{\"success\":true,\"msg\":\"\"},\"data\":[]}}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
            answered.incrementAndGet();
        });
        empty.start();
        String port = System.getProperty("http.proxyPort");
        // Pointing the proxy port at this server sends the app's requests here instead of to the
        // shared server. The old value is put back in finally.
        System.setProperty("http.proxyPort", String.valueOf(empty.getAddress().getPort()));
        try {
            LocalPrefrenceManager.get().clearPrefrence();
            RuntimeEnvironment.getApplication().onCreate();
            // Start sends three requests. Waiting for all three answers and then idling gives
            // their callbacks time to run before the cache is checked.
            waitFor(() -> answered.get() == 3);
            idle(300);
            assertTrue(Cache.hasAppInfoCache());
            assertFalse(Cache.hasSocialCache());
        } finally {
            System.setProperty("http.proxyPort", port);
            empty.stop(0);
        }
    }
}
