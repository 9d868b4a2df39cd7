/*
 * Builds the app's object graph from a MyerOneModule and injects the application and its screens
 * from it. The constructor wires providers in dependency order: first the application and context,
 * then the cache repository, the push and badge managers, the JSON and HTTP plumbing, the four
 * APIs and the three repositories built on them, and last one MembersInjector per injectable
 * class. Each inject method hands its target to the matching injector, which pulls values from the
 * providers. Scoped objects live as long as the component instance, so every screen injected
 * through the same component shares them.
 */
package myer.com.android.di;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import com.google.gson.Gson;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;
import myer.com.android.BottomNavigationBadgeManager;
import myer.com.android.MarketingCloudPushManager;
import myer.com.android.MyerOneApplication;
import myer.com.android.MyerOneApplication_MembersInjector;
import myer.com.android.PushManager;
import myer.com.android.network.api.MyerAPI;
import myer.com.android.network.api.MyerOneAuthAPI;
import myer.com.android.network.api.MyerOneDataAPI;
import myer.com.android.network.api.MyerOneNumberFinderAPI;
import myer.com.android.presenter.PresenterFactory;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.MyerOneAuthRepo;
import myer.com.android.repository.MyerOneDataRepo;
import myer.com.android.repository.MyerOneNumberFinderRepo;
import myer.com.android.ui.activity.BaseActivity;
import myer.com.android.ui.activity.BenefitsActivity;
import myer.com.android.ui.activity.HomeActivity;
import myer.com.android.ui.activity.HomeActivity_MembersInjector;
import myer.com.android.ui.activity.WebViewActivity;
import myer.com.android.ui.fragment.BaseFragment;
import myer.com.android.ui.fragment.auth.JoinFragment;
import myer.com.android.ui.fragment.auth.JoinFragment_MembersInjector;
import myer.com.android.ui.fragment.auth.LoginMemberNumberFragment;
import myer.com.android.ui.fragment.auth.LoginMemberNumberFragment_MembersInjector;
import myer.com.android.ui.fragment.auth.PasswordFragment;
import myer.com.android.ui.fragment.auth.PasswordFragment_MembersInjector;
import myer.com.android.ui.fragment.auth.PhysicalCardPostcodeFragment;
import myer.com.android.ui.fragment.auth.PhysicalCardPostcodeFragment_MembersInjector;
import myer.com.android.ui.fragment.auth.SetPasswordFragment;
import myer.com.android.ui.fragment.auth.SetPasswordFragment_MembersInjector;
import myer.com.android.ui.fragment.auth.numberfinder.AbstractNumberFinderFragment;
import myer.com.android.ui.fragment.auth.numberfinder.RequestBirthdateFragment;
import myer.com.android.ui.fragment.auth.numberfinder.RequestBirthdateFragment_MembersInjector;
import myer.com.android.ui.fragment.auth.numberfinder.RequestEmailFragment;
import myer.com.android.ui.fragment.auth.numberfinder.RequestEmailFragment_MembersInjector;
import myer.com.android.ui.fragment.auth.numberfinder.RequestLastNameFragment;
import myer.com.android.ui.fragment.auth.numberfinder.RequestLastNameFragment_MembersInjector;
import myer.com.android.ui.fragment.auth.numberfinder.RequestLastStoreLocationFragment;
import myer.com.android.ui.fragment.auth.numberfinder.RequestLastStoreLocationFragment_MembersInjector;
import myer.com.android.ui.fragment.auth.numberfinder.RequestPostCodeFragment;
import myer.com.android.ui.fragment.auth.numberfinder.RequestPostCodeFragment_MembersInjector;
import myer.com.android.ui.fragment.home.ItemDetailsFragment;
import myer.com.android.ui.fragment.home.ItemDetailsFragment_MembersInjector;
import myer.com.android.ui.fragment.home.MyCardFragment;
import myer.com.android.ui.fragment.home.MyCardFragment_MembersInjector;
import myer.com.android.ui.fragment.home.OffersFragment;
import myer.com.android.ui.fragment.home.OffersFragment_MembersInjector;
import myer.com.android.ui.fragment.home.PurchasesFragment;
import myer.com.android.ui.fragment.home.PurchasesFragment_MembersInjector;
import myer.com.android.ui.fragment.home.QMFreezeNoticeDialogFragment;
import myer.com.android.ui.fragment.home.QMFreezeNoticeDialogFragment_MembersInjector;
import myer.com.android.ui.fragment.home.RewardEarnedDialogFragment;
import myer.com.android.ui.fragment.home.RewardEarnedDialogFragment_MembersInjector;
import myer.com.android.ui.fragment.home.RewardsFragment;
import myer.com.android.ui.fragment.home.RewardsFragment_MembersInjector;
import myer.com.android.ui.fragment.home.RewardsInfoDialogFragment;
import myer.com.android.ui.fragment.home.RewardsInfoDialogFragment_MembersInjector;
import myer.com.android.ui.fragment.promos.FireworkPromoDialogFragment;
import myer.com.android.ui.fragment.promos.FireworkPromoDialogFragment_MembersInjector;
import myer.com.android.ui.fragment.settings.AccountDetailsFragment;
import myer.com.android.ui.fragment.settings.AccountDetailsFragment_MembersInjector;
import myer.com.android.ui.fragment.settings.AdditionalCardholderDetailsFragment;
import myer.com.android.ui.fragment.settings.AdditionalCardholderDetailsFragment_MembersInjector;
import myer.com.android.ui.fragment.settings.ChangePasswordFragment;
import myer.com.android.ui.fragment.settings.ChangePasswordFragment_MembersInjector;
import myer.com.android.ui.fragment.settings.ContactUsFragment;
import myer.com.android.ui.fragment.settings.ContactUsFragment_MembersInjector;
import myer.com.android.ui.fragment.settings.EditAddressFragment;
import myer.com.android.ui.fragment.settings.EditAddressFragment_MembersInjector;
import myer.com.android.ui.fragment.settings.FeedbackFragment;
import myer.com.android.ui.fragment.settings.FeedbackFragment_MembersInjector;
import myer.com.android.ui.fragment.settings.FeedbackSendFragment;
import myer.com.android.ui.fragment.settings.FeedbackSendFragment_MembersInjector;
import myer.com.android.ui.fragment.settings.NotificationsFragment;
import myer.com.android.ui.fragment.settings.NotificationsFragment_MembersInjector;
import myer.com.android.ui.fragment.settings.SettingsFragment;
import myer.com.android.ui.fragment.settings.SettingsFragment_MembersInjector;
import okhttp3.OkHttpClient;

