/*
 * Builds the app's shared objects from the one MyerOneApplication passed to the constructor. These
 * are the application and its context, push and badge managers backed by the cache repository, a
 * default Gson, an OkHttpClient with an authorization interceptor, four Retrofit API interfaces
 * and the repositories built on them. Dependencies arrive as method parameters: each API takes the
 * Gson and the client, and the auth repository takes the auth API, the cache and the context. The
 * data repository also takes the retailer API and the auth repository, so the auth repository must
 * be buildable first. Methods that use new build a fresh object on each call, so any sharing
 * depends on how callers reuse results.
 */
package myer.com.android.di;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import myer.com.android.BottomNavigationBadgeManager;
import myer.com.android.MarketingCloudPushManager;
import myer.com.android.MyerOneApplication;
import myer.com.android.PushManager;
import myer.com.android.network.api.MyerAPI;
import myer.com.android.network.api.MyerOneAuthAPI;
import myer.com.android.network.api.MyerOneDataAPI;
import myer.com.android.network.api.MyerOneNumberFinderAPI;
import myer.com.android.presenter.PresenterFactory;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.CacheDataRepoImpl;
import myer.com.android.repository.MyerOneAuthRepo;
import myer.com.android.repository.MyerOneAuthRepoFlavorOverride;
import myer.com.android.repository.MyerOneDataRepo;
import myer.com.android.repository.MyerOneDataRepoFlavorOverride;
import myer.com.android.repository.MyerOneNumberFinderRepo;
import myer.com.android.repository.MyerOneNumberFinderRepoFlavorOverride;
import myer.com.android.utils.PrefsWrapper;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyerOneModule {
    /**
     * The one application instance is returned by provideMyerOneApp, handed to the push manager
     * and read by the interceptor to load the stored token.
     */
    final MyerOneApplication application;

    public MyerOneModule(MyerOneApplication application) {
        this.application = application;
    }

    /**
     * Binds the PushManager type to the MarketingCloudPushManager passed in and returns that same
     * object, so both types resolve to one instance if the caller reuses it.
     */
    PushManager providePushManager(MarketingCloudPushManager marketingCloudPushManager) {
        return marketingCloudPushManager;
    }

    /**
     * The push manager gets the application from the field, not from a parameter, so only the
     * cache repository is supplied from outside.
     */
    MarketingCloudPushManager provideMarketingCloudPushManager(CacheDataRepo cacheDataRepo) {
        return new MarketingCloudPushManager(application, cacheDataRepo);
    }

    BottomNavigationBadgeManager provideBottomNavBadgeManager(CacheDataRepo cacheDataRepo) {
        return new BottomNavigationBadgeManager(cacheDataRepo);
    }

    /**
     * Returns its parameter and not the field, so the Application is whatever MyerOneApplication
     * the caller resolved.
     */
    Application provideApplication(MyerOneApplication application) {
        return application;
    }

    MyerOneApplication provideMyerOneApp() {
        return application;
    }

    /**
     * Hands out the application context, not the application object, so the repositories built
     * from it hold no activity.
     */
    Context provideContext(MyerOneApplication application) {
        return application.getApplicationContext();
    }

    PresenterFactory providePresenterFactory() {
        return new PresenterFactory();
    }

    /**
     * No type adapters or naming policy are registered, so every API converter uses Gson's default
     * field mapping.
     */
    Gson provideGson() {
        return new GsonBuilder().create();
    }

    /**
     * Read and connect timeouts are each set to 60 seconds. All four API builders take their
     * client from this method, so both values apply to every API. An authorized request carries
     * the token stored when it is sent, so a call retried after logging in again uses the new one.
     */
    OkHttpClient provideOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // The token is read from encrypted preferences on every request, not once when the
                // client is built.
                String token = PrefsWrapper.getEncryptedString(application, "TOKEN_KEY");
                // Only requests that already declare an Authorization header are rewritten. For
                // example, a request declaring "Authorization: x" with stored token "abc" is sent
                // as "Authorization: abc". A request with no such header goes out unchanged even
                // when a token exists, and with a null token the declared value is sent as is.
                if (request.header("Authorization") != null && token != null) {
                    // header() replaces the existing value rather than adding a second header, and
                    // the stored token is used verbatim with no prefix added.
                    request = request.newBuilder().header("Authorization", token).build();
                }
                return chain.proceed(request);
            }
        });

        return builder.build();
    }

    MyerOneAuthAPI provideMyerOneAuthAPI(Gson gson, OkHttpClient okHttpClient) {
        // The base URL comes from the system property "api.auth.url" and falls back to the default
        // shown when the property is unset.
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(System.getProperty("api.auth.url", "https://loyalty-app.services.example"))
                .client(okHttpClient)
                .build()
                .create(MyerOneAuthAPI.class);
    }

    /**
     * The data API has its own property ("api.data.url"), so it can point at a different host from
     * the auth API even though both defaults match.
     */
    MyerOneDataAPI provideMyerOneDataAPI(Gson gson, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(System.getProperty("api.data.url", "https://loyalty-app.services.example"))
                .client(okHttpClient)
                .build()
                .create(MyerOneDataAPI.class);
    }

    /**
     * The retailer API uses a different default host but the same client parameter, so the
     * interceptor also runs on these requests.
     */
    MyerAPI provideMyerAPI(Gson gson, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(System.getProperty("api.retailer.url", "https://api.retailer.example"))
                .client(okHttpClient)
                .build()
                .create(MyerAPI.class);
    }

    /**
     * The number-finder API follows the same pattern with the property "api.numberfinder.url" and
     * its own default host.
     */
    MyerOneNumberFinderAPI provideMyerOneNumberFinderAPI(Gson gson, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(System.getProperty("api.numberfinder.url", "https://number-finder.services.example"))
                .client(okHttpClient)
                .build()
                .create(MyerOneNumberFinderAPI.class);
    }

    /**
     * The cache repository needs only a Context, so it can be built before any API exists.
     */
    CacheDataRepo provideCacheDataRepo(Context context) {
        return new CacheDataRepoImpl(context);
    }

    MyerOneAuthRepo provideMyerOneAuthRepo(MyerOneAuthAPI myerOneAuthAPI, CacheDataRepo cacheDataRepo, Context context) {
        return new MyerOneAuthRepoFlavorOverride(myerOneAuthAPI, cacheDataRepo, context);
    }

    /**
     * The data repository is the only one that depends on another repository, and it receives the
     * auth repository along with both data-facing APIs.
     */
    MyerOneDataRepo provideMyerOneDataRepo(MyerOneDataAPI myerOneDataAPI, MyerAPI myerAPI, CacheDataRepo cacheDataRepo,
                                           MyerOneAuthRepo authRepo, Context context) {
        return new MyerOneDataRepoFlavorOverride(myerOneDataAPI, myerAPI, cacheDataRepo, authRepo, context);
    }

    /**
     * The number-finder repository takes no cache repository, only its API and the context.
     */
    MyerOneNumberFinderRepo provideMyerOneNumberFinderRepo(MyerOneNumberFinderAPI myerOneNumberFinderAPI,
                                                           Context context) {
        return new MyerOneNumberFinderRepoFlavorOverride(myerOneNumberFinderAPI, context);
    }
}
