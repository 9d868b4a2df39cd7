/*
 * Shows the member's offers as a home tab and opens an offer when it is tapped. After the activity
 * is created, the fragment injects its dependencies and builds an OffersPresenter with itself as
 * the view. onStart and onStop subscribe the presenter to the bus and unsubscribe it, and onResume
 * asks it for cached offers. Results come back through the OffersView methods, which switch
 * between the loading view, the empty view and the list. A refresh failure reported while the tab
 * is hidden is held in refreshPending and shown once the tab becomes visible.
 */
package myer.com.android.ui.fragment.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import au.com.tallavex.common.utils.MyerViewUtils;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import myer.com.android.BottomNavigationBadgeManager;
import myer.com.android.KruxUtils;
import myer.com.android.MyerOneApplication;
import myer.com.android.R;
import myer.com.android.analytics.AnalyticsManager;
import myer.com.android.presenter.OffersPresenter;
import myer.com.android.presenter.PresenterFactory;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.MyerOneDataRepo;
import myer.com.android.repository.model.OfferData;
import myer.com.android.repository.model.UserInfoData;
import myer.com.android.ui.activity.OfferDetailActivity;
import myer.com.android.ui.activity.OfferDetailWebViewActivity;
import myer.com.android.ui.adapter.OffersAdapter;
import myer.com.android.ui.fragment.BaseFragment;
import myer.com.android.utils.MyerOneUtils;
import myer.com.android.utils.MyerOneViewUtils;
import myer.com.android.view.OffersView;

import timber.log.Timber;

public class OffersFragment extends BaseFragment implements OffersView {

    @Inject
    MyerOneDataRepo myerOneDataRepo;

    @Inject
    CacheDataRepo cacheDataRepo;

    @Inject
    PresenterFactory presenterFactory;

    @Inject
    BottomNavigationBadgeManager badgeManager;

    @BindView(R.id.noOffersView)
    View noOffersView;

    @BindView(R.id.offersRecyclerView)
    RecyclerView offersRecyclerView;

    @BindView(R.id.loadingView)
    View loadingView;

    /**
     * Created in onActivityCreated, which the fragment lifecycle runs before onStart and onResume,
     * the first callers of the presenter here.
     */
    private OffersPresenter presenter;
    private OffersAdapter adapter;

    /**
     * Mirrors the last setUserVisibleHint value and decides whether a refresh notice is shown at
     * once or deferred.
     */
    private boolean visibleToUser;
    /**
     * Set when a refresh notice could not be shown because the tab was hidden; cleared when it is
     * shown or cancelled.
     */
    private boolean refreshPending;

    public OffersFragment() {
    }

    public static OffersFragment newInstance() {
        return new OffersFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must come before createOffersPresenter, because the factory and the
        // repositories passed to it are the injected fields.
        MyerOneApplication.getComponent(getContext()).inject(this);

        presenter = presenterFactory.createOffersPresenter(this, myerOneDataRepo, cacheDataRepo, badgeManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.loadCachedOffers();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.subscribeToBus();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.unsubscribeFromBus();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // showOffers and the delete callback both use the adapter, so it has to exist before
        // offers are delivered.
        adapter = new OffersAdapter();
        offersRecyclerView.setAdapter(adapter);

        offersRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter.setOnOfferClickListener(new OffersAdapter.OnOffersClickListener() {
            @Override
            public void onItemClick(OfferData offer, int position) {
                // Each tap records an analytics event with the offer name; offers with a non-empty
                // url also record a Webview event and go to openUrl, the rest open the native
                // detail screen.
                UserInfoData userInfo = cacheDataRepo.getUserInfo();
                AnalyticsManager.recordUserEvent("Offers", "Detail", offer.name, userInfo);
                KruxUtils.trackViewNow();
                if (offer.url != null && !offer.url.isEmpty()) {
                    AnalyticsManager.recordUserEvent("Offers", "Webview", null, userInfo);
                    openUrl(offer.url);
                } else {
                    openOfferDetail(offer);
                }
            }
        });

        adapter.setOnDeleteClickListener(new OffersAdapter.OnOffersClickListener() {
            @Override
            public void onItemClick(final OfferData offer, final int position) {
                // Deletion asks for confirmation first; position is the value captured when the
                // delete button was tapped.
                MyerOneViewUtils.showMessageDialog(getActivity(),
                        R.string.offer_delete_confirmation_title,
                        R.string.offer_delete_confirmation_description,
                        R.string.yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The adapter is updated first and the presenter hears of the
                                // deletion only if removal succeeded, receiving the remaining
                                // list; otherwise a short snackbar reports the failure.
                                if (adapter.removeOffer(position)) {
                                    presenter.deleteOffer(offer.id, adapter.getOffers());
                                } else {
                                    Snackbar
                                            .make(OffersFragment.this.getView(), R.string.offer_delete_error, Snackbar.LENGTH_SHORT)
                                            .show();
                                }
                            }
                        });
            }
        });