/**
 * Hand-written component over the checked-in module factories and members injectors. Every
 * provided object that holds state (repositories, cache, badge manager, push manager, HTTP client,
 * APIs) is created once for the app's life.
 */
public final class DaggerMyerOneComponent implements MyerOneComponent {

    /**
     * Not wrapped in DoubleCheck, so every get calls the module's provide method again; whether
     * callers see one application object depends on that method. The context provider starts from
     * here.
     */
    private Provider<MyerOneApplication> myerOneAppProvider;
    /**
     * Unscoped like the application provider it reads. The cache repository and the three
     * repositories take it, and each of those is scoped, so it asks for the context only when it
     * is first created.
     */
    private Provider<Context> contextProvider;
    /**
     * Shared single instance. The push and badge managers, the auth and data repositories and most
     * injectors take this provider, so every screen reads and writes the same cache object.
     */
    private Provider<CacheDataRepo> cacheDataRepoProvider;
    /**
     * Scoped, and read only by the push manager provider below.
     */
    private Provider<MarketingCloudPushManager> marketingCloudPushManagerProvider;
    /**
     * Unscoped: each get asks the module again, although the MarketingCloudPushManager it is built
     * from is the one shared instance. Only the application and NotificationsFragment injectors
     * read it.
     */
    private Provider<PushManager> pushManagerProvider;
    /**
     * Scoped, so HomeActivity, OffersFragment and RewardsFragment all receive this one badge
     * manager instance.
     */
    private Provider<BottomNavigationBadgeManager> badgeManagerProvider;
    /**
     * Scoped. The MyCard, Offers, Purchases, Rewards and AdditionalCardholderDetails fragments
     * take it and so share one factory.
     */
    private Provider<PresenterFactory> presenterFactoryProvider;
    /**
     * Gson and the HTTP client are built once and shared by all four API providers, so every API
     * uses the same JSON setup and the same client.
     */
    private Provider<Gson> gsonProvider;
    private Provider<OkHttpClient> okHttpClientProvider;
    private Provider<MyerOneAuthAPI> authApiProvider;
    private Provider<MyerOneDataAPI> dataApiProvider;
    private Provider<MyerAPI> myerApiProvider;
    private Provider<MyerOneNumberFinderAPI> numberFinderApiProvider;
    /**
     * Three scoped repositories: data depends on auth, while number finder stands alone on its own
     * API.
     */
    private Provider<MyerOneAuthRepo> authRepoProvider;
    private Provider<MyerOneDataRepo> dataRepoProvider;
    private Provider<MyerOneNumberFinderRepo> numberFinderRepoProvider;
    /**
     * Each injector holds the providers for its target's fields and reads them only when
     * injectMembers runs. Building the component therefore creates no repository or API; the first
     * injection that needs one triggers its creation.
     */
    private MembersInjector<MyerOneApplication> applicationMembersInjector;
    private MembersInjector<HomeActivity> homeActivityMembersInjector;
    private MembersInjector<JoinFragment> joinFragmentMembersInjector;
    private MembersInjector<LoginMemberNumberFragment> loginMemberNumberFragmentMembersInjector;
    private MembersInjector<PasswordFragment> passwordFragmentMembersInjector;
    private MembersInjector<PhysicalCardPostcodeFragment> physicalCardPostcodeFragmentMembersInjector;
    private MembersInjector<SetPasswordFragment> setPasswordFragmentMembersInjector;
    private MembersInjector<RequestBirthdateFragment> requestBirthdateFragmentMembersInjector;
    private MembersInjector<RequestEmailFragment> requestEmailFragmentMembersInjector;
    private MembersInjector<RequestLastNameFragment> requestLastNameFragmentMembersInjector;
    private MembersInjector<RequestLastStoreLocationFragment> requestLastStoreLocationFragmentMembersInjector;
    private MembersInjector<RequestPostCodeFragment> requestPostCodeFragmentMembersInjector;
    private MembersInjector<ItemDetailsFragment> itemDetailsFragmentMembersInjector;
    private MembersInjector<MyCardFragment> myCardFragmentMembersInjector;
    private MembersInjector<OffersFragment> offersFragmentMembersInjector;
    private MembersInjector<PurchasesFragment> purchasesFragmentMembersInjector;
    private MembersInjector<QMFreezeNoticeDialogFragment> qmFreezeNoticeDialogFragmentMembersInjector;
    private MembersInjector<RewardEarnedDialogFragment> rewardEarnedDialogFragmentMembersInjector;
    private MembersInjector<RewardsFragment> rewardsFragmentMembersInjector;
    private MembersInjector<RewardsInfoDialogFragment> rewardsInfoDialogFragmentMembersInjector;
    private MembersInjector<FireworkPromoDialogFragment> fireworkPromoDialogFragmentMembersInjector;
    private MembersInjector<AccountDetailsFragment> accountDetailsFragmentMembersInjector;
    private MembersInjector<AdditionalCardholderDetailsFragment> additionalCardholderDetailsFragmentMembersInjector;
    private MembersInjector<ChangePasswordFragment> changePasswordFragmentMembersInjector;
    private MembersInjector<ContactUsFragment> contactUsFragmentMembersInjector;
    private MembersInjector<EditAddressFragment> editAddressFragmentMembersInjector;
    private MembersInjector<FeedbackFragment> feedbackFragmentMembersInjector;
    private MembersInjector<FeedbackSendFragment> feedbackSendFragmentMembersInjector;
    private MembersInjector<NotificationsFragment> notificationsFragmentMembersInjector;
    private MembersInjector<SettingsFragment> settingsFragmentMembersInjector;

