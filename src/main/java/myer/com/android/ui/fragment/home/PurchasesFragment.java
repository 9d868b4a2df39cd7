/*
 * Lists the member's purchases with pull-to-refresh and load-more paging. onActivityCreated
 * injects dependencies, builds a PurchasesPresenter with this fragment as the view, sets up the
 * adapter, asks for cached purchases and attaches a Paginate helper that calls onLoadMore near the
 * end of the list. Two flags coordinate paging: loadingHistorical marks a request in flight and
 * allItemsLoaded stops it; showPurchases and showRefreshFailed update them. A failure notice
 * raised while the tab is hidden is remembered and reported when setUserVisibleHint marks it
 * visible. onResume refreshes unless the user is returning from a purchase detail screen.
 */
package myer.com.android.ui.fragment.home;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.paginate.Paginate;

import java.util.ArrayList;

import javax.inject.Inject;

import myer.com.android.MyerOneApplication;
import myer.com.android.R;
import myer.com.android.analytics.AnalyticsManager;
import myer.com.android.presenter.PresenterFactory;
import myer.com.android.presenter.PurchasesPresenter;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.MyerOneDataRepo;
import myer.com.android.repository.model.PurchaseLine;
import myer.com.android.ui.HomeFlow;
import myer.com.android.ui.adapter.PurchasesAdapter;
import myer.com.android.ui.fragment.BaseFragment;
import myer.com.android.view.PurchasesView;
import myer.com.android.view.model.PurchasesViewModel;

public class PurchasesFragment extends BaseFragment implements Paginate.Callbacks, PurchasesView {

    @BindView(R.id.purchasesRecyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.memberSpendSwipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.noPurchasesView)
    View noPurchasesView;

    @Inject
    PresenterFactory presenterFactory;

    @Inject
    MyerOneDataRepo myerOneDataRepo;

    @Inject
    CacheDataRepo cacheDataRepo;

    /**
     * Rebuilt by setupPaginate; showPurchases and showRefreshFailed switch its more-data flag.
     */
    private Paginate paginator;
    private boolean loadingHistorical;
    private boolean allItemsLoaded;
    private boolean visibleToUser;
    /**
     * Set by showRefreshError when the snackbar could not be shown because the tab was hidden.
     */
    private boolean pendingErrorMessage;
    private boolean refreshPending;

    /**
     * Set when a line tap opens the detail screen, so the next onResume skips its refresh once.
     */
    private boolean returnedFromDetail;

    private PurchasesPresenter presenter;
    private PurchasesAdapter adapter;

    public PurchasesFragment() {
    }

