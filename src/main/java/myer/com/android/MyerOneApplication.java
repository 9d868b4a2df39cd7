/*
 * Starts crash reporting, dependency injection, logging, legacy data migration, push and Krux when
 * the process starts. It also gives the rest of the app access to the injected push manager
 * through thin forwarding methods. The injected fields and the static context can be used only
 * after onCreate has run.
 */
package myer.com.android;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import au.com.tallavex.myerone.data.model.LegacyMembershipNumberUtil;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import myer.com.android.di.DaggerMyerOneComponent;
import myer.com.android.di.MyerOneComponent;
import myer.com.android.di.MyerOneModule;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.model.UserInfoData;
import myer.com.android.utils.PrefsWrapper;

import timber.log.Timber;

public class MyerOneApplication extends Application {

    CacheDataRepo cacheDataRepo;
    PushManager pushManager;
    private MyerOneComponent component;
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();

        Fabric.with(this, new Crashlytics());
        // Injection must come before pushManager.initialize because it sets the pushManager and
        // cacheDataRepo fields. Timber is planted afterwards, so messages logged earlier reach no
        // tree.
        initComponent();
        plantTimber();
        migrateLegacyMembershipNumber();
        this.pushManager.initialize();
        KruxUtils.initKrux(getApplicationContext());
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }
    private void plantTimber() {
        Timber.plant(new CrashReportingTree());
    }

    private void migrateLegacyMembershipNumber() {
        // Copy a membership number stored by the legacy app into the username preference
        String legacyMemberNumber = LegacyMembershipNumberUtil.checkForLegacyMembershipNumber(getApplicationContext());
        // Runs on every launch, so whenever the legacy lookup returns a number it is stored again
        // under USERNAME_KEY.
        if (legacyMemberNumber != null) {
            //put this in the new username key
            PrefsWrapper.setEncryptedString(getApplicationContext(), "USERNAME_KEY", legacyMemberNumber);
        }
    }

    //region NotifyPush

    public void notifyPushLoggedOut() {
        pushManager.onLoggedOut();
    }

    public void updateUserAttributes(UserInfoData userInfoData) {
        pushManager.updateUserAttributes(userInfoData);
    }
    public void updateMemberPush(UserInfoData userInfoData) {
        // A null tier is sent as Member, and the opt-in value comes from the contact flag.
        pushManager.updateMemberData(
                userInfoData.cardNumber,
                (userInfoData.tier != null ? userInfoData.tier: UserInfoData.Tier.Member).toString(),
                userInfoData.contactIsPushNotificationsEnabled);
    }

    //endregion


    //region Dependency Injection Initialization
    private void initComponent() {
        this.component = DaggerMyerOneComponent.builder()
                .module(new MyerOneModule(this))
                .build();
        component.inject(this);
    }

    /**
     * Casts the application context, so this works only while MyerOneApplication is the app's
     * application class.
     */
    public static MyerOneComponent getComponent(Context context) {
        return ((MyerOneApplication) context.getApplicationContext()).component;
    }
    //endregion
    public boolean hasCachedUser() {
        return cacheDataRepo.isSetupComplete();
    }

    /**
     * Forwards INFO and higher to Crashlytics, adding the throwable when there is one; VERBOSE and
     * DEBUG are dropped.
     */
    private static class CrashReportingTree extends Timber.Tree {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            if (priority == Log.VERBOSE || priority == Log.DEBUG) {
                return;
            }
            Crashlytics.log(priority, tag, message);
            if (t != null) {
                Crashlytics.logException(t);
            }
        }
    }

}