    /**
     * Statement order is dependency order. Each create call receives the provider fields as they
     * stand at that moment, so moving a line above a provider it takes would hand that factory
     * null, and the failure would show only when the factory is first used.
     */
    private DaggerMyerOneComponent(Builder builder) {
        MyerOneModule module = builder.module;
        this.myerOneAppProvider = MyerOneModule_ProvideMyerOneAppFactory.create(module);
        this.contextProvider = MyerOneModule_ProvideContextFactory.create(module, myerOneAppProvider);
        // DoubleCheck creates the value on the first get while holding a lock and returns that
        // same object on every later get, from any thread; after that the inner factory is not
        // called again.
        this.cacheDataRepoProvider = DoubleCheck.provider(MyerOneModule_ProvideCacheDataRepoFactory.create(module, contextProvider));
        this.marketingCloudPushManagerProvider = DoubleCheck.provider(MyerOneModule_ProvideMCPushManagerFactory.create(module, cacheDataRepoProvider));
        this.pushManagerProvider = MyerOneModule_ProvidePushManagerFactory.create(module, marketingCloudPushManagerProvider);
        // Like the push manager, the badge manager is built from the shared cache repository, so
        // that repository is created first whenever either manager is.
        this.badgeManagerProvider = DoubleCheck.provider(MyerOneModule_ProvideBottomNavBadgeManagerFactory.create(module, cacheDataRepoProvider));
        this.presenterFactoryProvider = DoubleCheck.provider(MyerOneModule_ProvidePresenterFactoryFactory.create(module));
        this.gsonProvider = DoubleCheck.provider(MyerOneModule_ProvideGsonFactory.create(module));
        this.okHttpClientProvider = DoubleCheck.provider(MyerOneModule_ProvideOkhttpClientFactory.create(module));
        // The four API providers differ only in their factory. Each takes the shared Gson and
        // OkHttpClient providers, and each API is itself created once.
        this.authApiProvider = DoubleCheck.provider(MyerOneModule_ProvideMyerOneRestAPIFactory.create(module, gsonProvider, okHttpClientProvider));
        this.dataApiProvider = DoubleCheck.provider(MyerOneModule_ProvideMyerOneDataAPIFactory.create(module, gsonProvider, okHttpClientProvider));
        this.myerApiProvider = DoubleCheck.provider(MyerOneModule_ProvideMyerAPIFactory.create(module, gsonProvider, okHttpClientProvider));
        this.numberFinderApiProvider = DoubleCheck.provider(MyerOneModule_ProvideMyerOneNumberFinderAPIFactory.create(module, gsonProvider, okHttpClientProvider));
        // Takes the auth API, the cache repository and the context. It has to be assigned before
        // the data repository line, which passes this field on.
        this.authRepoProvider = DoubleCheck.provider(MyerOneModule_ProvideMyerOneAuthRepoFactory.create(module, authApiProvider, cacheDataRepoProvider, contextProvider));
        // The first get on the data repository also creates the auth repository, the two APIs and
        // the cache repository if they do not exist yet, because its factory reads all of them.
        this.dataRepoProvider = DoubleCheck.provider(MyerOneModule_ProvideMyerOneDataRepoFactory.create(module, dataApiProvider, myerApiProvider, cacheDataRepoProvider, authRepoProvider, contextProvider));
        // Uses neither the cache nor the auth repository, so creating it never creates either of
        // them.
        this.numberFinderRepoProvider = DoubleCheck.provider(MyerOneModule_ProvideMyerOneNumberFinderRepoFactory.create(module, numberFinderApiProvider, contextProvider));
        // The first argument is the supertype's injector. A no-op here means only the two
        // providers passed after it are injected into the application: the cache repository and
        // the push manager.
        this.applicationMembersInjector = MyerOneApplication_MembersInjector.create(MembersInjectors.<Application>noOp(), cacheDataRepoProvider, pushManagerProvider);
        // BaseActivity contributes nothing; HomeActivity gets the same cache repository and badge
        // manager that the fragments use.
        this.homeActivityMembersInjector = HomeActivity_MembersInjector.create(MembersInjectors.<BaseActivity>noOp(), cacheDataRepoProvider, badgeManagerProvider);
        // The auth screens below all draw on the auth repository, and Join, Password and
        // SetPassword also on the data repository; each argument list follows that injector's own
        // create signature.
        this.joinFragmentMembersInjector = JoinFragment_MembersInjector.create(MembersInjectors.<BaseFragment>noOp(), authRepoProvider, dataRepoProvider);
        this.loginMemberNumberFragmentMembersInjector = LoginMemberNumberFragment_MembersInjector.create(MembersInjectors.<BaseFragment>noOp(), authRepoProvider);
        this.passwordFragmentMembersInjector = PasswordFragment_MembersInjector.create(MembersInjectors.<BaseFragment>noOp(), dataRepoProvider, authRepoProvider);
        this.physicalCardPostcodeFragmentMembersInjector = PhysicalCardPostcodeFragment_MembersInjector.create(MembersInjectors.<BaseFragment>noOp(), authRepoProvider);
        this.setPasswordFragmentMembersInjector = SetPasswordFragment_MembersInjector.create(MembersInjectors.<BaseFragment>noOp(), authRepoProvider, dataRepoProvider);
        // Four number-finder screens pass a no-op for AbstractNumberFinderFragment and
        // RequestEmailFragment passes one for BaseFragment; in every case only the number-finder
        // repository is injected.
        this.requestBirthdateFragmentMembersInjector = RequestBirthdateFragment_MembersInjector.create(MembersInjectors.<AbstractNumberFinderFragment>noOp(), numberFinderRepoProvider);
        this.requestEmailFragmentMembersInjector = RequestEmailFragment_MembersInjector.create(MembersInjectors.<BaseFragment>noOp(), numberFinderRepoProvider);
        this.requestLastNameFragmentMembersInjector = RequestLastNameFragment_MembersInjector.create(MembersInjectors.<AbstractNumberFinderFragment>noOp(), numberFinderRepoProvider);
        this.requestLastStoreLocationFragmentMembersInjector = RequestLastStoreLocationFragment_MembersInjector.create(MembersInjectors.<AbstractNumberFinderFragment>noOp(), numberFinderRepoProvider);
        this.requestPostCodeFragmentMembersInjector = RequestPostCodeFragment_MembersInjector.create(MembersInjectors.<AbstractNumberFinderFragment>noOp(), numberFinderRepoProvider);
        // From here the home screens take mixes of the data and cache repositories, the presenter
        // factory and the badge manager, all scoped instances shared with the rest of the graph.
        this.itemDetailsFragmentMembersInjector = ItemDetailsFragment_MembersInjector.create(MembersInjectors.<BaseFragment>noOp(), cacheDataRepoProvider);
        this.myCardFragmentMembersInjector = MyCardFragment_MembersInjector.create(MembersInjectors.<BaseFragment>noOp(), dataRepoProvider, cacheDataRepoProvider, presenterFactoryProvider);
        this.offersFragmentMembersInjector = OffersFragment_MembersInjector.create(MembersInjectors.<BaseFragment>noOp(), dataRepoProvider, cacheDataRepoProvider, presenterFactoryProvider, badgeManagerProvider);
        this.purchasesFragmentMembersInjector = PurchasesFragment_MembersInjector.create(MembersInjectors.<BaseFragment>noOp(), presenterFactoryProvider, dataRepoProvider, cacheDataRepoProvider);
        // Each dialog fragment receives only the cache repository; DialogFragment contributes no
        // members.
        this.qmFreezeNoticeDialogFragmentMembersInjector = QMFreezeNoticeDialogFragment_MembersInjector.create(MembersInjectors.<DialogFragment>noOp(), cacheDataRepoProvider);
        this.rewardEarnedDialogFragmentMembersInjector = RewardEarnedDialogFragment_MembersInjector.create(MembersInjectors.<DialogFragment>noOp(), cacheDataRepoProvider);
        this.rewardsFragmentMembersInjector = RewardsFragment_MembersInjector.create(MembersInjectors.<BaseFragment>noOp(), presenterFactoryProvider, dataRepoProvider, cacheDataRepoProvider, badgeManagerProvider);
        this.rewardsInfoDialogFragmentMembersInjector = RewardsInfoDialogFragment_MembersInjector.create(MembersInjectors.<DialogFragment>noOp(), cacheDataRepoProvider);
        this.fireworkPromoDialogFragmentMembersInjector = FireworkPromoDialogFragment_MembersInjector.create(MembersInjectors.<DialogFragment>noOp(), cacheDataRepoProvider);
        // The settings screens mostly pair the cache and data repositories; Notifications adds the
        // unscoped push manager and Settings adds the auth repository.
        this.accountDetailsFragmentMembersInjector = AccountDetailsFragment_MembersInjector.create(MembersInjectors.<BaseFragment>noOp(), cacheDataRepoProvider, dataRepoProvider);
        this.additionalCardholderDetailsFragmentMembersInjector = AdditionalCardholderDetailsFragment_MembersInjector.create(MembersInjectors.<BaseFragment>noOp(), dataRepoProvider, cacheDataRepoProvider, presenterFactoryProvider);
        this.changePasswordFragmentMembersInjector = ChangePasswordFragment_MembersInjector.create(MembersInjectors.<BaseFragment>noOp(), cacheDataRepoProvider, dataRepoProvider);
        this.contactUsFragmentMembersInjector = ContactUsFragment_MembersInjector.create(MembersInjectors.<BaseFragment>noOp(), cacheDataRepoProvider);
        this.editAddressFragmentMembersInjector = EditAddressFragment_MembersInjector.create(MembersInjectors.<BaseFragment>noOp(), dataRepoProvider, cacheDataRepoProvider);
        this.feedbackFragmentMembersInjector = FeedbackFragment_MembersInjector.create(MembersInjectors.<BaseFragment>noOp(), cacheDataRepoProvider);
        this.feedbackSendFragmentMembersInjector = FeedbackSendFragment_MembersInjector.create(MembersInjectors.<BaseFragment>noOp(), cacheDataRepoProvider, dataRepoProvider);
        this.notificationsFragmentMembersInjector = NotificationsFragment_MembersInjector.create(MembersInjectors.<BaseFragment>noOp(), pushManagerProvider, cacheDataRepoProvider);
        this.settingsFragmentMembersInjector = SettingsFragment_MembersInjector.create(MembersInjectors.<BaseFragment>noOp(), authRepoProvider, cacheDataRepoProvider);
    }

