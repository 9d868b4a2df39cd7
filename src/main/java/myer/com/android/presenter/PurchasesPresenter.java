/*
 * Loads a paged purchase history and turns it into display rows for a purchases view, along with
 * yearly spend totals taken from user info. Page requests go to the data repo with a fixed page
 * size of 15. A first page comes back through an inline callback, and later pages come back
 * through this presenter's own RepoCallback methods; both routes end in showPurchases or
 * showLoadError. pageOffset and previousPageOffset are shared state: each load saves the old
 * offset before moving it, so a failed or rejected page can roll back. Between subscribeToBus and
 * unsubscribeFromBus, user info updates arrive on the event bus and refresh the totals and the
 * info row.
 */
package myer.com.android.presenter;

import au.com.tallavex.common.utils.MyerUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import myer.com.android.bus.event.UserInfoUpdateEvent;
import myer.com.android.bus.event.UserInfoUpdateFailedEvent;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.MyerOneDataRepo;
import myer.com.android.repository.RepoCallback;
import myer.com.android.repository.model.PurchaseLine;
import myer.com.android.repository.model.UserInfoData;
import myer.com.android.view.PurchasesView;
import myer.com.android.view.model.PurchaseHeaderItem;
import myer.com.android.view.model.PurchaseInfoRow;
import myer.com.android.view.model.PurchaseItem;
import myer.com.android.view.model.PurchaseTotalSpend;
import myer.com.android.view.model.PurchasesViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchasesPresenter implements RepoCallback<List<PurchaseLine>> {

    private MyerOneDataRepo purchasesRepo;
    private CacheDataRepo cacheRepo;
    private PurchasesView view;
    private PurchasesViewModelMapper mapper;

    /**
     * Offset of the most recently requested page: 0 for the first page, then advanced by 15 for
     * each further page.
     */
    private int pageOffset;
    /**
     * Offset before the last request. It is restored when a load fails or the view rejects the
     * result, so the next loadNextPage asks for the same page again.
     */
    private int previousPageOffset;

    public PurchasesPresenter(MyerOneDataRepo purchasesRepo,
            CacheDataRepo cacheRepo,
            PurchasesView view,
            PurchasesViewModelMapper mapper) {
        this.purchasesRepo = purchasesRepo;
        this.cacheRepo = cacheRepo;
        this.view = view;
        this.mapper = mapper;

    }

    /**
     * Shows the cached list as a first page without a network call and resets pageOffset to 0, so
     * a following loadNextPage asks for offset 15. Cached user info is pushed through
     * onUserDataUpdated only for a primary contact; for a secondary contact this method leaves the
     * totals untouched.
     */
    public synchronized void loadCachedPurchases() {
        previousPageOffset = pageOffset;
        pageOffset = 0;
        List<PurchaseLine> cachedPurchases = cacheRepo.getPurchases();
        UserInfoData data = cacheRepo.getUserInfo();
        if (cachedPurchases != null) {
            PurchasesViewModel viewModel = mapper.toViewModel(cachedPurchases, data, true);
            view.showPurchases(viewModel);
        }
        if (data != null && data.contactIsPrimary) {
            onUserDataUpdated(new UserInfoUpdateEvent(data));
        }

    }

    /**
     * Resets to the first page and asks for 15 lines from offset 0. The result is mapped with
     * firstPage true, so the info row and spend totals are placed above the lines.
     */
    public synchronized void refreshPurchases() {

        previousPageOffset = pageOffset;
        pageOffset = 0;
        purchasesRepo.getPurchaseHistory(pageOffset, 15,
                new RepoCallback<List<PurchaseLine>>() {
                    @Override
                    public void onSuccess(List<PurchaseLine> data) {
                        showPurchases(data, true);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadError(e);
                    }
                });

        purchasesRepo.fetchUserInfo(new RepoCallback<UserInfoData>() {
            @Override
            public void onSuccess(UserInfoData data) {

            }

            @Override
            public void onFailure(Throwable e) {


            }
        });

    }

    public void subscribeToBus() {
        timber.log.Timber.d("subcribeToBus");
        EventBus.getDefault()
                .register(this);
    }

    public void unsubscribeFromBus() {
        timber.log.Timber.d("unsubscribeFromBus");
        EventBus.getDefault()
                .unregister(this);
    }

    /**
     * Moves forward by one page, for example from 15 to 30. This presenter is passed as the
     * callback, so the result arrives in onSuccess and is mapped with firstPage false.
     */
    public synchronized void loadNextPage() {

        previousPageOffset = pageOffset;
        pageOffset += 15;
        purchasesRepo.getPurchaseHistory(pageOffset, 15, this);

    }

    /**
     * Called on the main thread by EventBus. The previous-year total is hidden for the Platinum
     * tier or for a secondary contact; the current-year total is hidden only for a secondary
     * contact. The info row shows while qmFreezeInProgress is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDataUpdated(UserInfoUpdateEvent event) {
        if (view == null) {
            // presenter has completed a life cycle
            return;
        }

        boolean hidePreviousYearTotal = isPlatinumOrSecondary(event.getData());
        boolean hideCurrentYearTotal = isContactSecondary(event.getData());
        view.showTotals(event.getData().tierSpendCurrentMembershipYear,
                event.getData().tierSpendPreviousMembershipYear, hidePreviousYearTotal, hideCurrentYearTotal);

        view.setInfoRowVisible(event.getData().qmFreezeInProgress);

        timber.log.Timber.d("onDataupdated userinfo");

    }

    static boolean isContactSecondary(UserInfoData data) {
        return !data.contactIsPrimary;
    }

    /**
     * True for any Platinum member, even a primary contact, and for any secondary contact. The
     * mapper uses the same rule when it builds its total rows.
     */
    static boolean isPlatinumOrSecondary(UserInfoData data) {
        return data.tier == UserInfoData.Tier.Platinum || !data.contactIsPrimary;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDataFail(UserInfoUpdateFailedEvent event) {
        if (view == null) {
            // this presenter has completed its lifecycle
            return;
        }

        timber.log.Timber.d("onDatafailed userinfo");
    }

    /**
     * Only receives pages requested by loadNextPage, so the result is never treated as a first
     * page.
     */
    @Override
    public synchronized void onSuccess(List<PurchaseLine> data) {
        showPurchases(data, false);
    }

    @Override
    public synchronized void onFailure(Throwable e) {
        showLoadError(e);
    }

    /**
     * Maps against the cached user info, not a freshly fetched copy. If showPurchases returns
     * false, the offset rolls back so the next loadNextPage asks for the same page again.
     */
    private void showPurchases(List<PurchaseLine> purchaseLineItems, boolean firstPage) {
        if (view == null || view.getContext() == null) {
            // this presenter has completed its lifecycle
            return;
        }
        PurchasesViewModel viewModel = mapper.toViewModel(purchaseLineItems,
                cacheRepo.getUserInfo(), firstPage);

        // Clears the pending flag that showLoadError sets when nothing was cached.
        view.setRefreshPending(false);
        if (!view.showPurchases(viewModel)) {
            //restore offset to previous page
            pageOffset = previousPageOffset;
        }
    }

    /**
     * Rolls back the offset on any failure. Only when there is no cached purchase list does it
     * also flag a pending refresh and show an empty first page, which the mapper marks
     * noPurchases. The refresh-failed notice is shown in either case.
     */
    private void showLoadError(Throwable e) {
        if (view == null || view.getContext() == null) {
            // this presenter has completed its lifecycle
            return;
        }

        // restore previous page offset
        this.pageOffset = previousPageOffset;

        if (cacheRepo.getPurchases() == null) {
            view.setRefreshPending(true);
            PurchasesViewModel viewModel = mapper.toViewModel(new ArrayList<>(), null, true);
            view.showPurchases(viewModel);
        }
        view.showRefreshFailed();

    }

    /**
     * Builds one flat list of mixed row types: first an info row and spend totals on a first page,
     * then date headers, each followed by its purchase lines.
     */
    public static class PurchasesViewModelMapper {

        /**
         * An info row is added in both cases; without user info it is built with the freeze flag
         * false.
         */
        public void addInfoRow(List<PurchaseItem> purchaseItems, UserInfoData data) {
            if (data != null) {
                purchaseItems.add(new PurchaseInfoRow(data.qmFreezeInProgress));
            } else {
                purchaseItems.add(new PurchaseInfoRow(false));
            }

        }

        /**
         * Spend values default to 0 when data is null. Example: a first page for a primary,
         * non-Platinum contact with current 500 and previous 300 gives an info row, total 1 (500,
         * with previous shown true), then total 2 (300). For a Platinum member only total 1 is
         * added, with the flag false.
         */
        public PurchasesViewModel toViewModel(List<PurchaseLine> purchaseLineItems,
                UserInfoData data,
                boolean firstPage) {
            List<PurchaseItem> purchaseItems = new ArrayList<>();

            PurchasesViewModel viewModel = new PurchasesViewModel(false, purchaseItems);
            viewModel.firstPage = firstPage;
            viewModel.currentYearSpend = data == null ? 0 : data.tierSpendCurrentMembershipYear;
            viewModel.previousYearSpend = data == null ? 0 : data.tierSpendPreviousMembershipYear;

            // An empty first page, or one whose first line is flagged last, returns with
            // noPurchases set and no rows.
            if (firstPage && purchaseLineItems.isEmpty()) {
                viewModel.noPurchases = true;
                return viewModel;
            } else if (firstPage && purchaseLineItems.size() > 0
                    && purchaseLineItems.get(0).last) {
                viewModel.noPurchases = true;
                return viewModel;
            } else {
                // there are purchases to show
                viewModel.noPurchases = false;

            }

            if (firstPage && !purchaseLineItems.isEmpty()) {

                // With null data the current-year row is still added, showing 0, and the
                // previous-year row is left out because previousYearSpend defaults to 0.
                boolean showPreviousYearTotal = (viewModel.previousYearSpend != 0);
                boolean showCurrentYearTotal = true;

                if (data != null) {
                    showPreviousYearTotal = showPreviousYearTotal && !isPlatinumOrSecondary(data);
                    showCurrentYearTotal = !isContactSecondary(data);
                }

                addInfoRow(purchaseItems, data);

                if (showCurrentYearTotal) {
                    purchaseItems.add(new PurchaseTotalSpend(1, viewModel.currentYearSpend, showPreviousYearTotal));
                }

                if (showPreviousYearTotal) {
                    purchaseItems.add(new PurchaseTotalSpend(2, viewModel.previousYearSpend, false));
                }

            }
            // The checks above call isEmpty on a first page, so a first page has to be non-null. A
            // null list reaches this point only when firstPage is false, and the model then has no
            // rows.
            if (purchaseLineItems == null) {
                return viewModel;
            }

            // A header is added only when the day differs from the last header, so only adjacent
            // same-day lines share one. A line flagged last sets allLoaded and ends the loop, so it
            // and any later lines are not shown.
            Date lastHeaderDate = null;
            // Example: lines dated Mon, Mon, Tue, Mon give header Mon, two lines, header Tue, one
            // line, then another header Mon and one line.
            for (PurchaseLine purchaseLineItem : purchaseLineItems) {
                if (purchaseLineItem.last) {
                    viewModel.allLoaded = true;
                    break;
                }
                // apply header
                if (lastHeaderDate == null || !MyerUtils
                        .isSameDay(lastHeaderDate, purchaseLineItem.getPurchaseDate())) {
                    lastHeaderDate = purchaseLineItem.getPurchaseDate();
                    purchaseItems.add(new PurchaseHeaderItem(lastHeaderDate));
                }
                purchaseItems.add(purchaseLineItem);
            }

            return viewModel;
        }

    }
}