    public static PurchasesFragment newInstance() {
        return new PurchasesFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MyerOneApplication.getComponent(getContext()).inject(this);

        presenter = presenterFactory.createPurchasesPresenter(this, myerOneDataRepo, cacheDataRepo);

        // The layout manager and adapter are set before loadInitialPage and setupPaginate, since
        // Paginate attaches to this recycler view and results go into the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new PurchasesAdapter(new ArrayList<>());
        adapter.setLineClickListener(new PurchasesAdapter.OnPurchaseLineClickListener() {
            @Override
            public void onPurchaseLineClick(PurchaseLine purchaseLine) {
                // Only an activity implementing HomeFlow can show details; otherwise the tap does
                // nothing and returnedFromDetail stays false.
                if (getActivity() instanceof HomeFlow) {
                    ((HomeFlow) getActivity()).showPurchaseDetails(purchaseLine);
                    returnedFromDetail = true;
                }
            }
        });

        recyclerView.setAdapter(adapter);

        // loadInitialPage sets loadingHistorical first, so an early onLoadMore from the new
        // paginator sees a request in flight and does not ask for another page.
        loadInitialPage();
        setupPaginate();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        swipeRefreshLayout.setColorSchemeResources(R.color.myerone_dark_red);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        reloadPurchases();
                    }
                }
        );
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        // Reports the deferred refresh failure once the tab is visible, and only once.
        if (visibleToUser && (pendingErrorMessage || refreshPending)) {
            // visibleToUser is already true here, so showRefreshError inside showRefreshFailed
            // shows the snackbar instead of setting pendingErrorMessage again.
            showRefreshFailed();
            pendingErrorMessage = false;
            refreshPending = false;
        }
    }

    private void loadInitialPage() {
        markLoading();
        presenter.loadCachedPurchases();
    }

    private void markLoading() {
        loadingHistorical = true;
    }

    /**
     * Runs on pull-to-refresh: it marks loading so paging waits, asks the presenter for fresh data
     * and records an analytics event.
     */
    private void reloadPurchases() {
        markLoading();
        presenter.refreshPurchases();
        AnalyticsManager.recordUserEvent("Purchases", "Main", "Refresh", cacheDataRepo.getUserInfo());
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
    public void onResume() {
        super.onResume();

        // The skip lasts one resume only, because the flag is cleared right after, whether or not
        // the refresh ran.
        if (!returnedFromDetail) {
            presenter.refreshPurchases();
        }

        returnedFromDetail = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean showPurchases(PurchasesViewModel purchasesViewModel) {
        // When the activity or views are gone, this returns false without touching any state, so
        // loadingHistorical stays as it was.
        if (getActivity() == null || recyclerView == null) {
            return false;
        }

        boolean handled;

        // When noPurchases is set, the list is hidden and paging stops, because allItemsLoaded
        // stays true until a later result takes the other branch.
        if (purchasesViewModel.noPurchases) {
            // No purchases to display
            recyclerView.setVisibility(View.GONE);
            // Purchases and the empty view are mutually exclusive: each branch shows one and hides
            // the other.
            noPurchasesView.setVisibility(View.VISIBLE);

            // Block paginate immediately
            allItemsLoaded = true;
            if (paginator != null) {
                paginator.setHasMoreDataToLoad(false);
            }
            handled = true;
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noPurchasesView.setVisibility(View.GONE);

            if (purchasesViewModel.firstPage) {
                // With firstPage, the adapter's own result becomes the return value. Otherwise
                // items are appended and the result is always true.
                handled = adapter.updatePurchases(purchasesViewModel.items);
            } else {
                // Later pages are appended to what the adapter already holds, while a first page
                // replaces it.
                adapter.appendPurchases(purchasesViewModel.items);
                handled = true;
            }

            // Paginate is told more data exists only when allLoaded is false, and allItemsLoaded
            // takes that same flag below.
            if (paginator != null) {
                if (purchasesViewModel.allLoaded) {
                    paginator.setHasMoreDataToLoad(false);
                } else {
                    paginator.setHasMoreDataToLoad(true);
                }
            }

            allItemsLoaded = purchasesViewModel.allLoaded;
        }

        // Every handled result ends loading and stops the refresh spinner, which lets onLoadMore
        // send the next page request.
        loadingHistorical = false;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        return handled;
    }

    @Override
    public void showTotals(double currentYearSpend, double previousYearSpend, boolean hidePreviousYear, boolean hideCurrentYear) {
        // These adapter calls need the adapter that onActivityCreated creates, so the presenter
        // must report totals only after that.
        adapter.updateTotalSpend(currentYearSpend, previousYearSpend, hidePreviousYear, hideCurrentYear);
    }

    @Override
    public void setInfoRowVisible(boolean visible) {
        adapter.setInfoRowEnabled(visible);
    }

    @Override
    public void setRefreshPending(boolean pending) {
        // Checked in setUserVisibleHint to report the failed refresh later
        this.refreshPending = pending;
    }

    @Override
    public void showRefreshFailed() {
        // Returns when the view is gone; otherwise the error is shown or deferred, the spinner and
        // loading flag are cleared, and paging stops until showPurchases re-enables it.
        // allItemsLoaded itself is left unchanged.
        if (getView() == null || recyclerView == null) {
            return;
        }

        showRefreshError();
        swipeRefreshLayout.setRefreshing(false);
        loadingHistorical = false;

        // Block paginate immediately
        paginator.setHasMoreDataToLoad(false);
    }

    private void showRefreshError() {
        if (getView() == null || recyclerView == null) {
            return;
        }

        // Shows the failure at once on a visible tab; on a hidden one it sets pendingErrorMessage,
        // which setUserVisibleHint reports later.
        if (visibleToUser) {
            Snackbar
                    .make(getView(), R.string.spend_refresh_message_failure, Snackbar.LENGTH_SHORT)
                    .show();
        } else {
            pendingErrorMessage = true;
        }
    }

    // LOAD MORE
    private void setupPaginate() {
        // Any earlier paginator is unbound first, so two helpers never listen to the same recycler
        // view; the threshold of 1 triggers loading when the list is scrolled to within one item
        // of its end.
        if (paginator != null) {
            paginator.unbind();
        }
        paginator = Paginate.with(recyclerView, this)
                .setLoadingTriggerThreshold(1)
                .build();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_spend;
    }


    // PAGINATE CALLBACKS
    @Override
    public void onLoadMore() {
        // Nothing more to load
        if (allItemsLoaded) {
            // When everything is loaded, the loading flag is cleared and no request is made.
            loadingHistorical = false;
            return;
        }

        // Throttle requests
        if (!loadingHistorical) {
            // Only the first call in a burst reaches the presenter: two quick onLoadMore calls
            // produce one loadNextPage, because the first sets loadingHistorical and the second
            // finds it true.
            presenter.loadNextPage();

            AnalyticsManager.recordUserEvent("Purchases", "Main", "LoadHistorical", cacheDataRepo.getUserInfo());
        }

        // Set even when no request was made; showPurchases or showRefreshFailed clears it.
        loadingHistorical = true;
    }

    @Override
    public boolean isLoading() {
        // Paginate reads this and hasLoadedAllItems to decide whether to call onLoadMore again.
        return loadingHistorical;
    }

    @Override
    public boolean hasLoadedAllItems() {
        return allItemsLoaded;
    }
}
