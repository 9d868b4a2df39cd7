/*
 * Creates each presenter from its view and repositories, passing through only what each
 * constructor needs. The rewards and purchases presenters each get a new view-model mapper, and
 * the presenters that show a badge get the shared badge manager.
 */
package myer.com.android.presenter;

import myer.com.android.BottomNavigationBadgeManager;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.MyerOneDataRepo;
import myer.com.android.view.AdditionalCardholderView;
import myer.com.android.view.MyCardView;
import myer.com.android.view.OffersView;
import myer.com.android.view.PurchasesView;
import myer.com.android.view.RewardsView;

public class PresenterFactory {
  public AdditionalCardholderPresenter createAdditionalCardholderPresenter(AdditionalCardholderView view,
      MyerOneDataRepo myerOneDataRepo, CacheDataRepo cacheDataRepo) {
    return new AdditionalCardholderPresenter(view, myerOneDataRepo, cacheDataRepo);
  }

  public MyCardPresenter createMyCardPresenter(MyCardView view, MyerOneDataRepo myerOneDataRepo,
      CacheDataRepo cacheDataRepo) {
    return new MyCardPresenter(view, myerOneDataRepo, cacheDataRepo);
  }

  /**
   * The parameter order differs from the other methods, with cacheDataRepo before myerOneDataRepo,
   * to match the RewardsPresenter constructor.
   */
  public RewardsPresenter createRewardsPresenter(RewardsView view, CacheDataRepo cacheDataRepo,
      MyerOneDataRepo myerOneDataRepo, BottomNavigationBadgeManager badgeManager) {
    return new RewardsPresenter(view, cacheDataRepo, myerOneDataRepo, new RewardsPresenter.RewardsViewModelMapper(),
        badgeManager);

  }

  public PurchasesPresenter createPurchasesPresenter(PurchasesView view, MyerOneDataRepo myerOneDataRepo,
      CacheDataRepo cacheDataRepo) {
    // PurchasesPresenter takes the repositories first and the view third.
    return new PurchasesPresenter(myerOneDataRepo, cacheDataRepo,
        view, new PurchasesPresenter.PurchasesViewModelMapper());
  }

  public OffersPresenter createOffersPresenter(OffersView view, MyerOneDataRepo myerOneDataRepo, CacheDataRepo cacheDataRepo, BottomNavigationBadgeManager badgeManager) {
    return new OffersPresenter(view, myerOneDataRepo, cacheDataRepo, badgeManager);
  }

}
