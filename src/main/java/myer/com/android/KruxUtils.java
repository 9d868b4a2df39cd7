package myer.com.android;

import android.content.Context;
import android.os.Bundle;

import com.krux.androidsdk.aggregator.KruxEventAggregator;
import com.krux.androidsdk.aggregator.KruxSegments;

import myer.com.android.utils.MyerOneUtils;

import timber.log.Timber;

/**
 * Static wrappers around the Krux aggregator. Each track* helper fixes its three strings, and the
 * helpers use the arguments in different roles.
 */
public class KruxUtils {

    public static void initKrux(Context appContext) {
        KruxSegments ks = new KruxSegments() {
            public void a(String formattedSegments) {
                Timber.d("Krux formatted segments: " + formattedSegments);
            }
        };

        KruxEventAggregator.a(appContext, "KRUX_CONFIG_ID", ks, false);
    }

    /**
     * eventType becomes the bundle key and eventCategory its value. The event is sent as
     * event_name with a second, empty Bundle. For example, trackRegisterHomeScreen tracks
     * "Register" with "homescreen" -> "HomeScreen".
     */
    public static void trackEvent(String event_name, String eventType, String eventCategory) {
        Bundle extras = new Bundle();
        extras.putString(eventType, eventCategory); //Tag for event parameter
        KruxEventAggregator.a(event_name, extras, new Bundle()); //Track event
    }

    /**
     * Roles differ from trackEvent: event_name is the key, eventType the value, and eventCategory
     * the tracked name. For example, trackRegistrationStart tracks "RegisterLogin" with
     * "RegisterLogin" -> "start_registration_login".
     */
    public static void trackView(String event_name, String eventType, String eventCategory) {
        Bundle extras = new Bundle();
        extras.putString(event_name, eventType); //Tag for event parameter
        KruxEventAggregator.a(eventCategory, extras); //Track event
    }

    /**
     * Uses the same roles as trackView. The caller's bundle is modified in place and then sent.
     */
    public static void trackEventWithExtras(String event_name, String eventType, String eventCategory, Bundle extras) {
        extras.putString(event_name, eventType); //Tag for event parameter
        KruxEventAggregator.a(eventCategory, extras); //Track event
    }

    /**
     * The email is replaced by MyerOneUtils.hashSha256 before it is stored under email_sha256.
     */
    static Bundle buildUserBundle(String email, String sfdcId) {
        Bundle bundle = new Bundle();
        try {
            email = MyerOneUtils.hashSha256(email);
        } catch (Exception exception) {
            Timber.e("Could not hash email for krux event");
        }
        bundle.putString("email_sha256", email);
        bundle.putString("sfuid", sfdcId);
        return bundle;
    }

    public static void trackRegisterHomeScreen() {
        trackEvent("Register", "homescreen", "HomeScreen");
    }

    public static void trackRegistrationStart() {
        trackView("RegisterLogin", "start_registration_login", "RegisterLogin");
    }

    public static void trackEnterMember() {
        trackEvent("RegisterLogin", "enter_member", "EnterMember");
    }

    public static void trackEnterPassword() {
        trackEvent("RegisterLogin", "enter_password", "EnterPassword");
    }

    /**
     * Goes through trackEventWithExtras so the user bundle is sent along with the event tag.
     */
    public static void trackRegistrationLoginComplete(String email, String sfdcid) {
        trackEventWithExtras("RegisterLogin", "complete_registration_login", "CompleteLogin", buildUserBundle(email, sfdcid));
    }

    public static void trackJoinStart() {
        trackView("RegisterJoin", "start_registration", "RegisterJoin");
    }

    public static void trackJoinForm() {
        trackEvent("RegisterJoin", "join_form", "JoinForm");
    }

    public static void trackProfileComplete(String email, String sfdcid) {
        trackEventWithExtras("RegisterJoin", "complete_registration", "CompleteProfile", buildUserBundle(email, sfdcid));
    }

    public static void trackMemberBenefitsView() {
        trackEvent("Benefits", "view_memberbenefits", "MemberBenefits");
    }

    public static void trackOffersView() {
        trackEvent("Offers", "view_offers", "Offers");
    }

    public static void trackShopNow() {
        trackView("Offers", "shop_now", "ShopNow");
    }

    public static void trackViewNow() {
        trackView("Offers", "view_now", "ViewNow");
    }

    public static void trackRewardsView() {
        trackEvent("Rewards", "view_rewards", "Rewards");
    }

    public static void trackCardView() {
        trackEvent("Card", "view_card", "Card");
    }

    public static void trackCardDetailsView() {
        trackEvent("Card", "view_carddetails", "Card");
    }

    public static void trackPurchasesView() {
        trackEvent("Purchases", "view_purchases", "Purchases");
    }

    public static void trackPurchaseDetailView() {
        trackEvent("Purchases", "view_purchasedetail", "Purchases");
    }

    public static void trackProfileView() {
        trackEvent("Profile", "view_profile", "Profile");
    }

    public static void trackMyDetailsView() {
        trackEvent("Profile", "view_mydetails", "Profile");
    }
}
