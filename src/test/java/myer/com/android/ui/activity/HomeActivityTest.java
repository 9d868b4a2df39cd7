/*
 * Robolectric tests of HomeActivity against a LoyaltyServer that is started fresh for each test
 * and stopped afterwards. Each test stores a member's login with TestBackend.signIn, builds the
 * activity, and drives the main looper until server data reaches the screen. Helpers reach pager
 * pages by the tags FragmentPagerAdapter gives them, and also reach toolbar menu items and the
 * bottom bar's tab views. Some tests restart the server on edited data to get secondary, frozen or
 * promo members. notice rebuilds home with the cached user data deleted, so the notice logic runs
 * again.
 */
package myer.com.android.ui.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import loyaltyserver.LoyaltyServer;

import myer.com.android.R;
import myer.com.android.TestBackend;
import myer.com.android.repository.CacheDataRepoImpl;
import myer.com.android.ui.fragment.home.MyCardBarcodeDialogFragment;
import myer.com.android.ui.fragment.home.QMFreezeNoticeDialogFragment;
import myer.com.android.ui.fragment.home.RewardsInfoDialogFragment;
import myer.com.android.ui.fragment.promos.FireworkPromoDialogFragment;
import myer.com.android.utils.MyerOneUtils;
import myer.com.android.utils.PrefsWrapper;

