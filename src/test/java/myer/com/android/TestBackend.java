/*
 * Shared helpers for tests that run the app against a local LoyaltyServer. They start the server
 * on a free port and point the API URL properties at it, store a member's login the way the app
 * does, and drive the main looper until a condition holds. signIn needs a running server, and the
 * properties must be set before the app builds its clients.
 */
package myer.com.android;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import loyaltyserver.LoyaltyServer;

import myer.com.android.utils.PrefsWrapper;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: a fresh loyalty server stand-in per test, with every API base URL pointed at it,
 * and a wait that lets the network and the main looper run until a condition holds.
 */
public final class TestBackend {

    public static final String MEMBER = "2800000016";
    public static final String MEMBER_PASSWORD = "Passw0rd!";

    private TestBackend() {
    }

    /** Starts the stand-in; the app's API clients, built lazily, then talk to it. */
    public static LoyaltyServer start() {
        // Port 0 asks for any free port; getBaseUrl then reports the port that was chosen.
        LoyaltyServer server = LoyaltyServer.start(0);
        pointApisAt(server.getBaseUrl());
        return server;
    }

    /** Points every API at the given base URL, e.g. one where nothing listens. */
    public static void pointApisAt(String baseUrl) {
        // Setting all four keys to one URL sends the auth, data, retailer and number-finder calls
        // to the same server.
        for (String key : new String[]{"api.auth.url", "api.data.url", "api.retailer.url", "api.numberfinder.url"}) {
            System.setProperty(key, baseUrl);
        }
    }

    /** A returning member: credentials and a token from the server's own login, as the app stores them. */
    public static void signIn(LoyaltyServer server, String card, String password) throws Exception {
        // Logs in through the server's own auth endpoint, so the stored token is one that server
        // will accept.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + "auth").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        JsonObject body = new JsonObject();
        body.addProperty("username", card);
        body.addProperty("password", password);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Only the token field is used; an error status makes getInputStream throw, which fails
        // the test here.
        JsonObject token = new JsonParser().parse(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        // The three values go into encrypted prefs under the keys the app reads, so a HomeActivity
        // built afterwards starts signed in.
        PrefsWrapper.setEncryptedString(RuntimeEnvironment.getApplication(), "USERNAME_KEY", card);
        PrefsWrapper.setEncryptedString(RuntimeEnvironment.getApplication(), "PASSWORD_KEY", password);
        PrefsWrapper.setEncryptedString(RuntimeEnvironment.getApplication(), "TOKEN_KEY", token.get("token").getAsString());
    }

    /** Runs the main looper (where network callbacks land) until the condition holds, or fails after 10 s. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Bounded: a looping animation would keep an unbounded idle() running for ever.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The condition is checked only after an idle step, so a condition that is already
            // true still costs one 20 ms step; tests use () -> true for exactly that.
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met within 10 s");
            }
            // The real sleep gives network threads time to post their responses onto the main
            // looper.
            Thread.sleep(20);
        }
    }
}
