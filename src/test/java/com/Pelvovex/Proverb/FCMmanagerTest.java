/*
 * End-to-end tests of the push-message service. Before each test a local HTTP server starts and
 * serves a real PNG; after the test it is stopped. Each test builds a data payload, and receive()
 * first checks that the app's manifest routes the messaging action to FCMmanager. It then hands
 * the message to a freshly set-up service and returns the single posted notification. The
 * assertions cover the title, text, small and large icons, big picture, action button, and where
 * the content and action intents lead. They do so with a link, without one, with an empty one, and
 * with an image URL that returns 404.
 */
package com.Pelvovex.Proverb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FCMmanagerTest {

    /**
     * Bound to port 0, so the operating system picks a free port for each test.
     */
    HttpServer server;
    String base;

    /** Serves the app's own PNG at /icon.png on this machine; every other path is missing. */
    @Before
    public void serve() throws Exception {
        // The path is relative to the working directory, so tests must run from the module
        // directory; a real drawable gives bytes that an image decoder accepts.
        final byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/down.png"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/icon.png");
            // A length of -1 tells HttpServer there is no body, so a 404 is sent empty.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
            // Closing the body stream completes the exchange; without that the client would wait.
            try (OutputStream body = exchange.getResponseBody()) {
                if (found) {
                    body.write(png);
                }
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // A delay of 0 stops at once, freeing the port before the next test.
        server.stop(0);
    }

    /** Finds the messaging service by its action, as the phone does, and hands it the message. */
    static Notification receive(Map<String, String> data) {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app, so the check below proves FCMmanager itself is
        // declared for the messaging action.
        ResolveInfo registered = app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        assertEquals(FCMmanager.class.getName(), registered.serviceInfo.name);

        // setupService runs onCreate; the message is then delivered by calling the handler
        // directly.
        FCMmanager service = Robolectric.setupService(FCMmanager.class);
        // A null notification part makes this a data-only message, so everything shown must come
        // from the map.
        service.onMessageReceived(new RemoteMessage("/topics/Proverbs", data, null));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification must be posted per message.
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    /**
     * Starts from a title, text and button label, then adds alternating key/value pairs; a later
     * key replaces a default. For example, payload("link", "") gives four entries. An odd count
     * throws at pairs[i + 1].
     */
    static Map<String, String> payload(String... pairs) {
        Map<String, String> data = new HashMap<>();
        data.put("title", "New proverb");
        data.put("text", "Walls have ears.");
        data.put("buttontext", "Read");
        for (int i = 0; i < pairs.length; i += 2) {
            data.put(pairs[i], pairs[i + 1]);
        }
        return data;
    }

    static Intent target(android.app.PendingIntent pendingIntent) {
        // Reads the intent the PendingIntent wraps, so its data or target can be checked without
        // firing it.
        return shadowOf(pendingIntent).getSavedIntent();
    }

    @Test
    public void aMessageWithALinkAndABigImageShowsBoth() {
        Notification notification = receive(payload("link", "https://example.org/proverbs",
                "image", base + "/icon.png", "bigimage", base + "/icon.png"));

        assertEquals("New proverb", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Walls have ears.", notification.extras.getString(Notification.EXTRA_TEXT));
        // The small icon resource is expected to be the down drawable.
        assertEquals(R.drawable.down, notification.getSmallIcon().getResId());
        // The large icon and the picture both come from the served PNG, so both must be present.
        assertNotNull(notification.getLargeIcon());
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals("Read", notification.actions[0].title.toString());
        assertEquals("https://example.org/proverbs", target(notification.contentIntent).getDataString());
        assertEquals("https://example.org/proverbs", target(notification.actions[0].actionIntent).getDataString());
    }

    @Test
    public void aMessageWithoutALinkOpensTheAppAndSurvivesAFailedImage() {
        // The 404 image must leave out the large icon and picture while the notification is still
        // posted; with no link, both intents target MainActivity.
        Notification notification = receive(payload("image", base + "/missing.png"));

        assertNull(notification.getLargeIcon());
        assertNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals(MainActivity.class.getName(), target(notification.contentIntent).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(),
                target(notification.actions[0].actionIntent).getComponent().getClassName());
    }

    @Test
    public void aMessageWithAnEmptyLinkOpensTheApp() {
        // An empty link must be handled like a missing one.
        Notification notification = receive(payload("link", ""));

        assertEquals(MainActivity.class.getName(), target(notification.contentIntent).getComponent().getClassName());
    }
}
