/*
 * Presenter that keeps an OffersView's offer list in sync with the server through the cache. A
 * refresh reads the cached offers as a map keyed by id and fetches the current offer ids. It then
 * removes cached offers whose ids are gone, and fetches full offers only for ids that are new or
 * whose lastModifiedDate changed, skipping ids the user deleted. Refresh paths that get past their
 * null checks end in saveOffers. saveOffers merges the fetched offers that have image bodies into
 * the map, keeps the valid ones, sorts them, updates the badge, writes the list to the cache and
 * shows it. Bus events trigger a refresh, or re-render the cache on failure.
 */
package myer.com.android.presenter;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import myer.com.android.BottomNavigationBadgeManager;
import myer.com.android.analytics.AnalyticsManager;
import myer.com.android.bus.event.UserInfoUpdateEvent;
import myer.com.android.bus.event.UserInfoUpdateFailedEvent;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.MyerOneDataRepo;
import myer.com.android.repository.RepoCallback;
import myer.com.android.repository.model.OfferData;
import myer.com.android.repository.model.OfferIdData;
import myer.com.android.repository.model.UserInfoData;
import myer.com.android.view.OffersView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class OffersPresenter {
  private OffersView                    view;
  private MyerOneDataRepo               myerOneDataRepo;
  private CacheDataRepo                 cacheDataRepo;
  /**
   * Receives the unseen-offer count each time a list is shown.
   */
  private BottomNavigationBadgeManager  badgeManager;

  public OffersPresenter(OffersView view, MyerOneDataRepo myerOneDataRepo, CacheDataRepo cacheDataRepo, BottomNavigationBadgeManager badgeManager) {
    this.view = view;
    this.myerOneDataRepo = myerOneDataRepo;
    this.cacheDataRepo = cacheDataRepo;
    this.badgeManager = badgeManager;
  }

  /**
   * Cached offers are filtered and counted but not sorted or written back. Only a null cache shows
   * loading; an empty list is shown as empty. The analytics event is recorded in both cases.
   */
  @SuppressLint("CustomWarning")
  public void loadCachedOffers() {
    List<OfferData> offers = cacheDataRepo.getOffers();
    if (offers != null) {
      Timber.d("cachedOffers " + offers);
      offers = filterValidOffers(offers);
      updateBadgeCount(offers);
      view.showOffers(offers);
    } else {
      view.showLoading(true);
    }
    AnalyticsManager.recordUserEvent("Offers", "Main", "LoadOffers", cacheDataRepo.getUserInfo());
  }

  /**
   * offersById is taken before the fetch and is changed in place by the steps that follow.
   * cancelRefreshFailedNotice is called on every refresh.
   */
  public void refreshOffers() {
    final UserInfoData userInfoData = cacheDataRepo.getUserInfo();
    view.cancelRefreshFailedNotice();

    if (userInfoData != null) {
      AnalyticsManager.recordUserEvent("Offers", "Main", "RefreshOffers", userInfoData);
      final Map<String, OfferData> offersById = cacheDataRepo.getOffersById();
      myerOneDataRepo.fetchOfferIds(userInfoData, new RepoCallback<List<OfferIdData>>() {
        @Override
        public void onFailure(Throwable error) {
          if (view == null || cacheDataRepo == null) {
            return;
          }
          Timber.d("Couldnt get offerids");
          // When the ids cannot be fetched, the cached offers are re-rendered unchanged, with no
          // fresh offers merged in.
          saveOffers(null, offersById);
          view.showRefreshFailed();
        }

        @Override
        public void onSuccess(List<OfferIdData> offerIdsFromServer) {
          processOfferIds(offerIdsFromServer, offersById, userInfoData);
        }
      });
    } else {
      Timber.d("cannot refresh offers, no user info available");
    }
  }

  /**
   * An empty or null id list from the server means no offers: an empty map is saved, so an empty
   * list is written to the cache and shown. Stale entries are removed before any fetch, so every
   * later path, including a failed fetch, saves the map without them.
   */
  @SuppressLint("CustomWarning")
  void processOfferIds(List<OfferIdData> offerIdsFromServer, final Map<String, OfferData> cachedOffersById,
      UserInfoData userInfoData) {
    if (view == null || cacheDataRepo == null) {
      return;
    }
    if (offerIdsFromServer == null || offerIdsFromServer.isEmpty()) {
      Timber.d("No offers from server, rerender offers");
      saveOffers(null, new HashMap<String, OfferData>(0));
      return;
    }

    removeStaleOffers(offerIdsFromServer, cachedOffersById);
    // Deleted ids are read by card number here, while deleteOffer stores them under getUsername().
    final Set<String> deletedOffers = cacheDataRepo.getDeletedOfferIds(userInfoData.cardNumber);
    List<String> offersToUpdate = findOffersToUpdate(offerIdsFromServer, deletedOffers, cachedOffersById);

    if (!offersToUpdate.isEmpty()) {
      Timber.d(offersToUpdate.size() + " Offers to update");
      myerOneDataRepo.fetchOffers(userInfoData, offersToUpdate, new RepoCallback<List<OfferData>>() {
        @Override
        public void onFailure(Throwable error) {
          if (view == null) {
            return;
          }
          view.showRefreshFailed();
          saveOffers(null, cachedOffersById);
          Timber.d("No offers to update, rerender");
        }

        @Override
        public void onSuccess(List<OfferData> offers) {
          if (view == null) {
            return;
          }
          saveOffers(offers, cachedOffersById);
        }
      });
    } else {
      saveOffers(null, cachedOffersById);
      Timber.d("No offers to update, rerender");
    }
  }

  /**
   * Entries are removed through the iterator, which is the supported way to delete while looping
   * over the map. Example: server ids {A, B} and cached {A, C} leave cached {A}.
   */
  void removeStaleOffers(final List<OfferIdData> offerIdsFromServer, Map<String, OfferData> cachedOffersById) {
    if (cachedOffersById == null || offerIdsFromServer == null) {
      return;
    }
    Set<String> ids = new HashSet<>(offerIdsFromServer.size());
    for (OfferIdData offerIdData : offerIdsFromServer) {
      ids.add(offerIdData.id);
    }
    Iterator<Map.Entry<String, OfferData>> iter = cachedOffersById.entrySet().iterator();
    while (iter.hasNext()) {
      Map.Entry<String, OfferData> entry = iter.next();
      if (ids.contains(entry.getKey()) == false) {
        Timber.d("Updated ids does not contain cached id, remove offer");
        iter.remove();
      }
    }
  }

  /**
   * Offers with isSeen false are counted, and a null list counts as 0.
   */
  void updateBadgeCount(List<OfferData> offers) {
    int unSeenOfferCount = 0;
    if (offers != null) {
      for (OfferData offerData : offers) {
        if (offerData.isSeen == false) {
          unSeenOfferCount++;
        }
      }
    }
    badgeManager.setBadgeCount(unSeenOfferCount, 0);
  }

  /**
   * freshOffers may be null, but cachedOffersById must be non-null. Merging happens before
   * filtering, so fresh offers that are not valid are kept in the map but left out of the list
   * that is cached and shown.
   */
  void saveOffers(List<OfferData> freshOffers, Map<String, OfferData> cachedOffersById) {
    cacheOffersWithImages(freshOffers, cachedOffersById);
    List<OfferData> offers = filterValidOffers(cachedOffersById.values());
    sortOffersByStartDate(offers);
    updateBadgeCount(offers);
    cacheDataRepo.setOffers(offers);
    view.showOffers(offers);
  }

  /**
   * An offer without an id, an imageData or an image body is skipped, so any cached entry with
   * that id stays as it was.
   */
  void cacheOffersWithImages(List<OfferData> offers, Map<String, OfferData> cachedOffersById) {
    if (offers == null || offers.isEmpty()) {
      return;
    }
    for (OfferData offer : offers) {
      if (offer != null && offer.id != null && offer.imageData != null && offer.imageData.body != null) {
        cachedOffersById.put(offer.id, offer);
      }
    }
  }

  void sortOffersByStartDate(List<OfferData> offers) {
    if (offers == null || offers.isEmpty()) {
      return;
    }
    // Latest start date first; offers without a start date go last
    Collections.sort(offers, new Comparator() {
      @Override
      public int compare(Object a, Object b) {
        return compareOffers((OfferData) a, (OfferData) b);
      }

      public int compareOffers(OfferData o1, OfferData o2) {
        // The XOR is true when exactly one start date is null; the offer with the null date sorts
        // after the other.
        if (o1.startDate == null ^ o2.startDate == null) {
          return (o2.startDate == null) ? -1 : 1;
        }

        if (o2.startDate == null && o1.startDate == null) {
          return 0;
        }

        // This compares strings, not parsed dates, in reverse order and ignoring case. Example: o1
        // "a" and o2 "b" gives a positive result, so o2 comes first.
        return o2.startDate.compareToIgnoreCase(o1.startDate);
      }
    });
  }

  /**
   * Always returns a new list, never null; a null element would throw on isValid().
   */
  List<OfferData> filterValidOffers(Collection<OfferData> offers) {
    if (offers == null || offers.isEmpty()) {
      return new ArrayList<>();
    }
    List<OfferData> validOffers = new ArrayList<>(offers.size());
    for (OfferData offer : offers) {
      if (offer.isValid()) {
        validOffers.add(offer);
      }
    }

    return validOffers;
  }

  /**
   * An id is listed when it passes isOfferNeedingUpdate and is either not cached, or cached with a
   * non-null lastModifiedDate that differs from the server's. Example: cached "m1" and server "m2"
   * is listed, while cached "m1" and server "m1" is skipped. A cached offer with a null
   * lastModifiedDate is never fetched again.
   */
  List<String> findOffersToUpdate(List<OfferIdData> offerIdsFromServer, Set<String> deletedOffers,
      Map<String, OfferData> cachedOffersById) {
    List<String> offersToUpdate = new ArrayList<>();
    if (offerIdsFromServer == null || offerIdsFromServer.isEmpty()) {
      return offersToUpdate;
    }
    for (OfferIdData offerFromServer : offerIdsFromServer) {
      if (isOfferNeedingUpdate(offerFromServer, deletedOffers)) {
        if (cachedOffersById.containsKey(offerFromServer.id)) {
          OfferData cachedOffer = cachedOffersById.get(offerFromServer.id);
          if (cachedOffer.lastModifiedDate != null && !cachedOffer.lastModifiedDate.equals(offerFromServer.lastModifiedDate)) {
            offersToUpdate.add(offerFromServer.id);
            Timber.d("last modified date is different");
          }
        } else {
          offersToUpdate.add(offerFromServer.id);
        }
      }
    }

    return offersToUpdate;
  }

  /**
   * The caller's list is stored as given, with no filtering or sorting, and the badge count is not
   * updated here.
   */
  public void deleteOffer(String offerId, List<OfferData> offerList) {
    cacheDataRepo.addDeletedOffer(cacheDataRepo.getUsername(), offerId);
    cacheDataRepo.setOffers(offerList);

    if (offerList.isEmpty()) {
      view.setOfferListState(true, true);
    }
  }

  /**
   * deletedOffers must be non-null; an id must be non-empty, not deleted, and on an offer that
   * reports itself valid.
   */
  boolean isOfferNeedingUpdate(OfferIdData offer, Set<String> deletedOffers) {
    return hasValidId(offer) && !deletedOffers.contains(offer.id) && offer.isValid();
  }

  protected boolean hasValidId(OfferIdData offerIdData) {
    return offerIdData != null && offerIdData.id != null && !offerIdData.id.isEmpty();
  }

  /**
   * Every user-info update starts a full refresh, but only while the presenter is subscribed.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUserDataUpdated(UserInfoUpdateEvent userInfoUpdateEvent) {
    if (view == null) {
      return;
    }
    refreshOffers();
    Timber.d("onDataupdated userinfo");
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUserDataFail(UserInfoUpdateFailedEvent failEvent) {
    if (view == null) {
      return;
    }
    Timber.d("onDatafailed userinfo");
    // The view is rebuilt from the cached map, with no fresh offers merged in.
    saveOffers(null, cacheDataRepo.getOffersById());
    view.showRefreshFailed();
  }

  public void subscribeToBus() {
    Timber.d("subcribeToBus");
    EventBus.getDefault().register(this);
  }

  public void unsubscribeFromBus() {
    Timber.d("unsubscribeFromBus");
    EventBus.getDefault().unregister(this);
  }
}
