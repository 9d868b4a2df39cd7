/*
 * Robolectric tests for the rewards tab, reusing PurchasesTest's openTab, texts, await and
 * closeAll. Each test gets a fresh server, opens tab 1 and waits on the looper for the progress
 * circle, panels or dialogs, which the app adds under the tag "dialog" and ok dismisses. The tests
 * under the rules marker feed hand-built UserInfoData and RewardCardData into
 * RewardsViewModelMapper, RewardCardFrontViewFull and MyerOneViewUtils.setExpiryText directly.
 */
package myer.com.android.ui.fragment.home;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import loyaltyserver.LoyaltyServer;

import myer.com.android.R;
import myer.com.android.TestBackend;
import myer.com.android.presenter.RewardsPresenter;
import myer.com.android.repository.CacheDataRepoImpl;
import myer.com.android.repository.model.RewardCardData;
import myer.com.android.repository.model.RewardsData;
import myer.com.android.repository.model.UserInfoData;
import myer.com.android.ui.widget.MyerCircularProgressBar;
import myer.com.android.ui.widget.RewardCardFrontViewCollapsed;
import myer.com.android.ui.widget.RewardCardFrontViewFull;
import myer.com.android.utils.MyerOneViewUtils;
import myer.com.android.utils.QMUtils;
import myer.com.android.view.model.RewardsViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import static myer.com.android.ui.fragment.home.PurchasesTest.await;
import static org.robolectric.Shadows.shadowOf;
import static myer.com.android.ui.fragment.home.PurchasesTest.openTab;
import static myer.com.android.ui.fragment.home.PurchasesTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    /**
     * Replaced after a restart in the retry test so tearDown stops the server that is actually
     * running.
     */
    private LoyaltyServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
        // openTab records each Home screen in PurchasesTest's list, so this class has to clear it
        // too.
        PurchasesTest.closeAll();
    }

    private static <T extends View> T view(Fragment f, int id) {
        // The return type is taken from the caller, so asking for the wrong view type throws
        // ClassCastException where the result is used.
        return f.getView().findViewById(id);
    }

    private static boolean shown(Fragment f, int id) {
        // An id missing from the layout makes findViewById return null and this throws.
        return f.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static Fragment dialog(Fragment f) {
        return f.getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
    }

    private static void ok(Fragment f) throws Exception {
        ((DialogFragment) dialog(f)).getDialog().findViewById(R.id.button_ok).performClick();
        await(() -> dialog(f) == null);
    }

    @Test
    public void progressShowsCreditsToGoCurrentCreditsAndEarnedText() throws Exception {
        // Tab index 1 is the rewards tab.
        RewardsFragment f = openTab(server, TestBackend.MEMBER, TestBackend.MEMBER_PASSWORD, 1, RewardsFragment.class);
        MyerCircularProgressBar circle = view(f, R.id.creditsLeftProgressBar);
        // 3352 credits on the account: 3 cards issued, 352 toward the next, forecast $7
        await(() -> circle.getProgress() == 36f);
        assertEquals("648", text(f, R.id.creditsToGo));
        assertEquals("352", text(f, R.id.rewardsCreditsLeftText));
        assertEquals("+7 bonus credits", text(f, R.id.rewardsEarned));
        assertEquals(ContextCompat.getColor(f.getContext(), R.color.green), ((TextView) view(f, R.id.rewardsEarned)).getCurrentTextColor());
        assertTrue(texts(f.getView()).contains("Credits to next reward card"));
        // The quarter end date is worked out the same way from today's date, so the expected
        // sentence follows whichever quarter the test runs in.
        assertEquals("648 more credits to your next reward card. Bonus credits are added by " + QMUtils.getQuarterEndDate(QMUtils.getQuarterIndex(new Date()))
                + ": 17 so far.", text(f, R.id.rewardsDescriptionText));
    }

    private static String text(Fragment f, int id) {
        return ((TextView) view(f, id)).getText().toString();
    }

    @Test
    public void unverifiedEmailShowsVerifyPanelWhoseButtonSendsTheEmail() throws Exception {
        // This account's email is not verified, so the verify panel is shown.
        RewardsFragment f = openTab(server, "2800000073", "Freeze123!", 1, RewardsFragment.class);
        await(() -> shown(f, R.id.verifyEmailView));
        view(f, R.id.goToMessages).performClick();
        View decor = f.getActivity().getWindow().getDecorView();
        await(() -> texts(decor).contains("A verification email has been sent. Check your inbox."));
        // The panel stays up after the email is sent.
        assertTrue(shown(f, R.id.verifyEmailView));
        // The server records sent emails in its outbox, so the test checks that exactly one went
        // out, of the verify type, to the account's address.
        assertEquals(1, server.getOutbox().size());
        assertEquals("verifyEmail", server.getOutbox().get(0).get("type").getAsString());
        assertEquals("morgan.frost@example.com", server.getOutbox().get(0).get("to").getAsString());
    }

    @Test
    public void rewardsFailingToLoadShowErrorPanelAndTryAgainReloads() throws Exception {
        TestBackend.signIn(server, TestBackend.MEMBER, TestBackend.MEMBER_PASSWORD);
        // The port is kept so the restarted server answers on the same address the app already
        // uses.
        int port = server.getPort();
        server.stop();
        RewardsFragment f = openTab(server, null, null, 1, RewardsFragment.class);
        await(() -> shown(f, R.id.errrorStateView));

        // Assigning the new server to the field lets tearDown stop it.
        server = LoyaltyServer.start(port);
        view(f, R.id.tryAgainButton).performClick();
        // The loading view shows as soon as the button is tapped, before the looper has run
        // anything.
        assertTrue(shown(f, R.id.loadingView));
        await(() -> shown(f, R.id.rewardsScrollView));
        assertEquals("352", text(f, R.id.rewardsCreditsLeftText));
    }

    @Test
    public void rewardCardsShowAsStackAndOpenInCardDialog() throws Exception {
        RewardsFragment f = openTab(server, TestBackend.MEMBER, TestBackend.MEMBER_PASSWORD, 1, RewardsFragment.class);
        // The earned dialog opens first for this member and has to be closed before the cards can
        // be tapped.
        await(() -> dialog(f) instanceof RewardEarnedDialogFragment);
        ok(f);
        ViewGroup stack = view(f, R.id.rewardCardsLinearLayout);
        ViewGroup front = view(f, R.id.rewardCardsListFrontCard);
        // four cards: three collapsed, and the last (latest expiry, the birthday card) in front
        assertEquals(3, stack.getChildCount());
        assertTrue(stack.getChildAt(0) instanceof RewardCardFrontViewCollapsed);
        assertEquals(1, front.getChildCount());
        // Tapping the front card opens it full size in its own dialog.
        front.getChildAt(0).performClick();
        await(() -> dialog(f) instanceof RewardCardDialogFragment);

        View card = ((DialogFragment) dialog(f)).getDialog().findViewById(R.id.full_reward_card_view);
        List<String> shown = texts(card);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("$25", "$15.00", "Birthday treat", "Single use",
                "6001 0000 0000 0042", "4821", "8 January 2030", "Expires 8 January 2030")));
        // A non-null bitmap shows the barcode was actually drawn.
        assertNotNull(((BitmapDrawable) ((ImageView) card.findViewById(R.id.reward_barcode_image)).getDrawable()).getBitmap());
    }

    @Test
    public void rewardEarnedShowsAmountOnceAndOkClearsTheFlag() throws Exception {
        RewardsFragment f = openTab(server, TestBackend.MEMBER, TestBackend.MEMBER_PASSWORD, 1, RewardsFragment.class);
        await(() -> dialog(f) instanceof RewardEarnedDialogFragment);
        assertEquals("$7", ((TextView) ((DialogFragment) dialog(f)).getDialog().findViewById(R.id.text_amount)).getText().toString());
        ok(f);
        // A new CacheDataRepoImpl reads the stored user info, showing the cleared flag was saved
        // and not only kept in memory.
        assertFalse(new CacheDataRepoImpl(f.getContext()).getUserInfo().forecastGiftCardValueChanged);

        // A null card reuses the stored session, giving a second Home whose tab must not repeat
        // the dialog.
        RewardsFragment again = openTab(server, null, null, 1, RewardsFragment.class);
        await(() -> shown(again, R.id.rewardsScrollView));
        // An extra 500 ms of looper time gives a late dialog the chance to appear before the check
        // that none did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(dialog(again));
    }

    // ----- rules -----

    private static UserInfoData user(double toNext, double credits, double forecast, RewardCardData... cards) {
        // Every user is a verified primary Gold member; only the credit numbers and the cards vary
        // between cases.
        UserInfoData u = new UserInfoData();
        u.tier = UserInfoData.Tier.Gold;
        u.contactIsPrimary = true;
        u.isEmailVerified = true;
        u.creditsToNextRewardCard = toNext;
        u.currentTotalShoppingCredits = credits;
        u.forecastGiftCardValue = forecast;
        // The cards go in a new ArrayList, a list the mapper may reorder; noCardList later
        // replaces it with null.
        u.rewardsData = new RewardsData(true, new ArrayList<>(Arrays.asList(cards)));
        return u;
    }

    private static RewardCardData card(String type, String type2, String source, String expiry) {
        RewardCardData c = new RewardCardData();
        // Every card shares the same number, code, values and activation date; only the type,
        // second type, source and expiry vary.
        c.cardNumber = "6001000000000099";
        c.accessCode = "1234";
        c.originalValue = 20;
        c.currentValue = 12.5;
        c.activationDate = "2026-05-10";
        c.expiryDate = expiry;
        c.cardType = type;
        c.cardType2 = type2;
        c.cardSource = source;
        return c;
    }

    @Test
    public void viewModelNumbers() {
        RewardsPresenter.RewardsViewModelMapper mapper = new RewardsPresenter.RewardsViewModelMapper();
        RewardCardData later = card("fullcard", null, "Credits", "2031-01-01");
        RewardCardData sooner = card("fullcard", null, "Credits", "2030-01-01");
        RewardCardData fresh = card("newcard", null, "Credits", "2032-01-01");
        // Cards are passed out of order: later, sooner, fresh.
        RewardsViewModel m = mapper.toViewModel(user(647.2, 352.8, 7.9, later, sooner, fresh));
        assertEquals(648, m.getEarnedPoints());           // credits to go round up
        // 352.8 credits show as 352, so the fraction is dropped.
        assertEquals(352, m.getPendingPoints());
        // A forecast of 7.9 shows as 7 bonus points.
        assertEquals(7, m.getBonusPoints());
        assertEquals(17, m.getAdjustedBonusPoints());
        // 352.8 of the 1000 credits to the next card is 35.28 per cent, reported as 36.
        assertEquals(36, m.getRemainingPercent());
        assertTrue(m.getEnrolled() && m.getRedeemable());
        assertEquals(Arrays.asList(fresh, sooner, later), m.getCards()); // new first, then soonest expiry

        // No cards, negative credits and a negative forecast.
        RewardsViewModel negative = mapper.toViewModel(user(1200, -200, -3));
        assertEquals(1200, negative.getEarnedPoints());
        // Negative credits give 0 per cent and a negative forecast gives 0 bonus points, not
        // negative numbers.
        assertEquals(0, negative.getRemainingPercent());
        assertEquals(0, negative.getBonusPoints());
        assertFalse(negative.getEnrolled() || negative.getPremium());
        assertTrue(mapper.toViewModel(user(500, 500, 10)).getPremium());
        UserInfoData noCardList = user(500, 500, 10);
        noCardList.rewardsData.rewardCards = null;
        // A null card list still maps, with the same premium result as an empty one.
        assertTrue(mapper.toViewModel(noCardList).getPremium());
    }

    private static RewardCardFrontViewFull full(RewardCardData card) {
        // Built on the application context with no theme wrapper.
        RewardCardFrontViewFull v = new RewardCardFrontViewFull(RuntimeEnvironment.getApplication());
        // The source and tier are bound before the card itself, the order the tests always use.
        v.bindSourceAndTier(user(0, 0, 0), card);
        v.bindCard(card);
        return v;
    }

    @Test
    public void cardStylingBySourceAndType() {
        // The birthday type with the birthday source gives the birthday title and the single use
        // label.
        assertTrue(texts(full(card("fullcard", "Birthday", "Birthday", "2030-01-01"))).containsAll(Arrays.asList("Birthday treat", "Single use")));
        assertTrue(texts(full(card("fullcard", null, "Anniversary", "2030-01-01"))).containsAll(Arrays.asList("Anniversary treat", "Single use")));
        List<String> plain = texts(full(card("fullcard", null, "Credits", "2030-01-01")));
        // A card earned from credits gets the plain title and no single use label.
        assertTrue(plain.contains("Treat yourself"));
        assertFalse(plain.contains("Single use"));
        RewardCardFrontViewFull xmas = full(card("fullcard", "Xmas", "Credits", "2030-01-01"));
        // The Xmas second type hides the treat yourself button.
        assertEquals(View.GONE, xmas.findViewById(R.id.treat_yourself_button).getVisibility());
        // a new card shows the quarter it was earned in (activated in May: January to March)
        assertEquals(Arrays.asList("$20", "Earned January to March: a $20 reward card.", "Your card will be ready soon."),
                texts(full(card("newcard", null, "Credits", "2030-01-01"))).subList(0, 3));
    }

    @Test
    public void expiryTexts() {
        TextView label = new TextView(RuntimeEnvironment.getApplication());
        Calendar c = Calendar.getInstance();
        // 71 hours ahead is just short of three days and still reads as 3 days, so part of a day
        // counts as a whole one.
        c.add(Calendar.HOUR, 71);
        MyerOneViewUtils.setExpiryText(label, c.getTime(), null);
        assertEquals("Expires in 3 days", label.getText().toString());
        // Five days back puts the time 49 hours in the past, yet the label reads Expires today.
        c.add(Calendar.DATE, -5);
        MyerOneViewUtils.setExpiryText(label, c.getTime(), null);
        assertEquals("Expires today", label.getText().toString());
        // A far date falls back to the full date; set keeps the time of day that was already in
        // the calendar.
        c.set(2030, Calendar.JANUARY, 8);
        MyerOneViewUtils.setExpiryText(label, c.getTime(), null);
        assertEquals("Expires 8 January 2030", label.getText().toString());
    }
}
