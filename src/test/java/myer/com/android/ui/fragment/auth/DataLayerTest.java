/*
 * Exercises the auth and data repositories as the app's DI component wires them: it injects them
 * into a PasswordFragment and runs them against a LoyaltyServer started for each test. Each call
 * is handed a Result, which records the success or failure and is also the Callable that
 * TestBackend.waitUntil polls until done. The tests then check what the repositories leave behind:
 * encrypted prefs entries for token, username and password, the cached user, a UserInfoUpdateEvent
 * on the default EventBus, a new login after an expired token, and which exception type each
 * failure maps to.
 */
package myer.com.android.ui.fragment.auth;

import android.app.Application;

import loyaltyserver.LoyaltyServer;

import myer.com.android.MyerOneApplication;
import myer.com.android.TestBackend;
import myer.com.android.bus.event.UserInfoUpdateEvent;
import myer.com.android.network.exception.AccountException;
import myer.com.android.network.exception.BadRequestException;
import myer.com.android.network.exception.DuplicateException;
import myer.com.android.network.exception.DuplicatePrimaryException;
import myer.com.android.network.exception.ExceptionResponse502;
import myer.com.android.network.exception.NoInternetException;
import myer.com.android.network.exception.NotFoundException;
import myer.com.android.network.exception.ServerErrorException;
import myer.com.android.network.exception.SessionEndedException;
import myer.com.android.network.exception.UnauthorizedException;
import myer.com.android.network.exception.UnknownException;
import myer.com.android.repository.AbstractMyerOneRepo;
import myer.com.android.repository.CacheDataRepoImpl;
import myer.com.android.repository.RepoCallback;
import myer.com.android.repository.model.AdditionalCardHolderData;
import myer.com.android.repository.model.AdditionalCardHolderUpdateRespData;
import myer.com.android.repository.model.MemberDetailsData;
import myer.com.android.repository.model.MessageData;
import myer.com.android.repository.model.OfferData;
import myer.com.android.repository.model.TokenData;
import myer.com.android.repository.model.UserInfoData;
import myer.com.android.utils.PrefsWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The repositories as the DI component builds them (injected into the password screen, which
 * holds both), against the loyalty server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * The Robolectric application, used as the context for prefs reads and writes, the component
     * lookup and the cache.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private LoyaltyServer server;

    /** Collects the one answer a repository call gives. */
    static class Result<T> implements RepoCallback<T>, Callable<Boolean> {
        T data;
        Throwable error;
        boolean done;

        @Override public void onSuccess(T data) { this.data = data; done = true; }
        @Override public void onFailure(Throwable t) { this.error = t; done = true; }
        @Override public Boolean call() { return done; }
    }

    public static class Events {
        UserInfoUpdateEvent event;

        @Subscribe
        public void onEvent(UserInfoUpdateEvent event) {
            this.event = event;
        }
    }

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Built on first use, so the API clients read the base URLs set before. */
    private PasswordFragment repos() {
        // Each call gets a new fragment and fresh injections; the fragment is never attached and
        // only carries the repositories.
        PasswordFragment holder = new PasswordFragment();
        MyerOneApplication.getComponent(app).inject(holder);
        return holder;
    }

    private static <T> Result<T> await(Result<T> result) throws Exception {
        // Blocks until result.call returns true, that is, until one of the callbacks has run.
        TestBackend.waitUntil(result);
        return result;
    }

    /**
     * Logs in as TestBackend.MEMBER with the given password and waits for the answer.
     */
    private Result<TokenData> login(PasswordFragment repos, String password) throws Exception {
        Result<TokenData> result = new Result<>();
        repos.authRepo.login(TestBackend.MEMBER, password, result);
        return await(result);
    }

    private Result<UserInfoData> fetchUser(PasswordFragment repos) throws Exception {
        Result<UserInfoData> result = new Result<>();
        repos.dataRepo.fetchUserInfo(result);
        return await(result);
    }

    @Test
    public void loginStoresTokenAndCredentials_wrongPasswordIsUnauthorized() throws Exception {
        PasswordFragment repos = repos();
        Result<TokenData> ok = login(repos, TestBackend.MEMBER_PASSWORD);
        assertNotNull(ok.data.token);
        // A successful login both returns the token and writes it, along with the username,
        // encrypted into prefs, which isLoggedIn then reports.
        assertEquals(ok.data.token, PrefsWrapper.getEncryptedString(app, "TOKEN_KEY"));
        assertEquals(TestBackend.MEMBER, PrefsWrapper.getEncryptedString(app, "USERNAME_KEY"));
        assertTrue(PrefsWrapper.isLoggedIn(app));

        assertTrue(login(repos, "wrong-password").error instanceof UnauthorizedException);
        // a refused login keeps the stored credentials
        assertEquals(TestBackend.MEMBER_PASSWORD, PrefsWrapper.getEncryptedString(app, "PASSWORD_KEY"));
    }

    @Test
    public void fetchedUserIsCachedAndAnnounced() throws Exception {
        TestBackend.signIn(server, TestBackend.MEMBER, TestBackend.MEMBER_PASSWORD);
        Events events = new Events();
        // Registered before the fetch so the event posted on success is caught; the finally block
        // unregisters it so the default bus holds no subscriber into later tests.
        EventBus.getDefault().register(events);
        try {
            Result<UserInfoData> result = fetchUser(repos());

            assertEquals(TestBackend.MEMBER, result.data.cardNumber);
            assertEquals(UserInfoData.Tier.Gold, result.data.tier);
            assertEquals(TestBackend.MEMBER, new CacheDataRepoImpl(app).getUserInfo().cardNumber);
            // assertSame shows the event carries the very object handed to onSuccess.
            assertSame(result.data, events.event.getData());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void expiredTokenLogsInAgainAndRetries() throws Exception {
        TestBackend.signIn(server, TestBackend.MEMBER, TestBackend.MEMBER_PASSWORD);
        // Replacing only the token gets the request refused; the repository logs in again with the
        // stored username and password, retries, and stores a new token.
        PrefsWrapper.setEncryptedString(app, "TOKEN_KEY", "expired");

        Result<UserInfoData> result = fetchUser(repos());

        assertEquals(TestBackend.MEMBER, result.data.cardNumber);
        assertNotEquals("expired", PrefsWrapper.getEncryptedString(app, "TOKEN_KEY"));

        // the offers request too: its 401 logs in again rather than going unanswered
        PrefsWrapper.setEncryptedString(app, "TOKEN_KEY", "expired");
        Result<List<OfferData>> offers = new Result<>();
        // fetchOffers takes the user and a list of offer ids; the first offer returned must have
        // the id asked for.
        repos().dataRepo.fetchOffers(result.data, Collections.singletonList("a0X000000000001"), offers);
        assertEquals("a0X000000000001", await(offers).data.get(0).id);
    }

    @Test
    public void refusedLoginAgainEndsTheSession() throws Exception {
        TestBackend.signIn(server, TestBackend.MEMBER, TestBackend.MEMBER_PASSWORD);
        PrefsWrapper.setEncryptedString(app, "TOKEN_KEY", "expired");
        // With the stored password changed, the new login after the refusal is refused too, and
        // the call ends with SessionEndedException.
        PrefsWrapper.setEncryptedString(app, "PASSWORD_KEY", "changed-elsewhere");

        assertTrue(fetchUser(repos()).error instanceof SessionEndedException);
    }

    @Test
    public void handledStatusCodesGiveTheirExceptions() throws Exception {
        PasswordFragment repos = repos();

        Result<TokenData> register = new Result<>();
        MemberDetailsData refused = new MemberDetailsData();
        refused.password = "Refused12!";
        repos.authRepo.register(refused, false, false, register);
        // The refused registration comes back as a BadRequestException whose code field holds 500.
        assertEquals(500, ((BadRequestException) await(register).error).code);
        assertNull(PrefsWrapper.getEncryptedString(app, "PASSWORD_KEY"));   // a refused registration stores no password

        // With a username the server has no member for, the reset request fails with
        // NotFoundException.
        PrefsWrapper.setEncryptedString(app, "USERNAME_KEY", "1999999999");
        Result<List<MessageData>> reset = new Result<>();
        repos.dataRepo.requestPasswordReset(reset);
        assertTrue(await(reset).error instanceof NotFoundException);

        // Each sign-in is followed by a user fetch before holders are added; the exception an
        // email gives depends on which member is signed in.
        TestBackend.signIn(server, "2800000073", "Freeze123!");
        assertNotNull(fetchUser(repos).data);
        assertTrue(addHolder(repos, "alex.citizen@example.com") instanceof DuplicatePrimaryException);
        assertTrue(addHolder(repos, "jamie.citizen@example.com") instanceof AccountException);
        TestBackend.signIn(server, TestBackend.MEMBER, TestBackend.MEMBER_PASSWORD);
        assertNotNull(fetchUser(repos).data);
        assertTrue(addHolder(repos, "new.holder@example.com") instanceof DuplicateException);

        // exceptionForStatus maps bare statuses: 500 to ServerErrorException, 502 to
        // ExceptionResponse502, and an unhandled one such as 418 to UnknownException, unlike
        // register above, where a 500 came back as BadRequestException.
        AbstractMyerOneRepo base = (AbstractMyerOneRepo) repos.dataRepo;
        assertTrue(base.exceptionForStatus(500) instanceof ServerErrorException);
        assertTrue(base.exceptionForStatus(502) instanceof ExceptionResponse502);
        assertTrue(base.exceptionForStatus(418) instanceof UnknownException);
    }

    private Throwable addHolder(PasswordFragment repos, String email) throws Exception {
        AdditionalCardHolderData holder = new AdditionalCardHolderData();
        holder.title = "Mr";
        holder.firstName = "Sam";
        holder.lastName = "Holder";
        holder.email = email;
        holder.relationship = "Partner";
        Result<AdditionalCardHolderUpdateRespData> result = new Result<>();
        repos.dataRepo.updateAdditionalCardHolder(result, holder, true);
        // Returns only the error; null means the update succeeded.
        return await(result).error;
    }

    @Test
    public void unreachableServerIsNoInternet() throws Exception {
        // Port 0 lets the server pick a free port; stopping it at once leaves a base URL where
        // nothing listens, and the failed connection maps to NoInternetException rather than a
        // status exception.
        LoyaltyServer gone = LoyaltyServer.start(0);
        gone.stop();
        TestBackend.pointApisAt(gone.getBaseUrl());
        Result<TokenData> result = login(repos(), TestBackend.MEMBER_PASSWORD);
        assertTrue(result.error instanceof NoInternetException);
    }
}
