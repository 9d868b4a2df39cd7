/*
 * Implements PushManager on the Marketing Cloud SDK, and also acts as that SDK's initialization
 * listener, notification builder and registration event listener. initialize hands the SDK a
 * config together with this object, then passes this object to the SDK again once it is ready.
 * Per-card push flags live in CacheDataRepo and reach the SDK through setNotificationsEnabled,
 * while user details reach it as registration attributes through AttributeSetter. The update
 * methods log failures instead of throwing them.
 */
package myer.com.android;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;
import com.salesforce.marketingcloud.InitializationStatus;
import com.salesforce.marketingcloud.MarketingCloudConfig;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.messages.push.PushMessageManager;
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions;
import com.salesforce.marketingcloud.notifications.NotificationManager;
import com.salesforce.marketingcloud.notifications.NotificationMessage;
import com.salesforce.marketingcloud.registration.Registration;
import com.salesforce.marketingcloud.registration.RegistrationManager;

import java.util.Arrays;
import java.util.Map;

import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.model.UserInfoData;

import timber.log.Timber;

public class MarketingCloudPushManager implements  MarketingCloudSdk.InitializationListener, NotificationManager.NotificationBuilder, RegistrationManager.RegistrationEventListener, PushManager {
        /**
         * Used to build the SDK config and to show Google Play Services error notifications.
         */
        private Application application;
    /**
     * Holds the per-card push flag that setPushEnabled writes and that the update methods read
     * back.
     */
    private CacheDataRepo cacheDataRepo;

    public MarketingCloudPushManager(Application application, CacheDataRepo cacheDataRepo) {
        this.application = application;
        this.cacheDataRepo = cacheDataRepo;
    }

    @Override
    public void initialize() {

        Timber.d("Setup MarketingCloudSdk");


        // The values go to the builder in this order; the final a(application) returns the config
        // that is handed to MarketingCloudSdk.a below, with this object as listener.
        final MarketingCloudConfig config = MarketingCloudConfig.a()
                .a("MARKETING_CLOUD_APP_ID")
                .b("MARKETING_CLOUD_ACCESS_TOKEN")
                .f("PUSH_SENDER_ID")
                .c("https://marketing-cloud.example/")
                .e("MARKETING_CLOUD_MID")
                .a(true)
                .c(false)
                .b(true)
                .e(true)
                .d(false)
                .a(NotificationCustomizationOptions.a(R.drawable.ic_notification))
                .a(application);

        MarketingCloudSdk.a(application, config, this);

        // The step is deferred through WhenReadyListener, and its callback passes this object to
        // sdk.i().a.
        MarketingCloudSdk.a(new MarketingCloudSdk.WhenReadyListener() {
            @Override
            public void a(MarketingCloudSdk sdk) {
                sdk.i().a(MarketingCloudPushManager.this);

            }
        });
    }

    /**
     * Details are logged only when the level from MarketingCloudSdk.a() is at or below Log.DEBUG.
     * VERBOSE (2) and DEBUG (3) print the device fields, each attribute and the tags; INFO (4) and
     * above print nothing.
     */
    @Override
    public void a(Registration registration) {
        int sdkLoggingLevel = MarketingCloudSdk.a();
        if (sdkLoggingLevel <= Log.DEBUG) {
            Timber.d("Marketing Cloud update occurred.");
            Timber.d("Device ID:" + registration.b());
            Timber.d("Device Token:" + registration.c());
            Timber.d("Subscriber key:" + registration.l());

            for (Map.Entry<String, String> entry : registration.r().entrySet()) {
                Timber.d("Attribute " + entry.getKey() + ": [" + entry.getValue() + "]");
            }

            Timber.d("Tags: " + registration.q());
            Timber.d("Language: " + registration.p());
            Timber.d(String.format("Last sent: %1$d", System.currentTimeMillis()));
        }
    }

    /**
     * The cache is written first. If that write throws, the SDK setting is left unchanged and the
     * error is only logged.
     */
    @Override
    public void setPushEnabled(String cardNumber, boolean isEnabled) {
        try {
            cacheDataRepo.setNotificationsEnabled(cardNumber, isEnabled);
            setNotificationsEnabled(isEnabled);
        } catch (Exception e) {
            Timber.e(e, "Error getting MC Push");
        }
    }

    /**
     * Reads only the cached flag for this card, not the SDK's state.
     */
    @Override
    public boolean isPushEnabled(String cardNumber) {
        return cacheDataRepo.isNotificationsEnabled(cardNumber);
    }


    @Override
    public void onLoggedOut() {

        // Clears eight attributes by writing empty strings. putAttributes is used rather than
        // setAttributes so that every key is sent even when it is already empty, and save always
        // calls the editor.
        MarketingCloudSdk.a(new MarketingCloudSdk.WhenReadyListener() {
            @Override
            public void a(final MarketingCloudSdk sdk) {
                Timber.i("On Logged Out Updating ET attributes");

                try {
                    new AttributeSetter().putAttributes(Arrays.asList(new String[][]{
                            {"SFDCContactID", ""}
                            , {"FirstName", ""}
                            , {"LastName", ""}
                            , {"Email", ""}
                            , {"Tier", ""}
                            , {"CardNumber", ""}
                            , {"MobileAppUser", ""}
                            , {"OptIn", ""}
                    })).save();
                    Timber.i("updated MC on log out");
                } catch (Exception e) {
                    e.printStackTrace();
                    Timber.e(e, "error adding attrs");
                }

            }
        });

    }

