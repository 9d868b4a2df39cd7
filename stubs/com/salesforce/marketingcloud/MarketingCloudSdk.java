// Stand-in for the Marketing Cloud push SDK, which no registry here serves. Members carry the
// letter names the app calls them by. It keeps in memory what it is told and reports init as a
// successful initialisation; no push service is reached.
package com.salesforce.marketingcloud;

import android.content.Context;
import android.util.Log;

import com.salesforce.marketingcloud.messages.push.PushMessageManager;
import com.salesforce.marketingcloud.registration.RegistrationManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MarketingCloudSdk {

    public interface InitializationListener {
        void a(InitializationStatus status);
    }

    public interface WhenReadyListener {
        void a(MarketingCloudSdk sdk);
    }

    private static MarketingCloudSdk instance;
    private static final List<WhenReadyListener> waiting = new ArrayList<>();

    private final MarketingCloudConfig config;
    private final RegistrationManager registrationManager = new RegistrationManager();
    private final PushMessageManager pushMessageManager = new PushMessageManager();

    private MarketingCloudSdk(MarketingCloudConfig config) {
        this.config = config;
    }

    /** init */
    public static void a(Context context, MarketingCloudConfig config, InitializationListener listener) {
        instance = new MarketingCloudSdk(config);
        // Always usable, and called back at once on the caller's thread; the SDK initialises in
        // the background and can report failure.
        listener.a(new InitializationStatus(true));
        for (WhenReadyListener ready : new ArrayList<>(waiting)) {
            ready.a(instance);
        }
        waiting.clear();
    }

    /** requestSdk: runs now when initialised, else once init has run. */
    public static void a(WhenReadyListener listener) {
        if (instance != null) {
            listener.a(instance);
        } else {
            waiting.add(listener);
        }
    }

    /** getInstance */
    public static MarketingCloudSdk c() {
        return instance;
    }

    /** getLogLevel */
    public static int a() {
        return Log.DEBUG;
    }

    /** getPushMessageManager */
    public PushMessageManager h() {
        return pushMessageManager;
    }

    /** getRegistrationManager */
    public RegistrationManager i() {
        return registrationManager;
    }

    /** getSdkState */
    public JSONObject j() throws JSONException {
        // Two keys only; the SDK's state dump holds far more.
        return new JSONObject().put("initStatus", "ready").put("applicationId", config.applicationId);
    }
}
