/*
 * Runs the signed-in home screen, where a bottom navigation bar drives a five-page view pager.
 * Each tab change updates the pager, the badge, the toolbar title, the floating card button and
 * the overflow menu items together. Tab selection, onCreate and refresh all read the cached user
 * info from cacheDataRepo, and a non-primary contact, or a secondary card holder with no cached
 * user, switches the bar into limited tab mode. While started, the activity receives user-info
 * update events; each one triggers login tracking and at most one of two dialogs, a promo or a
 * freeze notice, each held back for a while after the other was last shown.
 */
package myer.com.android.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationAdapter;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.aurelhubert.ahbottomnavigation.AHHelper;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import myer.com.android.BottomNavigationBadgeManager;
import myer.com.android.KruxUtils;
import myer.com.android.MyerOneApplication;
import myer.com.android.R;
import myer.com.android.analytics.AnalyticsManager;
import myer.com.android.bus.event.UserInfoUpdateEvent;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.model.PurchaseLine;
import myer.com.android.repository.model.UserInfoData;
import myer.com.android.ui.HomeFlow;
import myer.com.android.ui.fragment.home.MyCardFragment;
import myer.com.android.ui.fragment.home.OffersFragment;
import myer.com.android.ui.fragment.home.PurchasesFragment;
import myer.com.android.ui.fragment.home.QMFreezeNoticeDialogFragment;
import myer.com.android.ui.fragment.home.RewardsFragment;
import myer.com.android.ui.fragment.home.RewardsInfoDialogFragment;
import myer.com.android.ui.fragment.promos.FireworkPromoDialogFragment;
import myer.com.android.utils.MyerOneUtils;
import myer.com.android.utils.MyerOneViewUtils;
import myer.com.android.view.MyCardView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class HomeActivity extends BaseActivity implements HomeFlow {

    // Tabs that stay enabled in limited tab mode
    private static final Set<Integer> limitedTabIndices = new HashSet<>(Arrays.asList(3, 2, 0, 4));
    @BindView(R.id.bottom_navigation) AHBottomNavigation bottomNavigation;
    @BindView(R.id.view_pager) AHBottomNavigationViewPager viewPager;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.fab_empty_card) FloatingActionButton floatingActionButton;
    @BindView(R.id.app_bar_layout) AppBarLayout appBarLayout;
    /**
     * Filled by HomeActivity_MembersInjector together with badgeManager; both are package-private
     * so the injector can assign them directly.
     */
    CacheDataRepo cacheDataRepo;
    BottomNavigationBadgeManager badgeManager;

    /**
     * Kept so the floating button click can reach whichever page the adapter last marked as
     * primary.
     */
    private ViewPagerAdapter viewPagerAdapter;

    /**
     * Both menu items stay null until onCreateOptionsMenu runs, so the visibility setters check
     * for null and calls made before then do nothing.
     */
    private MenuItem benefitsMenuItem;
    private MenuItem rewardsInfoMenuItem;

    /**
     * Read from the launch intent extras; justLoggedIn and justRegistered are consumed by the
     * first trackUserLogin call and then cleared.
     */
    private boolean justRegistered;
    private boolean justLoggedIn;
    private boolean secondaryCardHolder;
    private boolean cardMerged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // The badge manager needs the bar before the tab listener below calls refreshBadge.
        badgeManager.setBottomNavigation(bottomNavigation);

        bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {

                // The cached user is re-read on every tap, so a user who turns out to be a
                // non-primary contact after the screen loads still gets limited tab mode.
                UserInfoData userInfoData = null;
                if (cacheDataRepo != null){
                    userInfoData = cacheDataRepo.getUserInfo();
                    if (userInfoData != null && !userInfoData.contactIsPrimary){
                        enableLimitedTabMode();
                    }
                }

                // Tab 4 opens Settings instead of a page: the bar is set back to the pager's
                // current tab, and returning false tells it not to keep tab 4 selected. With no
                // cached user, the tap does nothing.
                if (position == 4){
                    if (userInfoData != null) {
                        // Switch to previous active hidden fragment
                        bottomNavigation.setCurrentItem(viewPager.getCurrentItem());
                        startActivity(new Intent(HomeActivity.this, SettingsActivity.class));
                    }
                    return false;
                } else {
                    // Tracking fires only on a fresh selection, not on a reselect, and only when a
                    // cached user exists; tab 4 never reaches this switch.
                    if (userInfoData != null && !wasSelected){
                        switch (position) {
                            case 0:
                                KruxUtils.trackOffersView();
                                AnalyticsManager.recordUserEvent("Offers", "Main", null, userInfoData);
                                break;
                            case 1:
                                KruxUtils.trackRewardsView();
                                AnalyticsManager.recordUserEvent("Rewards", "Main", null, userInfoData);
                                break;
                            case 2:
                                KruxUtils.trackCardView();
                                AnalyticsManager.recordUserEvent("Card", "CardFace", null, userInfoData);
                                break;
                            case 3:
                                KruxUtils.trackPurchasesView();
                                AnalyticsManager.recordUserEvent("Purchases", "Main", null, userInfoData);
                                break;
                        }
                    }
                    // Passing false jumps straight to the page with no scroll animation.
                    viewPager.setCurrentItem(position, false);
                    // After the page switch, so the cards are marked seen in the copy the rewards
                    // page has just written back when acknowledging them.
                    badgeManager.refreshBadge(position);
                    updateTitle(position);
                    updateFloatingButton(position);
                    return true;
                }
            }
        });


        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        // A limit of 5 keeps all five pages alive, so switching tabs does not destroy and rebuild
        // the fragments.
        viewPager.setOffscreenPageLimit(5);

        setSupportActionBar(toolbar);

        AHBottomNavigationAdapter navigationAdapter = new AHBottomNavigationAdapter(this, R.menu.bottom_nav_menu);
        navigationAdapter.setupWithBottomNavigation(bottomNavigation);
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        bottomNavigation.setForceTint(false);  // Don't tint with the accent color
        bottomNavigation.setBehaviorTranslationEnabled(false);

        bottomNavigation.setAccentColor(ContextCompat.getColor(this, R.color.white));
        bottomNavigation.setInactiveColor(ContextCompat.getColor(this, R.color.btm_nav_inactive));
        bottomNavigation.setDefaultBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));

        int currentPage;

        // The restored page comes from onSaveInstanceState. A fresh start opens page 2, the card
        // page; getInt would return 0 if the key were missing.
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt("CURRENT_PAGE");
        } else {
            currentPage = 2; // Center page is current page
        }

        // These are reset before the extras are read, so a launch with no extras counts as primary
        // and unmerged, and the two login flags keep their default false.
        secondaryCardHolder = false;
        cardMerged = false;
        if (getIntent().getExtras() != null) {
            justRegistered = getIntent().getBooleanExtra("JUST_REGISTERED", false);
            justLoggedIn = getIntent().getBooleanExtra("JUST_LOGGED_IN", false);
            secondaryCardHolder = getIntent().getBooleanExtra("SECONDARY_CARD_HOLDER", false);
            String cardStatus = getIntent().getStringExtra("CARD_STATUS");

            // Calling equalsIgnoreCase on the literal means a missing CARD_STATUS extra (null)
            // simply leaves cardMerged false.
            if ("Merged".equalsIgnoreCase(cardStatus)){
                cardMerged = true;
            }
        }

        // Title and button are set directly here, so the first page is fully in place before any
        // tab tap.
        viewPager.setCurrentItem(currentPage);
        bottomNavigation.setCurrentItem(currentPage);
        updateFloatingButton(currentPage);
        updateTitle(currentPage);

        UserInfoData userInfoData = cacheDataRepo.getUserInfo();
        if (userInfoData != null) {
            if (!userInfoData.contactIsPrimary) {
                enableLimitedTabMode();
            }
        } else {
            // With no cached user, only a secondary card holder gets a dialog. A merged card shows
            // two buttons, the first opening the store-finder URL; otherwise a plain message
            // appears. Both cases then limit the tabs.
            if (secondaryCardHolder) {
                if (cardMerged) {
                    MyerOneViewUtils.showTwoButtonDialog(this, R.string.card_merged_title, R.string.card_merged_msg, R.string.btn_drawer_find_myer_stores, R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Find a myer store
                            Uri uri = Uri.parse(getString(R.string.findMyerStores));
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(uri);
                            launchIntent(intent);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Canceled.
                        }
                    });
                } else {
                    MyerOneViewUtils.showMessageDialog(this, R.string.add_virtual_card_title, R.string.add_virtual_card_msg);
                }
                enableLimitedTabMode();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so update events arrive only while the
        // screen is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // A failed unregister is printed and swallowed so that onStop still completes.
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataUpdated(UserInfoUpdateEvent updateEvent) {
        // A null bar means the views are gone, so the event is dropped rather than touching them.
        if (bottomNavigation == null) {
            return;
        }

        Timber.d("onDataupdated userinfo ");
        if (updateEvent.getData() != null) {
            trackUserLogin(updateEvent.getData());
        }

        boolean promoHandled = false;

        // promo popup and qm freeze message can not be displayed together, so showing one of them
        // is sufficient
        if (updateEvent.getData() != null) {
            // A promo is pending when it is enabled and the user has not yet answered it
            // (promoOptedIn is still null).
            if (isPromoPending(updateEvent.getData())) {
                //we need to show dialog only if it is not disabled for this user
                promoHandled = showPromoDialog(updateEvent.getData().promoName);

            }
            // A recognised promo suppresses the freeze notice, even when showFragmentOnce
            // reported the promo was not shown.
            if (!promoHandled && updateEvent.getData().qmFreezeInProgress){
                showQmFreezeNotice();
            }
        }
    }

    /**
     * Tracks at most once per launch: both flags are cleared after the first call, so later update
     * events do nothing. justRegistered without justLoggedIn tracks nothing.
     */
    private void trackUserLogin(UserInfoData userInfoData) {
        if (justLoggedIn) {
            if (justRegistered) {
                // new account from registration
                KruxUtils.trackProfileComplete(userInfoData.email, userInfoData.contactId);
            } else {
                KruxUtils.trackRegistrationLoginComplete(userInfoData.email, userInfoData.contactId);
            }
        }
        justLoggedIn = false;
        justRegistered = false;
    }

    private boolean isPromoPending(UserInfoData userInfoData) {
        return userInfoData.promoEnabled && userInfoData.promoOptedIn == null;
    }

    /**
     * Returns true once the named promo is recognised and passes the checks, and false when it is
     * blocked by timing, a null name, a disabled promo or an unknown name. For example, if
     * minutesBetween reports 3 minutes since the freeze notice, the method falls straight through
     * to false.
     */
    private boolean showPromoDialog(String promoName) {

        Date freezeNoticeShownTime =  cacheDataRepo.getQmFreezeMsgShownTime();

        // Keeps the promo away until minutesBetween reports at least 5 since the freeze notice.
        // A freeze notice that was never shown does not block it.
        if (freezeNoticeShownTime == null || MyerOneUtils.minutesBetween(new Date(), freezeNoticeShownTime) >= 5L) {
            // This null check must come before the switch, because switching on a null String
            // throws a NullPointerException.
            if (promoName == null) {
                Timber.d("promoName is null");
                return false;
            }
            if (cacheDataRepo.isPromoDialogDisabled(promoName)) {
                Timber.d("promo with name: " + promoName + " is disabled for this user");
                return false;
            }

            switch (promoName) {
                case "KATY_PERRY_WITNESS_TOUR":
                    // The shown time is stored only when the dialog actually appears;
                    // showQmFreezeNotice then waits 60 minutes from it.
                    boolean dialogShown = MyerOneViewUtils.showFragmentOnce(FireworkPromoDialogFragment.newInstance(), getSupportFragmentManager());
                    if (dialogShown) {
                        cacheDataRepo.setPromoDialogShownTime(new Date());
                    }
                    return true;
                default:
                    // Show nothing
                    break;
            }
        }
        return false;
    }

    /**
     * Shows the freeze notice unless the promo dialog was shown recently, and records when the
     * notice appears. For example, if minutesBetween reports 59 minutes since the promo, nothing
     * is shown.
     */
    public void showQmFreezeNotice() {

        Date promoShownTime =  cacheDataRepo.getPromoDialogShownTime();
        // The mirror rule: the freeze notice waits until minutesBetween reports at least 60
        // since the promo dialog.
        if (promoShownTime == null || MyerOneUtils.minutesBetween(new Date(), promoShownTime) >= 60L) {
            boolean dialogShown = MyerOneViewUtils.showFragmentOnce(QMFreezeNoticeDialogFragment.newInstance(), getSupportFragmentManager());
            if (dialogShown) {
                cacheDataRepo.setQmFreezeMsgShownTime(new Date());
            }
        }
    }

    @Override
    public void enableLimitedTabMode() {
        if (bottomNavigation == null) {
            return;
        }
        bottomNavigation.post(new Runnable() {
            @Override
            public void run() {
                try {
                    int disabledColor = ContextCompat.getColor(HomeActivity.this, R.color.btm_nav_disabled);
                    // access LinearLayout
                    View linearLayout = bottomNavigation.getChildAt(1);
                    if (linearLayout == null)
                        linearLayout = bottomNavigation.getChildAt(0);
                    if (linearLayout instanceof LinearLayout) {
                        LinearLayout layout = (LinearLayout) linearLayout;
                        // iterate tab items
                        for (int i = 0; i < layout.getChildCount(); i++) {
                            View item = layout.getChildAt(i);
                            // The id check skips any child of the layout that is not a tab
                            // container.
                            if (!limitedTabIndices.contains(i) && item != null && item.getId() == R.id.bottom_navigation_container) {
                                // set item color
                                ImageView image = item.findViewById(R.id.bottom_navigation_item_icon);
                                TextView textView = item.findViewById(R.id.bottom_navigation_item_title);
                                // The tab's own icon is re-tinted with the disabled color, so the
                                // icon keeps its shape and only its color changes.
                                Drawable drawable = AHHelper.getTintDrawable(bottomNavigation.getItem(i).getDrawable(HomeActivity.this), disabledColor, true);
                                image.setImageDrawable(drawable);
                                textView.setTextColor(disabledColor);

                                item.setClickable(false);
                                item.setEnabled(false);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Timber.e(e, "Error in enableLimitedTabMode()");
                }
            }
        });
    }



    /**
     * Any index other than 0 to 3 leaves the current title unchanged.
     */
    private void updateTitle(int selectedTabIndex) {
        if (getSupportActionBar() == null) {
            return;
        }

        switch (selectedTabIndex) {
            case 0:
                getSupportActionBar().setTitle(R.string.offers);
                break;
            case 1:
                getSupportActionBar().setTitle(R.string.rewards);
                break;
            case 2:
                getSupportActionBar().setTitle(R.string.card);
                break;
            case 3:
                getSupportActionBar().setTitle(R.string.purchases);
                break;
        }
    }

    /**
     * On the card page the button is shown only when a cached user exists, and the benefits item
     * is left to refresh. The rewards page shows only the rewards-info item. Every other page
     * hides the button and both items.
     */
    private void updateFloatingButton(int position) {
        if (position == 2) { // Card
            if (cacheDataRepo != null && cacheDataRepo.getUserInfo() != null) {
                floatingActionButton.show();
            }
            refresh();  // Refresh the benefits menu item
            setRewardsInfoItemVisible(false);
        } else if (position == 1) { // Rewards
            floatingActionButton.hide();
            setBenefitsItemVisible(false);
            setRewardsInfoItemVisible(true);
        } else {
            floatingActionButton.hide();
            setBenefitsItemVisible(false);
            setRewardsInfoItemVisible(false);
        }
    }

    @Override
    public void refresh() {
        if (viewPager != null && viewPager.getCurrentItem() == 2){
            if (cacheDataRepo != null) {
                UserInfoData userInfoData = cacheDataRepo.getUserInfo();
                if (userInfoData != null) {
                    if (userInfoData.contactIsPrimary) {
                        // Show benefit hamburger menu option only if contact
                        // is primary
                        setBenefitsItemVisible(true);
                        return;
                    }
                    setBenefitsItemVisible(false);
                    return;
                }
            }
        }
        setBenefitsItemVisible(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this key back to restore the page after recreation.
        outState.putInt("CURRENT_PAGE", viewPager.getCurrentItem());
    }

    private void setBenefitsItemVisible(boolean visible) {
        if (benefitsMenuItem != null) {
            benefitsMenuItem.setVisible(visible);
        }
    }

    private void setRewardsInfoItemVisible(boolean visible) {
        if (rewardsInfoMenuItem != null) {
            rewardsInfoMenuItem.setVisible(visible);
        }
    }

    @Override
    protected void injectDependencies() {
        MyerOneApplication.getComponent(this).inject(this);
    }

    @OnClick(R.id.fab_empty_card)
    public void onFloatingActionButtonClicked() {
        // primaryFragment is the page the adapter last marked as primary. Only a page that
        // implements MyCardView opens the barcode dialog, so on other pages the tap does nothing.
        if (viewPagerAdapter.primaryFragment instanceof MyCardView) {
            ((MyCardView) viewPagerAdapter.primaryFragment).showBarcodeDialog();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The items are stored first; updateFloatingButton then applies the visibility that
        // earlier calls from onCreate could not set while the items were still null.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        benefitsMenuItem = menu.findItem(R.id.action_benefits);
        rewardsInfoMenuItem = menu.findItem(R.id.action_rewards_info);

        // Shop now menu item
        MenuItem shopMenuItem = menu.findItem(R.id.action_shop);
        if (shopMenuItem != null && shopMenuItem.getActionView() != null) {
            shopMenuItem.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openShopNow();
                }
            });
        }

        updateFloatingButton(viewPager.getCurrentItem());
        return true;
    }

    /**
     * Picks the shop URL for the current page, falling back to the card URL for page 4 or a null
     * pager. The first tap ever shows a confirm dialog, and later taps launch the URL straight
     * away.
     */
    private void openShopNow() {
        Uri uri = Uri.parse(getString(R.string.shop_for_myercard));

        if (viewPager != null) {
            switch (viewPager.getCurrentItem()) {
                case 0:
                    uri = Uri.parse(getString(R.string.shop_for_members_offer));
                    break;
                case 1:
                    uri = Uri.parse(getString(R.string.shop_for_members_rewards));
                    break;
                case 2:
                    uri = Uri.parse(getString(R.string.shop_for_myercard));
                    break;
                case 3:
                    uri = Uri.parse(getString(R.string.shop_for_members_purchases));
                    break;
            }
        }

        // for analytics
        AnalyticsManager.recordEvent("Shop_Now_Button", null, "ShopNowButtonClicked");

        KruxUtils.trackShopNow();
        //  open browser or intent with given uri
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);

        if (cacheDataRepo.isShopNowDialogShown()){
            launchIntent(intent);
        } else {
            // Show Shop Online dialog
            cacheDataRepo.setShopNowDialogShown(true);
            MyerOneViewUtils.showTwoButtonDialog(this, R.string.shop_now_dialog_title, R.string.shop_now_dialog_msg, R.string.ok, R.string.Cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // analytics
                    AnalyticsManager.recordEvent("Shop_Now_Button", null, "ShopNowOkClicked");
                    launchIntent(intent);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AnalyticsManager.recordEvent("Shop_Now_Button", null, "ShopNowCancelClicked");
                }
            });
        }
    }

    private void launchIntent(Intent intent) {
        // If no app can handle the URI, a message dialog is shown instead of calling
        // startActivity, which would throw ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            MyerOneViewUtils.showMessageDialog(this, R.string.dialog_title_cannot_launch_url, R.string.dialog_message_cannot_launch_url);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_benefits:
                KruxUtils.trackMemberBenefitsView();
                Intent intent = new Intent(this, BenefitsActivity.class);

                if (cacheDataRepo != null){
                    UserInfoData userInfoData = cacheDataRepo.getUserInfo();
                    if (userInfoData != null){
                        intent.putExtra("CURRENT_TIER", userInfoData.tier);
                        // The spend is narrowed to int before it is put in the extra.
                        intent.putExtra("CURRENT_SPEND", (int) userInfoData.tierSpendCurrentMembershipYear);
                    }
                }

                startActivity(intent);
                return true;
            case R.id.action_rewards_info:
                MyerOneViewUtils.showFragmentOnce(RewardsInfoDialogFragment.newInstance(), getSupportFragmentManager());
                return true;
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setCardButtonVisible(boolean visible) {
        if (visible) {
            floatingActionButton.show();
        } else {
            floatingActionButton.hide();
        }
    }

    @Override
    public void endSession() {
        exitToStartScreen(true);
    }

    @Override
    public void showPurchaseDetails(PurchaseLine line) {
        Intent intent = new Intent(this, ItemDetailsActivity.class);
        intent.putExtra("ITEM_DETAILS_EXTRA", line);
        startActivity(intent);
    }

    /**
     * Supplies the pages: positions 0 to 3 map to offers, rewards, card and purchases. Position 4,
     * the Settings tab that never selects a page, gets a card fragment from the default branch.
     */
    private static class ViewPagerAdapter extends FragmentPagerAdapter {
        private Fragment primaryFragment;

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Keeps the fragment being shown so that onFloatingActionButtonClicked can cast it.
            if (primaryFragment != object) {
                primaryFragment = (Fragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return OffersFragment.newInstance();
                case 1:
                    return RewardsFragment.newInstance();
                case 2:
                    return MyCardFragment.newInstance();
                case 3:
                    return PurchasesFragment.newInstance();
                default:
                    return MyCardFragment.newInstance();
            }
        }

        @Override
        public int getCount() {
            return 5;
        }
    }
}