    /**
     * Entry point for building: the component's constructor is private, so a Builder with a module
     * is the only way to get one.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Sets the application's injected fields from the providers. They stay unset until this runs,
     * so it has to run before the application first reads them.
     */
    @Override
    public void inject(MyerOneApplication application) {
        applicationMembersInjector.injectMembers(application);
    }

    /**
     * Takes the activity and changes nothing, so calling it is harmless and no provider is
     * touched.
     */
    @Override
    public void inject(BenefitsActivity benefitsActivity) {
        // No injected members.
    }

    /**
     * Repeatable: a second call sets the fields again and, because both providers are scoped,
     * gives the same instances.
     */
    @Override
    public void inject(HomeActivity homeActivity) {
        homeActivityMembersInjector.injectMembers(homeActivity);
    }

    @Override
    public void inject(WebViewActivity webViewActivity) {
        // No injected members.
    }

    @Override
    public void inject(JoinFragment joinFragment) {
        joinFragmentMembersInjector.injectMembers(joinFragment);
    }

    /**
     * LoginMemberNumberFragment gets only the auth repository, so injecting it does not create the
     * data repository.
     */
    @Override
    public void inject(LoginMemberNumberFragment loginMemberNumberFragment) {
        loginMemberNumberFragmentMembersInjector.injectMembers(loginMemberNumberFragment);
    }