import java.time.Duration;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Replaced by tests that restart the server, so tearDown always stops the latest one.
     */
    private LoyaltyServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private HomeActivity open(String card, String password) throws Exception {
        TestBackend.signIn(server, card, password);
        // JUST_LOGGED_IN marks the launch as following a sign-in; the wait ends once the card page
        // shows a member name.
        home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("JUST_LOGGED_IN", true)).setup().get();
        TestBackend.waitUntil(() -> text(R.id.fullMemberNameTextView).length() > 0);
        return home;
    }

    /** A view of a pager page (0 offers .. 3 purchases). */
    private View page(int position, int id) {
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>; for a page
        // that has not been created yet, findFragmentByTag returns null and this line throws.
        return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView().findViewById(id);
    }

    private String text(int id) {
        // Texts are always read from page 2, the card page.
        return ((TextView) page(2, id)).getText().toString();
    }

    private MenuItem menu(int id) {
        return ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    private void choose(int id) throws Exception {
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        // Waiting on a condition that is already true gives one bounded idle step, which runs the
        // work the menu action posted.
        TestBackend.waitUntil(() -> true);
    }

    private View tab(int index) {
        AHBottomNavigation bar = home.findViewById(R.id.bottom_navigation);
        // Child 1 of the bottom navigation is taken as the row that holds the tab views, and index
        // is the tab position.
        return ((ViewGroup) bar.getChildAt(1)).getChildAt(index);
    }

    private void tap(int index) throws Exception {
        tab(index).performClick();
        TestBackend.waitUntil(() -> true);
    }

    @Test
    public void opensOnCardTab_tabsChangeTitleAndMenu_settingsTabOpensSettings() throws Exception {
        open(TestBackend.MEMBER, TestBackend.MEMBER_PASSWORD);
        assertEquals("Card", home.getSupportActionBar().getTitle().toString());
        assertTrue(menu(R.id.action_benefits).isVisible());

        tap(1);
        assertEquals("Rewards", home.getSupportActionBar().getTitle().toString());
        assertTrue(menu(R.id.action_rewards_info).isVisible());
        assertFalse(menu(R.id.action_benefits).isVisible());

        // Tab 4 starts SettingsActivity without becoming current, so the bar stays on tab 1.
        tap(4);
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).getCurrentItem());
    }

    @Test
    public void myCardShowsMemberFromServer_failedLoadShowsErrorAndTryAgainReloads() throws Exception {
        // Signs in while the server runs, then stops it so the first load fails on a refused
        // connection.
        TestBackend.signIn(server, TestBackend.MEMBER, TestBackend.MEMBER_PASSWORD);
        int port = server.getPort();
        server.stop();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestBackend.waitUntil(() -> page(2, R.id.errorStateView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page(2, R.id.myCardContainer).getVisibility());

        // Restarting on the same port keeps the base URL the app already holds valid for the
        // retry.
        server = LoyaltyServer.start(port);
        page(2, R.id.errorStateTryAgainButton).performClick();
        // Checked straight after the click, before any looping, so the loading state must be shown
        // synchronously.
        assertEquals(View.VISIBLE, page(2, R.id.loadingView).getVisibility());
        TestBackend.waitUntil(() -> text(R.id.fullMemberNameTextView).length() > 0);
        assertEquals("Alex Citizen", text(R.id.fullMemberNameTextView));
        assertEquals("Gold", text(R.id.tierStatusTextView));
        // Only digits and commas are required, so the exact amount is not tied to the data file.
        assertTrue(text(R.id.shoppingCreditsTextView).matches("[\\d,]+"));
        assertEquals(View.GONE, page(2, R.id.loadingView).getVisibility());
        assertEquals(View.GONE, page(2, R.id.errorStateView).getVisibility());
        assertEquals(View.VISIBLE, page(2, R.id.myCardContainer).getVisibility());
        assertEquals(R.drawable.card_gold, shadowOf(((ImageView) page(2, R.id.membercardView)).getDrawable()).getCreatedFromResId());
    }

    private Dialog barcode() {
        // The rewards info dialog also uses the tag dialog, so the type check tells the barcode
        // dialog apart.
        Fragment dialog = home.getSupportFragmentManager().findFragmentByTag("dialog");
        return dialog instanceof MyCardBarcodeDialogFragment ? ((MyCardBarcodeDialogFragment) dialog).getDialog() : null;
    }

    private void assertBarcodeClosedBy(Runnable close) throws Exception {
        close.run();
        // Three seconds of looper time lets the dismissal's queued work finish before removal is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(barcode());
        // -1 is WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, so closing the dialog must
        // undo the full brightness it set on opening.
        assertEquals(-1f, home.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void cardBarcodeDialog_openedByCardOrButton_closedByButtonBackOrSwipe() throws Exception {
        open(TestBackend.MEMBER, TestBackend.MEMBER_PASSWORD);
        page(2, R.id.membercardView).performClick();
        Dialog dialog = barcode();
        // Opening the dialog sets the window to full brightness, 1.
        assertEquals(1f, home.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals("2800000016", ((TextView) dialog.findViewById(R.id.card_number)).getText().toString().replace(" ", ""));
        assertEquals("Alex", ((TextView) dialog.findViewById(R.id.card_first_name)).getText().toString());
        assertEquals("Citizen", ((TextView) dialog.findViewById(R.id.card_last_name)).getText().toString());
        // Only the barcode number's length is fixed: 13 digits once the spaces are removed.
        assertEquals(13, ((TextView) dialog.findViewById(R.id.card_barcode_number)).getText().toString().replace(" ", "").length());
        assertNotNull(((ImageView) dialog.findViewById(R.id.card_barcode_image)).getDrawable());
        assertBarcodeClosedBy(() -> dialog.findViewById(R.id.close_button).performClick());

        home.findViewById(R.id.fab_empty_card).performClick();
        assertBarcodeClosedBy(() -> barcode().onBackPressed());

        page(2, R.id.membercardView).performClick();
        View decor = barcode().getWindow().getDecorView();
        assertBarcodeClosedBy(() -> {
            // A vertical drag from y 900 up to y 100 over 20 ms is the swipe that must dismiss the
            // dialog.
            decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 900, 0));
            decor.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 500, 0));
            decor.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 100, 0));
        });
    }

    /**
     * Card numbers of other members in the server's data; the secondary card's password is added
     * by an edit.
     */
    private static final String SECONDARY = "2800000024", FROZEN = "2800000073", FROZEN_PASSWORD = "Freeze123!";
    /**
     * Reads the same stored cache the app writes, to check what the app saved.
     */
    private final CacheDataRepoImpl cache = new CacheDataRepoImpl(RuntimeEnvironment.getApplication());

    private HomeActivity openSecondary(String cardStatus) throws Exception {
        TestBackend.signIn(server, SECONDARY, "Second1!");
        home = Robolectric.buildActivity(HomeActivity.class, new Intent()
                .putExtra("SECONDARY_CARD_HOLDER", true).putExtra("CARD_STATUS", cardStatus)).setup().get();
        // A disabled rewards tab shows that home has set itself up for a secondary cardholder.
        TestBackend.waitUntil(() -> !tab(1).isEnabled());
        return home;
    }

    private void assertDialogShows(int text) {
        // The dialog's view is read as its message TextView.
        View message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals(home.getString(text), ((TextView) message).getText().toString());
    }

    @Test
    public void secondaryCardholder_limitedTabs_mergedDialogOrAddVirtualCardMessage() throws Exception {
        // Gives the secondary member a password so signIn can log in as that member.
        server = EditedServer.restart(server, data -> EditedServer.member(data, SECONDARY).addProperty("password", "Second1!"));
        openSecondary("Merged");
        assertDialogShows(R.string.card_merged_msg);
        int disabled = home.getColor(R.color.btm_nav_disabled);
        assertEquals(disabled, ((TextView) tab(1).findViewById(R.id.bottom_navigation_item_title)).getCurrentTextColor());
        assertFalse(tab(1).isClickable());
        for (int index : new int[]{0, 2, 3, 4}) {
            assertTrue(tab(index).isEnabled());
        }

        // Deleting the cached user data makes the second launch fetch the data afresh instead of
        // reusing the first launch's data.
        MyerOneUtils.deleteStoredFile(home, "USER_DATA_KEY");
        openSecondary("Default");
        assertDialogShows(R.string.add_virtual_card_msg);
    }

    private void touch(int index) throws Exception {
        // Real touch events instead of performClick, so whatever touch handling keeps a disabled
        // tab from switching pages is exercised.
        tab(index).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        tab(index).dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
        TestBackend.waitUntil(() -> true);
    }

    @Test
    public void limitedTabs_secondaryContactFromServer_rewardsDisabledWithoutNotice_tapKeepsPage() throws Exception {
        server = EditedServer.restart(server, data -> EditedServer.member(data, SECONDARY).addProperty("password", "Second1!"));
        TestBackend.signIn(server, SECONDARY, "Second1!");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestBackend.waitUntil(() -> !tab(1).isEnabled());
        // Without the SECONDARY_CARD_HOLDER extra no dialog appears, although server data still
        // disables the tab.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        touch(1);
        // Touching the disabled rewards tab leaves the title on Card.
        assertEquals("Card", home.getSupportActionBar().getTitle().toString());
        touch(3);
        assertEquals("Purchases", home.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void benefitsMenu_pagesTheFourTiers_ownTierMarkedWithSpendHint() throws Exception {
        // Turns off the frozen member's freeze so that no freeze notice covers the benefits
        // screen.
        server = EditedServer.restart(server, data -> EditedServer.member(data, FROZEN).addProperty("qmFreezeInProgress", false));
        open(FROZEN, FROZEN_PASSWORD);
        choose(R.id.action_benefits);
        // The recorded intent is built into BenefitsActivity by hand, since Robolectric does not
        // launch it.
        BenefitsActivity benefits = Robolectric.buildActivity(BenefitsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ViewPager pager = benefits.findViewById(R.id.benefits_view_pager);
        TestBackend.waitUntil(() -> pager.getChildCount() > 0);
        assertEquals(4, pager.getAdapter().getCount());
        // The pager opens on page 1, the frozen member's own tier.
        assertEquals(1, pager.getCurrentItem());
        View silver = benefits.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.benefits_view_pager + ":1").getView();
        assertEquals(View.VISIBLE, silver.findViewById(R.id.tier_card_view_current).getVisibility());
        int spend = (int) cache.getUserInfo().tierSpendCurrentMembershipYear;
        // The int cast drops cents. Example: with 1500 spent this year, the text must start with
        // Spend $4500 more, from 6000 - 1500.
        assertTrue(((TextView) silver.findViewById(R.id.tier_description_text_view)).getText().toString().startsWith("Spend $" + (6000 - spend) + " more"));
        pager.setCurrentItem(2);
        TestBackend.waitUntil(() -> true);
        View gold = benefits.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.benefits_view_pager + ":2").getView();
        assertEquals(View.GONE, gold.findViewById(R.id.tier_card_view_current).getVisibility());
    }

    @Test
    public void rewardsInfoMenu_opensHowRewardsWork_backClosesIt() throws Exception {
        open(TestBackend.MEMBER, TestBackend.MEMBER_PASSWORD);
        tap(1);
        choose(R.id.action_rewards_info);
        DialogFragment info = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(info instanceof RewardsInfoDialogFragment);
        info.getDialog().findViewById(R.id.backButton).performClick();
        // A plain idle is enough here, because dismissal is posted work that needs no network.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void shopNow_asksOnce_thenOpensTabLinkInBrowser_noBrowserShowsError() throws Exception {
        open(TestBackend.MEMBER, TestBackend.MEMBER_PASSWORD);
        menu(R.id.action_shop).getActionView().performClick();
        assertDialogShows(R.string.shop_now_dialog_msg);
        // Confirming while no browser is registered shows the cannot-launch message and starts
        // nothing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertDialogShows(R.string.dialog_message_cannot_launch_url);
        assertNull(shadowOf(home).getNextStartedActivity());

        tap(3);
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(home.getString(R.string.shop_for_members_purchases)));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registers a browser for exactly the purchases tab's link, so only that link resolves.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(browse, browser);
        menu(R.id.action_shop).getActionView().performClick();
        // No prompt appears the second time, because the earlier confirmation is remembered.
        assertEquals(home.getString(R.string.shop_for_members_purchases), shadowOf(home).getNextStartedActivity().getDataString());
    }

    private String badge(int index) {
        return ((TextView) tab(index).findViewById(R.id.bottom_navigation_notification)).getText().toString();
    }

    @Test
    public void badges_countUnseenOffersAndRewardCards_openingTabClearsAndMarksSeen() throws Exception {
        open(TestBackend.MEMBER, TestBackend.MEMBER_PASSWORD);
        TestBackend.waitUntil(() -> cache.getOffers() != null && !badge(0).isEmpty() && !badge(1).isEmpty());
        // 3 is the number of unseen offers that the server's data gives this member.
        assertEquals("3", badge(0));
        assertEquals(String.valueOf(cache.getUserInfo().rewardsData.rewardCards.size()), badge(1));

        tap(0);
        assertEquals("", badge(0));
        // The badge clears at once, but marking the offers seen in the cache can finish later,
        // hence the wait.
        TestBackend.waitUntil(() -> cache.getOffers().stream().allMatch(offer -> offer.isSeen));
        tap(1);
        assertEquals("", badge(1));
        TestBackend.waitUntil(() -> cache.getUserInfo().rewardsData.rewardCards.stream().allMatch(card -> card.isSeen));
    }

    /**
     * The home built by the previous notice call; it is torn down before the next one so only one
     * activity reacts to the looper.
     */
    private ActivityController<HomeActivity> shown;

    /** Home once the member's info has arrived; idled in bounded steps, as the freeze notice's icons loop while it shows. */
    private Fragment notice(String card, String password) throws Exception {
        if (shown != null) {
            shown.pause().stop().destroy();
        }
        // Pausing the choreographer keeps frame callbacks from driving the looping icons.
        ShadowChoreographer.setPaused(true);
        MyerOneUtils.deleteStoredFile(RuntimeEnvironment.getApplication(), "USER_DATA_KEY");
        TestBackend.signIn(server, card, password);
        shown = Robolectric.buildActivity(HomeActivity.class).setup();
        home = shown.get();
        // Waits until user info is cached or 10 s have passed, idling in 100 ms steps; running out
        // of time does not fail the test here.
        long deadline = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        } while (cache.getUserInfo() == null && System.currentTimeMillis() < deadline);
        // One more step lets home add the dialog it chose from the new info.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return home.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    private static Date minutesAgo(int minutes) {
        // Multiplying by a long literal keeps the arithmetic in long.
        return new Date(System.currentTimeMillis() - minutes * 60000L);
    }

    @Test
    public void notices_promoDialogWhenServerNamesThePromo_qmFreezeWhenPurchasesFrozen() throws Exception {
        server = EditedServer.restart(server, data -> EditedServer.member(data, TestBackend.MEMBER).addProperty("promoName", PROMO));
        assertTrue(notice(TestBackend.MEMBER, TestBackend.MEMBER_PASSWORD) instanceof FireworkPromoDialogFragment);
        // Showing the promo records its time, which the spacing rules read later.
        assertNotNull(cache.getPromoDialogShownTime());

        // Set an hour back so the freeze notice is not held off by the promo just shown.
        cache.setPromoDialogShownTime(minutesAgo(60));
        DialogFragment freeze = (DialogFragment) notice(FROZEN, FROZEN_PASSWORD);
        assertTrue(freeze instanceof QMFreezeNoticeDialogFragment);
        assertNotNull(cache.getQmFreezeMsgShownTime());
        freeze.getDialog().findViewById(R.id.button_ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(home.getSupportFragmentManager().findFragmentByTag("dialog"));
        // its icon loop ends with it, once the round under way is over (a round lasts under 8 s)
        for (int i = 0; i < 120; i++) {
            // 120 steps of 100 ms give 12 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // With no animators left running, the icon loop has stopped along with its dialog.
        assertEquals(0, ValueAnimator.getCurrentAnimationsCount());
    }

    private static final String PROMO = "KATY_PERRY_WITNESS_TOUR";

    /** The freeze notice comes last: its icons loop while it shows. */
    @Test
    public void noticeSpacing_promo5MinutesAfterFreezeNotice_freezeNotice60MinutesAfterPromo() throws Exception {
        server = EditedServer.restart(server, data -> {
            EditedServer.member(data, FROZEN).addProperty("promoEnabled", true);
            EditedServer.member(data, FROZEN).addProperty("promoName", PROMO);
        });
        // The freeze notice was shown 5 minutes ago, so the promo may show now.
        cache.setQmFreezeMsgShownTime(minutesAgo(5));
        assertTrue(notice(FROZEN, FROZEN_PASSWORD) instanceof FireworkPromoDialogFragment);

        cache.setPromoDialogDisabled(PROMO, true);
        cache.setPromoDialogShownTime(minutesAgo(59));
        // The promo is disabled, and its last showing was under 60 minutes ago, too soon for the
        // freeze notice, so nothing shows.
        assertNull(notice(FROZEN, FROZEN_PASSWORD));

        cache.setPromoDialogDisabled(PROMO, false);
        cache.setQmFreezeMsgShownTime(minutesAgo(4));
        cache.setPromoDialogShownTime(minutesAgo(60));
        // The promo is enabled again and was shown 60 minutes ago, but the freeze notice was only
        // 4 minutes ago, which is too soon for the promo, so the freeze notice shows.
        assertTrue(notice(FROZEN, FROZEN_PASSWORD) instanceof QMFreezeNoticeDialogFragment);
    }

    @Test
    public void sessionEnded_serverRefusesStoredCredentials_leavesHomeForStart() throws Exception {
        TestBackend.signIn(server, TestBackend.MEMBER, TestBackend.MEMBER_PASSWORD);
        // A bad token and a wrong stored password leave the app no way to sign in again.
        PrefsWrapper.setEncryptedString(RuntimeEnvironment.getApplication(), "TOKEN_KEY", "expired");
        PrefsWrapper.setEncryptedString(RuntimeEnvironment.getApplication(), "PASSWORD_KEY", "changed-elsewhere");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestBackend.waitUntil(() -> home.isFinishing());
        // The refusal ends the session: home finishes and starts StartScreenActivity.
        assertEquals(StartScreenActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
