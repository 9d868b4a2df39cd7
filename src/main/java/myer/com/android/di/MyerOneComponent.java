/*
 * Declares one inject overload per object that receives dependencies after it has been created:
 * the MyerOneApplication, three activities, and fragments and dialog fragments from the auth,
 * number-finder, home, promo and settings packages. Each overload is chosen by the static type of
 * its argument, so callers must pass the concrete screen type to reach its method. The interface
 * has no shared state and no call order between methods.
 */
package myer.com.android.di;

import myer.com.android.MyerOneApplication;
import myer.com.android.ui.activity.BenefitsActivity;
import myer.com.android.ui.activity.HomeActivity;
import myer.com.android.ui.activity.WebViewActivity;
import myer.com.android.ui.fragment.auth.JoinFragment;
import myer.com.android.ui.fragment.auth.LoginMemberNumberFragment;
import myer.com.android.ui.fragment.auth.PasswordFragment;
import myer.com.android.ui.fragment.auth.PhysicalCardPostcodeFragment;
import myer.com.android.ui.fragment.auth.SetPasswordFragment;
import myer.com.android.ui.fragment.auth.numberfinder.RequestBirthdateFragment;
import myer.com.android.ui.fragment.auth.numberfinder.RequestEmailFragment;
import myer.com.android.ui.fragment.auth.numberfinder.RequestLastNameFragment;
import myer.com.android.ui.fragment.auth.numberfinder.RequestLastStoreLocationFragment;
import myer.com.android.ui.fragment.auth.numberfinder.RequestPostCodeFragment;
import myer.com.android.ui.fragment.home.ItemDetailsFragment;
import myer.com.android.ui.fragment.home.MyCardFragment;
import myer.com.android.ui.fragment.home.OffersFragment;
import myer.com.android.ui.fragment.home.PurchasesFragment;
import myer.com.android.ui.fragment.home.QMFreezeNoticeDialogFragment;
import myer.com.android.ui.fragment.home.RewardEarnedDialogFragment;
import myer.com.android.ui.fragment.home.RewardsFragment;
import myer.com.android.ui.fragment.home.RewardsInfoDialogFragment;
import myer.com.android.ui.fragment.promos.FireworkPromoDialogFragment;
import myer.com.android.ui.fragment.settings.AccountDetailsFragment;
import myer.com.android.ui.fragment.settings.AdditionalCardholderDetailsFragment;
import myer.com.android.ui.fragment.settings.ChangePasswordFragment;
import myer.com.android.ui.fragment.settings.ContactUsFragment;
import myer.com.android.ui.fragment.settings.EditAddressFragment;
import myer.com.android.ui.fragment.settings.FeedbackFragment;
import myer.com.android.ui.fragment.settings.FeedbackSendFragment;
import myer.com.android.ui.fragment.settings.NotificationsFragment;
import myer.com.android.ui.fragment.settings.SettingsFragment;

/**
 * Every method takes an already built object and returns nothing, so the objects that need
 * dependencies are never created through this interface. A new screen that needs dependencies
 * needs its own overload here. A class with no overload of its own binds at compile time to the
 * overload of its nearest listed supertype if one exists, and otherwise its call does not compile.
 */
public interface MyerOneComponent {
    /**
     * The application object is the only non-UI type listed, so it can receive its dependencies
     * before any activity or fragment asks for theirs.
     */
    void inject(MyerOneApplication application);

    void inject(BenefitsActivity benefitsActivity);

    void inject(HomeActivity homeActivity);

    void inject(WebViewActivity webViewActivity);

    /**
     * The auth fragments are listed in one block, and each has its own overload even where the
     * screens are alike, because the parameter type alone picks the method.
     */
    void inject(JoinFragment joinFragment);

    void inject(LoginMemberNumberFragment loginMemberNumberFragment);

    void inject(PasswordFragment passwordFragment);

    void inject(PhysicalCardPostcodeFragment physicalCardPostcodeFragment);

    void inject(SetPasswordFragment setPasswordFragment);

    /**
     * The number-finder screens form one group, and each fragment asks for one piece of member
     * information.
     */
    void inject(RequestBirthdateFragment requestBirthdateFragment);

    void inject(RequestEmailFragment requestEmailFragment);

    void inject(RequestLastNameFragment requestLastNameFragment);

    void inject(RequestLastStoreLocationFragment requestLastStoreLocationFragment);

    void inject(RequestPostCodeFragment requestPostCodeFragment);

    /**
     * Home-tab fragments and the dialog fragments shown from the home screens start here. Dialog
     * fragments need their own overloads just as ordinary fragments do.
     */
    void inject(ItemDetailsFragment itemDetailsFragment);

    void inject(MyCardFragment myCardFragment);

    void inject(OffersFragment offersFragment);

    void inject(PurchasesFragment purchasesFragment);

    void inject(QMFreezeNoticeDialogFragment qmFreezeNoticeDialogFragment);

    void inject(RewardEarnedDialogFragment rewardEarnedDialogFragment);

    void inject(RewardsFragment rewardsFragment);

    void inject(RewardsInfoDialogFragment rewardsInfoDialogFragment);

    /**
     * The promo dialog is the only type from the promos package.
     */
    void inject(FireworkPromoDialogFragment fireworkPromoDialogFragment);

    /**
     * Settings screens follow. FeedbackFragment and FeedbackSendFragment are separate types, so
     * each keeps its own overload.
     */
    void inject(AccountDetailsFragment accountDetailsFragment);

    void inject(AdditionalCardholderDetailsFragment additionalCardholderDetailsFragment);

    void inject(ChangePasswordFragment changePasswordFragment);

    void inject(ContactUsFragment contactUsFragment);

    void inject(EditAddressFragment editAddressFragment);

    void inject(FeedbackFragment feedbackFragment);

    void inject(FeedbackSendFragment feedbackSendFragment);

    void inject(NotificationsFragment notificationsFragment);

    void inject(SettingsFragment settingsFragment);
}
