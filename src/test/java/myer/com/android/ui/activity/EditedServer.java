/*
 * Lets a test change the server's data. restart reads the stock data.json, applies an edit, writes
 * the result to a temp file, and starts a new server on the old port with that file named in a
 * system property. member finds one member object by card number so an edit can target it.
 */
package myer.com.android.ui.activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import loyaltyserver.LoyaltyServer;

import myer.com.android.TestBackend;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.Consumer;

/** Test support: the server stand-in started on an edited copy of data.json. */
public final class EditedServer {

    private EditedServer() {
    }

    /** Restarts on the port the app's API clients already use. */
    public static LoyaltyServer restart(LoyaltyServer old, Consumer<JsonObject> edit) throws Exception {
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/loyaltyserver/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(data);
        File file = File.createTempFile("loyalty", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // The property is set only around the start call; the finally block clears it, so later
        // plain starts use the stock data again.
        System.setProperty("loyaltyserver.data", file.getPath());
        try {
            old.stop();
            // Reusing the old port keeps the URLs the app already holds valid.
            LoyaltyServer server = LoyaltyServer.start(old.getPort());
            TestBackend.pointApisAt(server.getBaseUrl());
            return server;
        } finally {
            System.clearProperty("loyaltyserver.data");
        }
    }

    public static JsonObject member(JsonObject data, String card) {
        for (JsonElement member : data.getAsJsonArray("members")) {
            if (card.equals(member.getAsJsonObject().get("cardNumber").getAsString())) {
                return member.getAsJsonObject();
            }
        }
        // An unknown card throws instead of letting the edit do nothing.
        throw new IllegalArgumentException(card);
    }
}