    @Override
    public void inject(PasswordFragment passwordFragment) {
        passwordFragmentMembersInjector.injectMembers(passwordFragment);
    }

    @Override
    public void inject(PhysicalCardPostcodeFragment physicalCardPostcodeFragment) {
        physicalCardPostcodeFragmentMembersInjector.injectMembers(physicalCardPostcodeFragment);
    }

    @Override
    public void inject(SetPasswordFragment setPasswordFragment) {
        setPasswordFragmentMembersInjector.injectMembers(setPasswordFragment);
    }

    /**
     * Injecting any number-finder screen creates at most the number-finder repository, its API,
     * the shared Gson and HTTP client, and the context.
     */
    @Override
    public void inject(RequestBirthdateFragment requestBirthdateFragment) {
        requestBirthdateFragmentMembersInjector.injectMembers(requestBirthdateFragment);
    }

    @Override
    public void inject(RequestEmailFragment requestEmailFragment) {
        requestEmailFragmentMembersInjector.injectMembers(requestEmailFragment);
    }

    @Override
    public void inject(RequestLastNameFragment requestLastNameFragment) {
        requestLastNameFragmentMembersInjector.injectMembers(requestLastNameFragment);
    }

    @Override
    public void inject(RequestLastStoreLocationFragment requestLastStoreLocationFragment) {
        requestLastStoreLocationFragmentMembersInjector.injectMembers(requestLastStoreLocationFragment);
    }

