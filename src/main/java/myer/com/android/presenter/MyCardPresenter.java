/*
 * Presenter for a MyCardView that shows the user info held in the cache and fetches it only when
 * the cache is empty. userInfoData keeps the last record passed to showUserInfo, which
 * getUserInfoData exposes. refreshData's callbacks are empty, so this class does not show that
 * fetch's result directly. The @Subscribe handlers are active only between subscribeToBus and
 * unsubscribeFromBus; they update the view on the main thread from UserInfoUpdateEvent and
 * UserInfoUpdateFailedEvent. A SessionEndedException, whether from a fetch or inside a failure
 * event, clears the user data before ending the session.
 */
package myer.com.android.presenter;

import myer.com.android.bus.event.UserInfoUpdateEvent;
import myer.com.android.bus.event.UserInfoUpdateFailedEvent;
import myer.com.android.network.exception.SessionEndedException;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.MyerOneDataRepo;
import myer.com.android.repository.RepoCallback;
import myer.com.android.repository.model.UserInfoData;
import myer.com.android.view.MyCardView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class MyCardPresenter {

  private MyCardView view;
  private MyerOneDataRepo myerOneDataRepo;
  private CacheDataRepo cacheDataRepo;
  /**
   * Null until loadUserInfo succeeds or an update event arrives.
   */
  private UserInfoData userInfoData;

  public MyCardPresenter(MyCardView view, MyerOneDataRepo myerOneDataRepo, CacheDataRepo cacheDataRepo) {
    this.view = view;
    this.myerOneDataRepo = myerOneDataRepo;
    this.cacheDataRepo = cacheDataRepo;
  }

  /**
   * The view is used directly here, so it must be non-null. On a cache miss, loading is shown and
   * both the error state and the card button are hidden until the fetch settles.
   */
  public void loadUserInfo() {
    if (cacheDataRepo.getUserInfo() == null) {
      Timber.d("No user info cache found, initializing userInfo data");
      view.setLoadingVisible(true);
      view.setErrorStateVisible(false);
      view.setCardButtonVisible(false);
      myerOneDataRepo.fetchUserInfo(new RepoCallback<UserInfoData>() {
        @Override
        public void onFailure(Throwable e) {
          if (view == null) {
            return;
          }
          if (e instanceof SessionEndedException) {
            cacheDataRepo.clearUserData();
            view.endSession();
          } else {
            // For any error other than a session end, the card button stays hidden and the error
            // state replaces the loading indicator.
            view.setCardButtonVisible(false);
            view.setErrorStateVisible(true);
            view.setLoadingVisible(false);
          }
        }

        @Override
        public void onSuccess(UserInfoData data) {
          if (view == null) {
            return;
          }
          view.setCardButtonVisible(true);
          view.setLoadingVisible(false);
          userInfoData = data;
          view.showUserInfo(true, userInfoData);
        }
      });
    } else {
      Timber.d("UserInfo cache found, populating view");
      view.setCardButtonVisible(true);
      view.setLoadingVisible(false);
      // The cache is read a second time here; the first read was only used for the null check.
      userInfoData = cacheDataRepo.getUserInfo();
      view.showUserInfo(true, userInfoData);
    }
  }

  /**
   * Pair with unsubscribeFromBus, so the default bus drops its reference to this presenter.
   */
  public void subscribeToBus() {
    Timber.d("subcribeToBus");
    EventBus.getDefault().register(this);
  }

  public void unsubscribeFromBus() {
    Timber.d("unsubscribeFromBus");
    EventBus.getDefault().unregister(this);
  }

  /**
   * The event's data replaces the held record, and it is shown with false, whereas loadUserInfo
   * passes true.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDataUpdated(UserInfoUpdateEvent event) {
    if (view == null) {
      return;
    }
    Timber.d("onDataupdated userinfo");
    userInfoData = event.getData();
    view.showUserInfo(false, userInfoData);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDataFail(UserInfoUpdateFailedEvent event) {
    if (view == null) {
      return;
    }
    Timber.d("onDatafailed userinfo");
    // The error state appears only when there is no cached user info to show instead.
    if (cacheDataRepo != null && cacheDataRepo.getUserInfo() == null) {
      view.setErrorStateVisible(true);
    }
    if (event.getError() instanceof SessionEndedException) {
      cacheDataRepo.clearUserData();
      view.endSession();
    }
  }

  /**
   * This does nothing until user info is cached.
   */
  public void refreshData() {
    if (cacheDataRepo.getUserInfo() == null) {
      return;
    }
    Timber.d("refreshing data");
    myerOneDataRepo.fetchUserInfo(new RepoCallback<UserInfoData>() {
      @Override
      public void onFailure(Throwable e) {
      }

      @Override
      public void onSuccess(UserInfoData data) {
      }
    });
  }

  public UserInfoData getUserInfoData() {
    return userInfoData;
  }
}
