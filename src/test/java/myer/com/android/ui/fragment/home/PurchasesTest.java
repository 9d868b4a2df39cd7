/*
 * Robolectric tests for the purchase history tab, first end to end through a local loyalty server
 * and then against the mapper and adapter alone. Each end-to-end test gets a fresh server in
 * setUp, signs in and opens Home through openTab, then drives the main looper with await until the
 * texts gathered by texts and collect show the expected state. Every Home screen opened is
 * recorded in OPENED and must be torn down by closeAll after each test; RewardsTest relies on the
 * same helpers and list. The tests under the rules marker build PurchaseLine and UserInfoData
 * values by hand and check PurchasesViewModelMapper and PurchasesAdapter without any server.
 */
package myer.com.android.ui.fragment.home;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import loyaltyserver.LoyaltyServer;

import myer.com.android.R;
import myer.com.android.TestBackend;
import myer.com.android.presenter.PurchasesPresenter.PurchasesViewModelMapper;
import myer.com.android.repository.model.PurchaseLine;
import myer.com.android.repository.model.UserInfoData;
import myer.com.android.ui.activity.HomeActivity;
import myer.com.android.ui.activity.ItemDetailsActivity;
import myer.com.android.ui.adapter.PurchasesAdapter;
import myer.com.android.view.model.PurchaseItem;
import myer.com.android.view.model.PurchaseTotalSpend;
import myer.com.android.view.model.PurchasesViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {

    /**
     * Replaced by a fresh server for every test; some tests stop it midway to make loads fail, and
     * tearDown stops it again.
     */
    private LoyaltyServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        // The server is stopped before the screens are closed, so any request a closing screen
        // still makes fails rather than reaching a later test's server.
        server.stop();
        closeAll();
    }

    /**
     * Static so that RewardsTest, which calls openTab, adds to the same list; a test class that
     * skips closeAll leaves its screens alive for the next test.
     */
    private static final List<ActivityController<HomeActivity>> OPENED = new ArrayList<>();

    /** Stops the Home screens a test opened, so none stays subscribed to the shared event bus. */
    static void closeAll() {
        // Walks each screen back through pause, stop and destroy, the reverse of the lifecycle
        // order that setup drove it through.
        for (ActivityController<HomeActivity> c : OPENED) c.pause().stop().destroy();
        OPENED.clear();
    }

    /**
     * Signs in, opens Home and taps the bottom-bar tab; returns the tab's fragment. Frames run only
     * as the clock moves (see await), since some screens (the freeze notice) animate endlessly.
     */
    static <T extends Fragment> T openTab(LoyaltyServer server, String card, String password, int index, Class<T> type) throws Exception {
        // A null card skips sign-in and reuses the stored session, which is how tests reopen Home
        // after stopping the server.
        if (card != null) TestBackend.signIn(server, card, password);
        // ButterKnife's click debounce is a static flag re-enabled by a posted task, which an
        // earlier test may have left unrun
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is private, so reflection opens it; setting it on null writes the static
        // value.
        debounce.setAccessible(true);
        debounce.set(null, true);
        // With the Choreographer paused, frames are only delivered when the looper clock is
        // advanced, so an endlessly running animation cannot keep the looper busy forever.
        ShadowChoreographer.setPaused(true);
        // setup drives the activity through create, start and resume, so Home has built its views
        // and bottom bar before the tap.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        OPENED.add(controller);
        HomeActivity home = controller.get();
        // Advancing the clock 100 ms runs the work Home posted while starting, before the bar is
        // touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Child 1 of the bar holds one view per tab; these tests use index 3 for purchases and
        // index 1 for rewards.
        AHBottomNavigation nav = home.findViewById(R.id.bottom_navigation);
        ((ViewGroup) nav.getChildAt(1)).getChildAt(index).performClick();
        // The fragment is found by type, not tag, and the first match wins; a tap that added no
        // such fragment ends in the AssertionError below.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Texts of the visible TextViews under v, in layout order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden branch is pruned whole, so texts under an invisible parent are skipped even
        // when the children themselves are visible.
        if (v.getVisibility() != View.VISIBLE) return;
        // Buttons are TextViews too, so their labels are collected alongside plain texts.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Runs the main looper with the clock moving 20 ms a step until the condition holds (10 s). */
    static void await(Callable<Boolean> condition) throws Exception {
        // Each step advances the looper clock 20 ms and also sleeps 20 ms of real time so
        // background network threads can deliver; at most 250 steps, which is 5 s of looper time.
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // The condition is checked once more so a timeout fails the test; a condition with side
        // effects, such as a scroll, runs that extra time too.
        assertTrue(condition.call());
    }

    private static RecyclerView list(PurchasesFragment f) {
        // getView is only non-null once the fragment has created its view, which the tab tap in
        // openTab brings about.
        return f.getView().findViewById(R.id.purchasesRecyclerView);
    }


    @Test
    @Config(qualifiers = "h1000dp")
    public void purchaseHistoryShowsRowsPagesToTheLastLineAndRefreshes() throws Exception {
        // Index 3 is the purchases tab; the taller h1000dp screen set on this test lets more rows
        // be laid out at once.
        PurchasesFragment f = openTab(server, TestBackend.MEMBER, TestBackend.MEMBER_PASSWORD, 3, PurchasesFragment.class);
        RecyclerView list = list(f);
        // Waiting for a known product line means the first page has arrived and been bound.
        await(() -> texts(list).contains("Espresso machine"));
        List<String> top = texts(list);
        // The info row and the first total sit at the top, ahead of any date header.
        assertEquals(Arrays.asList("All your purchases are up to date.", "Total spend"), top.subList(0, 2));
        assertTrue(top.contains("Previous year total spend"));
        // top.toString is the failure message, so a failed check prints everything that was on
        // screen.
        assertTrue(top.toString(), top.contains("$349.00") && top.contains("+349") && top.contains("Espresso machine"));

        await(() -> {
            // Each step scrolls to whatever row is currently last, which asks for the next page;
            // the loop ends only once the final line is on screen.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(list).contains("Watch");
        });
        // 18 lines on distinct days, 18 date headers, info row and two totals; no loading row left
        assertEquals(39, list.getAdapter().getItemCount());
        // The last line shows its price and its bonus credits the same way as the first.
        assertTrue(texts(list).containsAll(Arrays.asList("Watch", "$399.00", "+399")));

        // With the server gone, the refresh below has to fail.
        server.stop();
        // The refresh listener is private, so reflection reads it and the test calls onRefresh
        // without simulating a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout swipe = f.getView().findViewById(R.id.memberSpendSwipeRefreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The failure message is shown outside the list, so the whole window is searched.
        View decor = f.getActivity().getWindow().getDecorView();
        await(() -> texts(decor).contains("Purchases could not be refreshed."));

        // the cached first page comes back with the server gone
        RecyclerView again = list(openTab(server, null, null, 3, PurchasesFragment.class));
        // The reopened screen is added to OPENED as well, so closeAll tears down both Home
        // screens.
        await(() -> texts(again).contains("Espresso machine"));
    }

    @Test
    public void failedFirstLoadIsNotReportedAgainOnEveryReturnToTheTab() throws Exception {
        // Signing in while the server is up stores a session; stopping it afterwards makes the
        // tab's first load fail.
        TestBackend.signIn(server, TestBackend.MEMBER, TestBackend.MEMBER_PASSWORD);
        server.stop();
        PurchasesFragment f = openTab(server, null, null, 3, PurchasesFragment.class);
        View decor = f.getActivity().getWindow().getDecorView();
        // Child 1 of the bottom bar holds the tab views, the same layout openTab taps through.
        ViewGroup tabs = (ViewGroup) ((AHBottomNavigation) f.getActivity().findViewById(R.id.bottom_navigation)).getChildAt(1);
        String failure = "Purchases could not be refreshed.";
        await(() -> texts(decor).contains(failure));
        // Two rounds: the first return may still bring the deferred report, the second must not.
        for (int round = 0; round < 2; round++) {
            // Waiting for the message to clear first means any later appearance is a new report,
            // not the old one still on screen.
            await(() -> !texts(decor).contains(failure));
            // Leaving to tab 0 and coming back to tab 3 reruns whatever the purchases tab does
            // when it is shown again.
            tabs.getChildAt(0).performClick();
            tabs.getChildAt(3).performClick();
            // 50 steps of 20 ms give one second of looper time, checked after every step.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                // the first return may still bring the deferred report; later ones don't repeat it
                assertFalse(round > 0 && texts(decor).contains(failure));
            }
        }
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void openPurchaseShowsItsRowsAndUpGoesBack() throws Exception {
        PurchasesFragment f = openTab(server, TestBackend.MEMBER, TestBackend.MEMBER_PASSWORD, 3, PurchasesFragment.class);
        RecyclerView list = list(f);
        // scrolled always returns false, and because of short-circuiting it only runs while the
        // row is missing, so each failed check moves the list down 200 px until the row is laid
        // out.
        await(() -> texts(list).contains("Online order - cookware") || scrolled(list));
        View row = null;
        // The last matching child wins; if none matches, row stays null and the click below
        // throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("Online order - cookware")) row = list.getChildAt(i);
        }
        row.performClick();
        // Robolectric records the started intent rather than launching the activity, so the test
        // builds the details screen itself.
        Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(ItemDetailsActivity.class.getName(), next.getComponent().getClassName());

        // Building with the recorded intent hands ItemDetailsActivity the same extras the list row
        // put in it.
        ItemDetailsActivity details = Robolectric.buildActivity(ItemDetailsActivity.class, next).setup().get();
        View rows = details.findViewById(R.id.item_details_line_item_list);
        // Waiting for exactly 18 texts means every detail row has been bound before the contents
        // are checked.
        await(() -> texts(rows).size() == 18);
        List<String> shown = texts(rows);
        // The order is expected to be dated 14 days before today, formatted in the default locale
        // the same way the app shows it.
        String date = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault()).format(daysAgo(14));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Online order - cookware", date, "$230.00",
                "0", "230", "R001004", "Order reference number", "WEB-55012", "Online", "1")));

        // android.R.id.home is the toolbar's up button, which should finish the screen.
        details.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(details.isFinishing());
    }

    private static boolean scrolled(RecyclerView list) {
        // Each call moves the list 200 px; returning false keeps the await loop going.
        list.scrollBy(0, 200);
        return false;
    }

    @Test
    public void infoRowOpensFreezeNoticeOnlyWhenPurchasesAreFrozen() throws Exception {
        // This card's account has purchases on hold, which turns the info row into a link.
        PurchasesFragment frozen = openTab(server, "2800000073", "Freeze123!", 3, PurchasesFragment.class);
        RecyclerView list = list(frozen);
        await(() -> texts(list).contains("Some recent purchases are on hold. Tap to find out why."));
        // Home shows the notice on its own when the user info arrives; close it first
        await(() -> notice(frozen) != null);
        // The OK button dismisses the notice; the next wait confirms the fragment is gone before
        // the row is tapped.
        notice(frozen).getDialog().findViewById(R.id.button_ok).performClick();
        await(() -> notice(frozen) == null);
        // Child 0 is the info row at the top of the list.
        list.getChildAt(0).performClick();
        await(() -> notice(frozen) != null);
    }

    @Test
    public void infoRowIsNotClickableWhenNothingIsFrozen() throws Exception {
        PurchasesFragment f = openTab(server, TestBackend.MEMBER, TestBackend.MEMBER_PASSWORD, 3, PurchasesFragment.class);
        RecyclerView list = list(f);
        await(() -> texts(list).contains("All your purchases are up to date."));
        // With nothing frozen the info row is not clickable, so no tap could open the notice.
        assertFalse(list.getChildAt(0).isClickable());
        assertNull(notice(f));
    }

    private static QMFreezeNoticeDialogFragment notice(Fragment f) {
        // The app adds its dialogs under the tag "dialog", the same tag RewardsTest looks up.
        Fragment d = f.getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
        // Any other dialog under that tag counts as no notice.
        return d instanceof QMFreezeNoticeDialogFragment ? (QMFreezeNoticeDialogFragment) d : null;
    }

    // ----- rules -----

    private static Date daysAgo(int days) {
        // Counts back from the current moment in the default time zone, so the time of day is
        // kept.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        return c.getTime();
    }

    private static PurchaseLine line(int daysAgo, String name) {
        PurchaseLine l = new PurchaseLine();
        l.productName = name;
        // Formatting with PurchaseLine.DATE_FORMAT makes the mapper parse the date just as it
        // would parse server data.
        l.purchaseDate = PurchaseLine.DATE_FORMAT.format(daysAgo(daysAgo));
        return l;
    }

    private static PurchaseLine last() {
        PurchaseLine l = new PurchaseLine();
        // A line flagged last marks the end of the server's history;
        // pagingStopsAtTheServersLastLine shows it is never shown and lines after it are dropped.
        l.last = true;
        return l;
    }

    private static UserInfoData member(UserInfoData.Tier tier, boolean primary) {
        UserInfoData u = new UserInfoData();
        u.tier = tier;
        u.contactIsPrimary = primary;
        // These two amounts are the ones totalsShownPerMemberKind expects in the totals.
        u.tierSpendCurrentMembershipYear = 500;
        u.tierSpendPreviousMembershipYear = 1200;
        return u;
    }

    @Test
    public void dateHeadersReadTodayYesterdayAndDates() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the device clock reads today, as DateUtils.isToday needs
        // With no user info passed the mapper adds no total rows, so the items are only date
        // headers and lines.
        List<PurchaseItem> items = new PurchasesViewModelMapper().toViewModel(Arrays.asList(
                line(0, "a"), line(0, "b"), line(1, "c"), line(800, "d")), null, false).items;
        List<String> shown = new ArrayList<>();
        // Taking the first text of each row gives the header label or the product name.
        for (List<String> row : rows(items)) shown.add(row.get(0));
        // 800 days back falls in an earlier year, so that header is a full date in this format
        // rather than Today or Yesterday.
        String old = new SimpleDateFormat("MMMM d yyyy", Locale.getDefault()).format(daysAgo(800));
        // Two lines on the same day share a single Today header.
        assertEquals(Arrays.asList("Today", "a", "b", "Yesterday", "c", old, "d"), shown);
    }

    @Test
    public void cardPurchaseLinesShowTheirBonusLabel() {
        // The names are only labels; the sign of bonusShoppingCredits decides whether a row reads
        // earned or deducted.
        PurchaseLine earned = line(0, "Myer Visa at Myer"), deducted = line(0, "Myer Visa outside Myer");
        earned.bonusShoppingCredits = 30;
        deducted.bonusShoppingCredits = -12;
        // The lines go straight to the adapter without the mapper, so no date headers appear and
        // row 0 is the first line.
        List<List<String>> rows = rows(Arrays.<PurchaseItem>asList(earned, deducted));
        assertEquals(Arrays.asList("Bonus credits earned", "+30"), rows.get(0));
        assertEquals(Arrays.asList("Bonus credits deducted", "-12"), rows.get(1));
    }

    /** The visible texts of each row, as the adapter binds them. */
    private static List<List<String>> rows(List<PurchaseItem> items) {
        // The adapter is used without a RecyclerView, creating and binding a holder for each row
        // directly.
        PurchasesAdapter adapter = new PurchasesAdapter(items);
        // Row layouts use attributes from the app theme, so inflation needs a context wrapped in
        // AppTheme.
        FrameLayout parent = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new holder for every row means no recycled view carries texts from one row into
            // the next.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            rows.add(texts(holder.itemView));
        }
        return rows;
    }

    @Test
    public void totalsShownPerMemberKind() {
        PurchasesViewModelMapper mapper = new PurchasesViewModelMapper();
        // One line three days ago; the total rows sit at indexes 1 and 2, after the row at index
        // 0.
        List<PurchaseLine> page = Arrays.asList(line(3, "a"));
        // Gold primary: this year (highlighted) and last year
        List<PurchaseItem> gold = mapper.toViewModel(page, member(UserInfoData.Tier.Gold, true), true).items;
        // This year's spend of 500 comes first and is highlighted.
        assertEquals(500, ((PurchaseTotalSpend) gold.get(1)).amount, 0);
        assertTrue(((PurchaseTotalSpend) gold.get(1)).highlighted);
        assertEquals(2, ((PurchaseTotalSpend) gold.get(2)).type);
        // The second total carries last year's 1200.
        assertEquals(1200, ((PurchaseTotalSpend) gold.get(2)).amount, 0);
        // Platinum primary: this year only
        List<PurchaseItem> platinum = mapper.toViewModel(page, member(UserInfoData.Tier.Platinum, true), true).items;
        assertTrue(platinum.get(1) instanceof PurchaseTotalSpend);
        // Platinum gets no second total, so index 2 is already something else.
        assertFalse(platinum.get(2) instanceof PurchaseTotalSpend);
        // additional cardholder: no totals
        List<PurchaseItem> secondary = mapper.toViewModel(page, member(UserInfoData.Tier.Gold, false), true).items;
        // A member who is not the primary contact gets no totals at all.
        assertFalse(secondary.get(1) instanceof PurchaseTotalSpend);
        // Gold primary with nothing spent last year: this year only, not highlighted
        UserInfoData noPrevious = member(UserInfoData.Tier.Gold, true);
        // With nothing spent last year the second total is dropped and the first loses its
        // highlight.
        noPrevious.tierSpendPreviousMembershipYear = 0;
        List<PurchaseItem> single = mapper.toViewModel(page, noPrevious, true).items;
        assertFalse(((PurchaseTotalSpend) single.get(1)).highlighted);
        assertFalse(single.get(2) instanceof PurchaseTotalSpend);
    }

    @Test
    public void pagingStopsAtTheServersLastLine() throws Exception {
        PurchasesViewModelMapper mapper = new PurchasesViewModelMapper();
        // The marker sits in the middle of the page, so the line after it must be dropped.
        PurchasesViewModel page = mapper.toViewModel(Arrays.asList(line(3, "a"), last(), line(4, "b")), null, false);
        assertTrue(page.allLoaded);
        // Two items: the header for three days ago and line a; had b been kept, its own header and
        // row would have made four.
        assertEquals(2, page.items.size());
        // A page without the marker means more pages may follow.
        assertFalse(mapper.toViewModel(Arrays.asList(line(3, "a")), null, false).allLoaded);
        // A page with only the marker and an empty page both count as no purchases.
        assertTrue(mapper.toViewModel(Arrays.asList(last()), null, true).noPurchases);
        assertTrue(mapper.toViewModel(new ArrayList<>(), null, true).noPurchases);

        // a member with no purchases sees the empty view
        register("2800000040", "Temp1234!");
        PurchasesFragment f = openTab(server, "2800000040", "Temp1234!", 3, PurchasesFragment.class);
        // The empty view replaces the list rather than showing an empty list.
        await(() -> f.getView().findViewById(R.id.noPurchasesView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(f).getVisibility());
    }

    /** Links the temporary card as a new member (no purchases) through the server's register call. */
    private void register(String card, String password) throws Exception {
        // The request goes straight to the test server over HTTP, bypassing the app's own client.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.getBaseUrl() + "1.0/register").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(("{\"userData\":{\"cardNumber\":\"" + card + "\",\"password\":\"" + password
                + "\",\"firstName\":\"Temp\",\"lastName\":\"Member\",\"email\":\"temp@example.com\",\"birthdate\":\"1990-01-01\","
                + "\"mobilephone\":\"0499999999\"}}").getBytes("UTF-8"));
        // Anything other than 200 means the member was not created and the rest of the test would
        // be meaningless.
        assertEquals(200, c.getResponseCode());
    }
}