    @Override
    public void inject(RequestPostCodeFragment requestPostCodeFragment) {
        requestPostCodeFragmentMembersInjector.injectMembers(requestPostCodeFragment);
    }

    /**
     * ItemDetailsFragment needs only the cache repository, so injecting it creates no API or
     * network repository.
     */
    @Override
    public void inject(ItemDetailsFragment itemDetailsFragment) {
        itemDetailsFragmentMembersInjector.injectMembers(itemDetailsFragment);
    }

    @Override
    public void inject(MyCardFragment myCardFragment) {
        myCardFragmentMembersInjector.injectMembers(myCardFragment);
    }

    /**
     * Receives the data and cache repositories, the presenter factory and the badge manager that
     * HomeActivity and RewardsFragment also hold.
     */
    @Override
    public void inject(OffersFragment offersFragment) {
        offersFragmentMembersInjector.injectMembers(offersFragment);
    }

    @Override
    public void inject(PurchasesFragment purchasesFragment) {
        purchasesFragmentMembersInjector.injectMembers(purchasesFragment);
    }

    /**
     * Dialog injections touch only the cache repository, creating it if no earlier injection has.
     */
    @Override
    public void inject(QMFreezeNoticeDialogFragment qmFreezeNoticeDialogFragment) {
        qmFreezeNoticeDialogFragmentMembersInjector.injectMembers(qmFreezeNoticeDialogFragment);
    }

