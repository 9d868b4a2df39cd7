package myer.com.android;

import android.content.Context;
import android.os.Bundle;

import com.krux.androidsdk.aggregator.KruxEventAggregator;
import com.krux.androidsdk.aggregator.KruxSegments;

import myer.com.android.utils.MyerOneUtils;

import timber.log.Timber;

/**
 * Static wrappers around the Krux aggregator. Each track* helper fixes its three strings, and
 * trackPageView and fireEvent take their arguments in different orders.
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
     * attributeKey becomes the bundle key and attributeValue its value. The page view is sent as
     * pageName with a second, empty Bundle. For example, trackRegisterHomeScreen tracks page
     * "Register" with "homescreen" -> "HomeScreen".
     */
    public static void trackPageView(String pageName, String attributeKey, String attributeValue) {
        Bundle extras = new Bundle();
        extras.putString(attributeKey, attributeValue); //Tag for page attribute
        KruxEventAggregator.a(pageName, extras, new Bundle()); //Track page view
    }

    /**
     * The order differs from trackPageView: the attribute key and value come first and the event
     * name last. For example, trackRegistrationStart fires "RegisterLogin" with
     * "RegisterLogin" -> "start_registration_login".
     */
    public static void fireEvent(String attributeKey, String attributeValue, String eventName) {
        Bundle extras = new Bundle();
        extras.putString(attributeKey, attributeValue); //Tag for event parameter
        KruxEventAggregator.a(eventName, extras); //Fire event
    }

    /**
     * Uses the same order as fireEvent. The caller's bundle is modified in place and then sent.
     */
    public static void fireEventWithExtras(String attributeKey, String attributeValue, String eventName, Bundle extras) {
        extras.putString(attributeKey, attributeValue); //Tag for event parameter
        KruxEventAggregator.a(eventName, extras); //Fire event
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
        trackPageView("Register", "homescreen", "HomeScreen");
    }

    public static void trackRegistrationStart() {
        fireEvent("RegisterLogin", "start_registration_login", "RegisterLogin");
    }

    public static void trackEnterMember() {
        trackPageView("RegisterLogin", "enter_member", "EnterMember");
    }

    public static void trackEnterPassword() {
        trackPageView("RegisterLogin", "enter_password", "EnterPassword");
    }

    /**
     * Goes through fireEventWithExtras so the user bundle is sent along with the event tag.
     */
    public static void trackRegistrationLoginComplete(String email, String sfdcid) {
        fireEventWithExtras("RegisterLogin", "complete_registration_login", "CompleteLogin", buildUserBundle(email, sfdcid));
    }

    public static void trackJoinStart() {
        fireEvent("RegisterJoin", "start_registration", "RegisterJoin");
    }

    public static void trackJoinForm() {
        trackPageView("RegisterJoin", "join_form", "JoinForm");
    }

    public static void trackProfileComplete(String email, String sfdcid) {
        fireEventWithExtras("RegisterJoin", "complete_registration", "CompleteProfile", buildUserBundle(email, sfdcid));
    }

    public static void trackMemberBenefitsView() {
        trackPageView("Benefits", "view_memberbenefits", "MemberBenefits");
    }

    public static void trackOffersView() {
        trackPageView("Offers", "view_offers", "Offers");
    }

    public static void trackShopNow() {
        fireEvent("Offers", "shop_now", "ShopNow");
    }

    public static void trackViewNow() {
        fireEvent("Offers", "view_now", "ViewNow");
    }

    public static void trackRewardsView() {
        trackPageView("Rewards", "view_rewards", "Rewards");
    }

    public static void trackCardView() {
        trackPageView("Card", "view_card", "Card");
    }

    public static void trackCardDetailsView() {
        trackPageView("Card", "view_carddetails", "Card");
    }

    public static void trackPurchasesView() {
        trackPageView("Purchases", "view_purchases", "Purchases");
    }

    public static void trackPurchaseDetailView() {
        trackPageView("Purchases", "view_purchasedetail", "Purchases");
    }

    public static void trackProfileView() {
        trackPageView("Profile", "view_profile", "Profile");
    }

    public static void trackMyDetailsView() {
        trackPageView("Profile", "view_mydetails", "Profile");
    }
}