        // Empty view is default
        showOffers(null);
    }

    /**
     * Null offers are ignored; the detail screen receives the offer's textMessage as title and
     * fullMessage as description.
     */
    private void openOfferDetail(OfferData offer) {
        if (offer != null) {
            Intent intent = new Intent(getContext(), OfferDetailActivity.class);
            intent.putExtra("TITLE_EXTRA", offer.textMessage);
            intent.putExtra("DESCRIPTION_EXTRA", offer.fullMessage);
            startActivity(intent);
        }
    }

    /**
     * Turns an offer link into an activity launch and returns at once for a null or empty url.
     */
    private void openUrl(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            url = "http://" + url;
        }

        // URLs whose webview query parameter is "true" open in the in-app web view
        Map<String, String> queryParams = MyerOneUtils.parseQueryParams(url.toLowerCase());

        // The lookup runs on a lowercased copy, so both key and value match in any case; the web
        // view, though, receives url with its original case and without placeholder substitution.
        if (queryParams != null && !queryParams.isEmpty()) {
            String queryParam = queryParams.get(getString(R.string.offers_webview_query_param_key));

            if(queryParam != null && !queryParam.isEmpty()) {
                try {
                    // parseBoolean returns true only for "true" ignoring case, so values such as
                    // "yes" or "1" fall through to the external launch below.
                    boolean canOpenWebview = Boolean.parseBoolean(queryParam);
                    if (canOpenWebview) {
                        Intent webViewIntent = new Intent(getContext(), OfferDetailWebViewActivity.class);
                        webViewIntent.putExtra("URL_EXTRA", url);
                        startActivity(webViewIntent);
                        return;
                    }
                } catch (Exception ex) {
                    // No-op
                }

            }
        }

        intent.setData(Uri.parse(url.replaceAll("(?i)\\$membershipnumber\\$", cacheDataRepo.getUsername())));

        // resolveActivity is null when no installed app handles the URI; a dialog is shown instead
        // of starting an activity that cannot be found.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        } else {
            MyerOneViewUtils.showMessageDialog(getActivity(), R.string.dialog_title_cannot_launch_url, R.string.dialog_message_cannot_launch_url);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_offers;
    }

    /**
     * Returns early when the activity is gone or loadingView has been nulled by unbind, so late
     * presenter results after the views are released are dropped.
     */
    @Override
    public void showOffers(List<OfferData> offers) {
        if (getActivity() == null || loadingView == null) {
            return;
        }

        showLoading(false);

        if (offers != null && !offers.isEmpty()) {
            setOfferListState(false, false);
            offersRecyclerView.setVisibility(View.VISIBLE);

            // Check if new offers is different from existing and rerender
            if (!offers.equals(adapter.getOffers())) {
                Timber.d("Offers is different,rerender list");
                MyerViewUtils.fadeIn(offersRecyclerView);
                adapter.setOffers(offers);
            } else {
                Timber.d("Offers is same, dont rerender");
            }
        } else {
            // No offers
            setOfferListState(true, adapter.getItemCount() != 0);
            adapter.setOffers(new ArrayList<OfferData>());
        }
    }

    @Override
    public void showLoading(boolean show) {
        if (getActivity() == null || loadingView == null) {
            return;
        }

        // Showing the loader hides both the list and the empty view; hiding it restores neither,
        // leaving that to showOffers or setOfferListState.
        if (show) {
            loadingView.setVisibility(View.VISIBLE);
            noOffersView.setVisibility(View.GONE);
            offersRecyclerView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        // A refresh notice deferred by showRefreshFailed is shown once, when the tab becomes visible.
        if (visibleToUser && refreshPending) {
            showRefreshFailedMessage();
            refreshPending = false;
        }
    }

    @Override
    public void setOfferListState(boolean showEmptyView, boolean fadeInEmptyView) {
        if (getActivity() == null || loadingView == null) {
            return;
        }

        // The empty state also hides the list and the loader; the other state only hides the empty
        // view, and showOffers makes the list visible itself.
        if (showEmptyView) {
            noOffersView.setVisibility(View.VISIBLE);
            if (fadeInEmptyView) {
                MyerViewUtils.fadeIn(noOffersView);
            }
            offersRecyclerView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        } else {
            noOffersView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRefreshFailed() {
        if (getActivity() == null || loadingView == null) {
            return;
        }

        // The list is left as it is; only the refresh notice is shown now or deferred.
        if (visibleToUser) {
            showRefreshFailedMessage();
        } else {
            refreshPending = true;
        }
    }

    /**
     * Clearing the flag means a later visibility change shows no stale notice.
     */
    @Override
    public void cancelRefreshFailedNotice() {
        refreshPending = false;
    }

    public void showRefreshFailedMessage() {
        if (getActivity() == null || loadingView == null) {
            return;
        }

        // A snackbar needs a view to attach to, so nothing is shown once the fragment's view is
        // gone.
        if (getActivity() == null ||
                    getView() == null) {
                return;
            }

            Snackbar
                    .make(getView(), R.string.offers_refreshed, Snackbar.LENGTH_SHORT)
                    .show();
    }
}