    @Override
    public void inject(RewardEarnedDialogFragment rewardEarnedDialogFragment) {
        rewardEarnedDialogFragmentMembersInjector.injectMembers(rewardEarnedDialogFragment);
    }

    @Override
    public void inject(RewardsFragment rewardsFragment) {
        rewardsFragmentMembersInjector.injectMembers(rewardsFragment);
    }

    @Override
    public void inject(RewardsInfoDialogFragment rewardsInfoDialogFragment) {
        rewardsInfoDialogFragmentMembersInjector.injectMembers(rewardsInfoDialogFragment);
    }

    @Override
    public void inject(FireworkPromoDialogFragment fireworkPromoDialogFragment) {
        fireworkPromoDialogFragmentMembersInjector.injectMembers(fireworkPromoDialogFragment);
    }

    /**
     * AccountDetailsFragment and the other settings screens that take the data repository get the
     * same repository object as the home screens.
     */
    @Override
    public void inject(AccountDetailsFragment accountDetailsFragment) {
        accountDetailsFragmentMembersInjector.injectMembers(accountDetailsFragment);
    }

    @Override
    public void inject(AdditionalCardholderDetailsFragment additionalCardholderDetailsFragment) {
        additionalCardholderDetailsFragmentMembersInjector.injectMembers(additionalCardholderDetailsFragment);
    }

    @Override
    public void inject(ChangePasswordFragment changePasswordFragment) {
        changePasswordFragmentMembersInjector.injectMembers(changePasswordFragment);
    }

    @Override
    public void inject(ContactUsFragment contactUsFragment) {
        contactUsFragmentMembersInjector.injectMembers(contactUsFragment);
    }

    @Override
    public void inject(EditAddressFragment editAddressFragment) {
        editAddressFragmentMembersInjector.injectMembers(editAddressFragment);
    }

    /**
     * FeedbackFragment takes only the cache repository, while FeedbackSendFragment adds the data
     * repository.
     */
    @Override
    public void inject(FeedbackFragment feedbackFragment) {
        feedbackFragmentMembersInjector.injectMembers(feedbackFragment);
    }

    @Override
    public void inject(FeedbackSendFragment feedbackSendFragment) {
        feedbackSendFragmentMembersInjector.injectMembers(feedbackSendFragment);
    }

    /**
     * Every injection asks the module for a push manager, because that provider is unscoped, while
     * the cache repository stays the shared one.
     */
    @Override
    public void inject(NotificationsFragment notificationsFragment) {
        notificationsFragmentMembersInjector.injectMembers(notificationsFragment);
    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
        // Gives the settings screen the shared auth repository, the same instance the login
        // screens received.
        settingsFragmentMembersInjector.injectMembers(settingsFragment);
    }

    /**
     * Collects the module; set it, then call build once for each graph wanted.
     */
    public static final class Builder {
        /**
         * Null until module is called, which build checks.
         */
        private MyerOneModule module;

        private Builder() {
        }

        /**
         * A later call replaces the earlier module; passing null leaves build to throw.
         */
        public Builder module(MyerOneModule module) {
            this.module = module;
            return this;
        }

        /**
         * Each build makes a new component with its own scoped instances, so two components mean
         * two cache repositories and two HTTP clients, not shared ones.
         */
        public MyerOneComponent build() {
            // Failing here, before any factory is created, keeps a missing module from surfacing
            // later as an error inside a provider.
            if (module == null) {
                throw new IllegalStateException(MyerOneModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerMyerOneComponent(this);
        }
    }
}