    /**
     * true calls the push manager's e() and false calls its f(); when MarketingCloudSdk.c().h()
     * returns null, nothing changes and an error is logged. setPushEnabled calls this, and both
     * update methods call it with the cached card flag.
     */
    protected void setNotificationsEnabled(boolean enabled) {
        PushMessageManager pushMessageManager = MarketingCloudSdk.c().h();
        if(pushMessageManager != null) {
            if (enabled) {
                Timber.d("push enabled");
                pushMessageManager.e();
            } else {
                Timber.d("push disabled");
                pushMessageManager.f();
            }
        }else{
            Timber.e("MC Push is null when setting notification setting");
        }
    }
    /**
     * Push is set from the cached flag for the card, not from isOptedIn, which only becomes the
     * OptIn attribute. setAttributes sends only changes, so if Tier and OptIn already hold
     * "Member" and "true", save calls nothing.
     */
    @Override
    public void updateMemberData(String cardNumber, String tierTitle, boolean isOptedIn) {
        Timber.i("Update push for member data, tier: " + tierTitle + " pushEnabled:" + isOptedIn);
        try {
            // Returns before the cache or the attributes are touched when the SDK instance is
            // null.
            if (MarketingCloudSdk.c() == null) {
                Timber.e("Push manager is null");
                return;
            }
            setNotificationsEnabled(cacheDataRepo.isNotificationsEnabled(cardNumber));
            new AttributeSetter().setAttributes(Arrays.asList(new String[][]{
                    {"Tier", tierTitle}, {"OptIn", Boolean.toString(isOptedIn)}
            })).save();
        } catch (Exception e) {
            Timber.e(e, "in update member tier exception block");
            e.printStackTrace();
        }
    }

    /**
     * Returns at once for null input; otherwise the work runs in the ready callback.
     */
    @Override
    public void updateUserAttributes(final UserInfoData userInfo) {
        if(userInfo == null){
            Timber.e("userInfoData is null when updating exact target attrs");
            return;
        }
        MarketingCloudSdk.a(new MarketingCloudSdk.WhenReadyListener() {
            @Override
            public void a(MarketingCloudSdk sdk) {
                Timber.i("On Logged Out Updating ET attributes");
                try {
                    AttributeSetter setter = new AttributeSetter();
                    // All eight attributes are sent unconditionally. First and last name fall back
                    // to the contact names when null, a null tier becomes Member, and
                    // MobileAppUser is always "true".
                    setter.putAttributes(Arrays.asList(new String[][]{
                            {"SFDCContactID", userInfo.contactId}
                            , {"FirstName", userInfo.firstName != null ? userInfo.firstName: userInfo.contactFirstName}
                            , {"LastName", userInfo.lastName != null ? userInfo.lastName: userInfo.contactLastName}
                            , {"Email", userInfo.email}
                            , {"Tier", (userInfo.tier != null? userInfo.tier: UserInfoData.Tier.Member).toString()}
                            , {"CardNumber", userInfo.cardNumber}
                            , {"MobileAppUser", Boolean.toString(true)}
                            , {"OptIn", Boolean.toString(userInfo.contactIsPushNotificationsEnabled)}
                    }));

                    // The push setting is applied from the cache between queuing the attributes
                    // and saving them.
                    setNotificationsEnabled(cacheDataRepo.isNotificationsEnabled(userInfo.cardNumber));

                    setter.save();

                    Timber.i("updated MC on log out");
                } catch (Exception e) {
                    e.printStackTrace();
                    Timber.e(e, "error adding attrs");
                }

            }
        });

    }
    /**
     * If status.n() is false, the error from status.d() is logged and nothing else happens.
     * Otherwise, when status.e() is true, the int from status.f() is logged through
     * GoogleApiAvailability and, if the user can resolve it, shown as an error notification.
     */
    @Override
    public void a(InitializationStatus status) {

        if (!status.n() ) {
            Timber.e(status.d(), "Marketing Cloud Sdk init failed.");
        } else {
            if (status.e()) {
                int availability = status.f();

                GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
                Timber.i("Google Play Services Availability: %s", googleApiAvailability.getErrorString(availability));
                if (googleApiAvailability.isUserResolvableError(availability)) {
                    googleApiAvailability.showErrorNotification(application, availability);

                }
            }

            // Reads initStatus from sdk.j(), then chains calls on sdk.i().e() ending in a(). Any
            // exception puts its message in sdkState, so the final log line still runs.
            String sdkState;
            try {
                MarketingCloudSdk sdk = MarketingCloudSdk.c();
                sdkState = sdk.j().getString("initStatus");


                if (sdk != null) {
                    sdk.i().e().a("4.02.48").a();
                }
            } catch (Exception e) {
                sdkState = e.getMessage();
                Timber.e(e, "Failed config success setup");
            }
            Timber.v("sdkState: " + sdkState);

        }
    }


    /**
     * Builds each notification through the SDK's static NotificationManager.a helpers, using the
     * app's ic_notification drawable.
     */
    @Override
    public NotificationCompat.Builder a(Context context, NotificationMessage notificationMessage) {
        return NotificationManager.a(context, notificationMessage, NotificationManager.a(context), R.drawable.ic_notification);
    }

}
