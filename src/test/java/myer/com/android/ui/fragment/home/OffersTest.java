/*
 * Tests the home screen's offers tab against a test server whose data extraOffers edits. The edits
 * add two offers, put a member-number link on offer 1, and remove the member's reward cards and
 * purchases. Each test signs in, opens the tab through the bottom navigation and waits for five
 * offers. Helpers then find the offers page inside the view pager, lay the window out so rows
 * exist, and search view trees for text. The tests cover ordering and filtering, keeping the cache
 * when a refresh fails, the empty state, opening each kind of offer link, and a delete that
 * survives a refresh.
 */
package myer.com.android.ui.fragment.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import loyaltyserver.LoyaltyServer;

import myer.com.android.R;
import myer.com.android.TestBackend;
import myer.com.android.repository.CacheDataRepoImpl;
import myer.com.android.repository.model.OfferData;
import myer.com.android.ui.activity.EditedServer;
import myer.com.android.ui.activity.HomeActivity;
import myer.com.android.ui.activity.OfferDetailActivity;
import myer.com.android.ui.activity.OfferDetailWebViewActivity;
import myer.com.android.ui.adapter.OffersAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OffersTest {

    /**
     * Used to check the stored offers separately from what the list shows.
     */
    private final CacheDataRepoImpl cache = new CacheDataRepoImpl(RuntimeEnvironment.getApplication());
    private LoyaltyServer server;
    private HomeActivity home;

    /** Offers 6 (in-app link, newest), 7 (no link); offer 1's link carries the member number. */
    private static void extraOffers(JsonObject data) {
        // Offer 1 gets its new link before the copies are taken, so both copies start from the
        // edited first offer and then override Id, start date and link.
        JsonArray offers = data.getAsJsonArray("offers");
        JsonObject first = offers.get(0).getAsJsonObject();
        first.addProperty("URL__c", "shop.example/offers/1?member=$MembershipNumber$");
        JsonObject inApp = first.deepCopy(), plain = first.deepCopy();
        inApp.addProperty("Id", "a0X000000000006");
        // These start dates put offer 6 first and offer 7 second in the newest-first order the
        // first test checks.
        inApp.addProperty("Start_Date__c", "2025-06-01T00:00:00.000+1000");
        inApp.addProperty("URL__c", "https://shop.example/offers/6?WebView=TRUE");
        plain.addProperty("Id", "a0X000000000007");
        plain.addProperty("Start_Date__c", "2025-03-01T00:00:00.000+1000");
        // Without URL__c, offer 7 has no link and opens the detail screen with its text and full
        // message.
        plain.remove("URL__c");
        plain.addProperty("Text_Message__c", "Free gift wrap");
        plain.addProperty("Full_Message__c", "Gift wrap on us this month.");
        offers.add(inApp);
        offers.add(plain);
        // No reward cards: keeps the neighbouring rewards page on its plain path.
        EditedServer.member(data, TestBackend.MEMBER).remove("rewardCards");
        EditedServer.member(data, TestBackend.MEMBER).remove("purchases");
    }

    @Before
    public void setUp() throws Exception {
        // The server returned by restart replaces the one just started, and it is the one tearDown
        // stops.
        server = EditedServer.restart(TestBackend.start(), OffersTest::extraOffers);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private RecyclerView list() {
        return (RecyclerView) page(R.id.offersRecyclerView);
    }

    private View page(int id) {
        // The pager tags its fragments android:switcher:<pager id>:<position>, and position 0
        // holds the offers list.
        return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0").getView().findViewById(id);
    }

    /** The row of an offer, once the list has laid out. */
    private View row(String id) {
        // Runs a second of main-looper time so pending work completes. It then measures and lays
        // out the window at 1080 by 20000 pixels, which makes the RecyclerView bind every row;
        // without a layout there would be no view holders to find.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = home.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 20000);
        // For an id that is not shown, indexOf gives -1, no holder is found and reading itemView
        // throws.
        return list().findViewHolderForAdapterPosition(shownIds().indexOf(id)).itemView;
    }

    private List<String> shownIds() {
        List<String> ids = new ArrayList<>();
        for (OfferData offer : ((OffersAdapter) list().getAdapter()).getOffers()) {
            ids.add(offer.id);
        }
        return ids;
    }

    private void openOffersTab() throws Exception {
        // A fresh HomeActivity is built on every call, so calling this again opens the tab from
        // scratch; the second bottom-navigation item is then clicked.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.bottom_navigation)).getChildAt(1)).getChildAt(0).performClick();
    }

    private void signInOnOffers() throws Exception {
        TestBackend.signIn(server, TestBackend.MEMBER, TestBackend.MEMBER_PASSWORD);
        openOffersTab();
        // Waiting for five rows means the list has been filled from the server, not merely
        // created.
        TestBackend.waitUntil(() -> shownIds().size() == 5);
    }

    /**
     * Searches the view tree depth first for a TextView whose text equals the given string
     * exactly; the loop condition makes a view that is not a ViewGroup stop after the TextView
     * check.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void browse_serverOffersValidNewestFirstWithImage_cacheKeptWhenRefreshFails_emptyView() throws Exception {
        signInOnOffers();
        assertEquals(Arrays.asList("a0X000000000006", "a0X000000000007"), shownIds().subList(0, 2));
        assertFalse(shownIds().contains("a0X000000000005")); // expired
        assertFalse(shownIds().contains("a0X000000000004")); // targeted at additional cardholders
        assertNotNull(((ImageView) row("a0X000000000006").findViewById(R.id.store_featured_image)).getDrawable());

        // With the server stopped, a reopened tab still lists five offers from the cache. The
        // refresh message is awaited and the count checked again, so the failed refresh must not
        // have cleared the list.
        server.stop();
        openOffersTab();
        assertEquals(5, shownIds().size());
        TestBackend.waitUntil(() -> shows(home.getWindow().getDecorView(), home.getString(R.string.offers_refreshed)));
        assertEquals(5, shownIds().size());

        // A restarted server with an empty offers array must empty both the list, shown by
        // noOffersView, and the cache.
        server = EditedServer.restart(server, data -> data.add("offers", new JsonArray()));
        openOffersTab();
        TestBackend.waitUntil(() -> page(R.id.noOffersView).getVisibility() == View.VISIBLE);
        assertTrue(cache.getOffers().isEmpty());
    }

    private void tapOffer(String id) {
        row(id).findViewById(R.id.view_offers).performClick();
    }

    @Test
    public void open_inAppLinkWebView_otherLinkBrowserWithMemberNumber_noLinkDetail_noBrowserDialog() throws Exception {
        signInOnOffers();
        tapOffer("a0X000000000006");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(OfferDetailWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://shop.example/offers/6?WebView=TRUE", next.getStringExtra("URL_EXTRA"));

        tapOffer("a0X000000000007");
        next = shadowOf(home).getNextStartedActivity();
        OfferDetailActivity detail = Robolectric.buildActivity(OfferDetailActivity.class, next).setup().get();
        assertEquals("Free gift wrap", ((TextView) detail.findViewById(R.id.offer_detail_title)).getText().toString());
        assertEquals("Gift wrap on us this month.", ((TextView) detail.findViewById(R.id.offer_detail_description)).getText().toString());

        // With no app able to handle the link, tapping offer 1 shows the cannot-launch dialog.
        tapOffer("a0X000000000001");
        assertTrue(shows(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), home.getString(R.string.dialog_message_cannot_launch_url)));

        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("http://shop.example/offers/1?member=2800000016"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(browse, browser);
        tapOffer("a0X000000000001");
        assertEquals(browse.getData(), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void delete_confirmRemovesRow_staysGoneAfterRefresh() throws Exception {
        signInOnOffers();
        row("a0X000000000002").findViewById(R.id.delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitUntil(() -> true);
        assertFalse(shownIds().contains("a0X000000000002"));
        // Four of the five offers remain in the cache, so the delete was stored and not only
        // removed from the adapter.
        assertEquals(4, cache.getOffers().size());

        openOffersTab();
        // After reopening, the refresh from the server must not bring the deleted offer back.
        TestBackend.waitUntil(() -> cache.getOffers().size() == 4 && shownIds().size() == 4);
        assertFalse(shownIds().contains("a0X000000000002"));
    }
}
