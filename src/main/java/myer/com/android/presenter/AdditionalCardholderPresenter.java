/*
 * Presenter that turns screen input into repository calls for one additional cardholder and
 * reports the results to an AdditionalCardholderView. The current record lives in one field.
 * loadAdditionalCardHolder fills it from the cache, or from a fetch when the cache is empty, and
 * refreshAdditionalData only runs once that field is set. The validation and change-check helpers
 * are synchronous and compare input against that field or against the cached user's email. Saves,
 * removals and fetches are asynchronous: their RepoCallbacks check the view for null, and fetch
 * failures pass through handleError, which maps known exception types to view actions.
 */
package myer.com.android.presenter;

import android.content.Context;

import au.com.tallavex.common.utils.InputTextValidator;

import myer.com.android.network.exception.NoInternetException;
import myer.com.android.network.exception.NotFoundException;
import myer.com.android.network.exception.ServerErrorException;
import myer.com.android.network.exception.SessionEndedException;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.MyerOneDataRepo;
import myer.com.android.repository.RepoCallback;
import myer.com.android.repository.model.AdditionalCardHolderData;
import myer.com.android.repository.model.AdditionalCardHolderUpdateRespData;
import myer.com.android.utils.MyerOneUtils;
import myer.com.android.view.AdditionalCardholderView;

import timber.log.Timber;

/**
 * Holds the last loaded additional cardholder and reloads it from cacheDataRepo after every
 * successful update or removal.
 */
public class AdditionalCardholderPresenter {

  /**
   * May be null; callbacks check it before use, but loadAdditionalCardHolder calls it directly, so
   * it must be set there.
   */
  private AdditionalCardholderView       view;
  /**
   * Null until a load or save succeeds; hasContactChanged treats null as changed, and
   * refreshAdditionalData does nothing while it is null.
   */
  private AdditionalCardHolderData       additionalCardHolderData;
  private MyerOneDataRepo                myerOneDataRepo;
  private CacheDataRepo                  cacheDataRepo;

  public AdditionalCardholderPresenter(AdditionalCardholderView view, MyerOneDataRepo myerOneDataRepo,
      CacheDataRepo cacheDataRepo) {
    this.view = view;
    this.myerOneDataRepo = myerOneDataRepo;
    this.cacheDataRepo = cacheDataRepo;
  }

  public AdditionalCardHolderData getAdditionalCardHolderData() {
    return additionalCardHolderData;
  }

  /**
   * Only the input is trimmed, and the comparison ignores case; a null email or null cached user
   * info throws NullPointerException.
   */
  public boolean isCurrentUserEmail(String email) {
    if (email.trim().equalsIgnoreCase(cacheDataRepo.getUserInfo().email)) {
      return true;
    }
    return false;
  }

  /**
   * Null input means "not changed", and no loaded record means "changed"; otherwise the trimmed
   * input is compared, ignoring case, with the stored values, where null stored values count as
   * "". Example: stored mobilePhone null, phone "0400", input " 0400 " and the same email gives
   * false.
   */
  public boolean hasContactChanged(String mobilePhone, String email) {
    if (mobilePhone == null || email == null) {
      return false;
    }
    if (additionalCardHolderData == null) {
      return true;
    }
    // The landline field is the fallback, so a record with only phone set is still compared
    // against the mobile input.
    String phone =
        additionalCardHolderData.mobilePhone != null ? additionalCardHolderData.mobilePhone : additionalCardHolderData.phone;
    if (phone == null) {
      phone = "";
    }
    if (!mobilePhone.trim().equalsIgnoreCase(phone)) {
      return true;
    }
    String oldEmail = additionalCardHolderData.email;
    if (oldEmail == null) {
      oldEmail = "";
    }
    if (!email.trim().equalsIgnoreCase(oldEmail)) {
      return true;
    }
    return false;
  }

  /**
   * Example: a valid email with mobile "" gives true; an invalid email gives false without looking
   * at the mobile. mobilePhone must be non-null whenever the email is valid, because length() is
   * called on it.
   */
  public boolean validateContactDetails(String email, String mobilePhone) {
    boolean emailValid = InputTextValidator.isValidEmail(email);
    // An empty mobile number is allowed; the number is only checked once the email is valid
    boolean mobilePhoneValid = emailValid
        && ((mobilePhone.length() == 0) ? true : InputTextValidator.isValidMobile(mobilePhone));
    if (emailValid && mobilePhoneValid) {
      return true;
    }
    return false;
  }

  /**
   * Names are not trimmed, so a name of only spaces passes; null names throw NullPointerException.
   */
  public boolean areRequiredFieldsValid(String firstName, String lastName, String email) {
    if (!firstName.isEmpty() && !lastName.isEmpty() && InputTextValidator.isValidEmail(email)) {
      return true;
    }
    return false;
  }

  /**
   * context is used only to map the title to a gender. The full record goes to the repo with
   * addNewCard true, while updateContactDetails passes false.
   */
  public void addAdditionalCardHolder(String firstName, String lastName, String email, String mobilePhone, String title,
      String relationship, Context context) {

    // This local shadows the field; the field is only replaced, from the cache, in onSuccess.
    AdditionalCardHolderData additionalCardHolderData = new AdditionalCardHolderData();
    additionalCardHolderData.firstName = firstName;
    additionalCardHolderData.lastName = lastName;
    additionalCardHolderData.email = email;
    additionalCardHolderData.mobilePhone = mobilePhone;
    additionalCardHolderData.title = title;
    additionalCardHolderData.relationship = relationship;
    additionalCardHolderData.gender = MyerOneUtils.mapGender(title, context);
    myerOneDataRepo.updateAdditionalCardHolder(new RepoCallback<AdditionalCardHolderUpdateRespData>() {
      @Override
      public void onFailure(Throwable error) {
        if (view != null) {
          view.showError(error);
        }
      }

      @Override
      public void onSuccess(AdditionalCardHolderUpdateRespData additionalCardHolderUpdateRespData) {
        if (view != null) {
          // The outer this is needed here because a bare name would refer to the local record of
          // the same name, not the field.
          AdditionalCardholderPresenter.this.additionalCardHolderData = cacheDataRepo.getAdditionalCardHolderData();
          view.showCardholderSaved();
        }
      }
    }, additionalCardHolderData, true);
  }

  /**
   * On success the record is reloaded from the cache and shown before the removal notice, so the
   * view repaints with whatever the cache now holds.
   */
  public void deleteAdditionalCardHolder() {
    myerOneDataRepo.deleteAdditionalCardHolder(new RepoCallback<AdditionalCardHolderUpdateRespData>() {
      @Override
      public void onFailure(Throwable error) {
        if (view != null) {
          view.showRemoveError(error);
        }
      }

      @Override
      public void onSuccess(AdditionalCardHolderUpdateRespData additionalCardHolderUpdateRespData) {
        if (view != null) {
          additionalCardHolderData = cacheDataRepo.getAdditionalCardHolderData();
          view.showAdditionalCardHolder(additionalCardHolderData);
          view.showCardholderRemoved();
        }
      }
    });
  }

  /**
   * Only email and mobilePhone are set on the outgoing record; every other field is left at its
   * default.
   */
  public void updateContactDetails(String email, String mobilePhone) {
    AdditionalCardHolderData update = new AdditionalCardHolderData();
    update.email = email;
    update.mobilePhone = mobilePhone;

    myerOneDataRepo.updateAdditionalCardHolder(new RepoCallback<AdditionalCardHolderUpdateRespData>() {
      @Override
      public void onFailure(Throwable error) {
        if (view != null) {
          view.showError(error);
        }
      }

      @Override
      public void onSuccess(AdditionalCardHolderUpdateRespData additionalCardHolderUpdateRespData) {
        if (view != null) {
          additionalCardHolderData = cacheDataRepo.getAdditionalCardHolderData();
          view.showCardholderSaved();
        }
      }
    }, update, false);
  }

  /**
   * A cache hit is shown immediately with no network call. A miss shows loading and fetches, and
   * the field is set only after the view has shown the fetched data.
   */
  public void loadAdditionalCardHolder() {
    additionalCardHolderData = cacheDataRepo.getAdditionalCardHolderData();

    if (additionalCardHolderData == null) {
      Timber.d("No additional cardholder cache found, initializing additional cardholder data");
      view.showLoading(true);
      myerOneDataRepo.fetchAdditionalCardHolder(new RepoCallback<AdditionalCardHolderData>() {
        @Override
        public void onFailure(Throwable e) {
          // handleError returns true when view is null, so showNoMemberDialog only runs with a view.
          if (handleError(e) == false) {
            view.showNoMemberDialog();
          }
        }

        @Override
        public void onSuccess(AdditionalCardHolderData data) {
          if (view == null) {
            return;
          }
          view.showLoading(false);
          view.showAdditionalCardHolder(data);
          additionalCardHolderData = data;
        }
      });
    } else {
      Timber.d("Additional cardholder cache found, populating view");
      view.showLoading(false);
      view.showAdditionalCardHolder(additionalCardHolderData);
    }
  }

  /**
   * Failures that handleError does not recognise are dropped here, unlike
   * loadAdditionalCardHolder, which shows the no-member dialog for them.
   */
  public void refreshAdditionalData() {
    if (additionalCardHolderData == null) {
      return;
    }
    Timber.d("refreshing additional data");
    myerOneDataRepo.fetchAdditionalCardHolder(new RepoCallback<AdditionalCardHolderData>() {
      @Override
      public void onFailure(Throwable e) {
        handleError(e);
      }

      @Override
      public void onSuccess(AdditionalCardHolderData data) {
        if (view == null) {
          return;
        }
        view.showLoading(false);
        // Repaints only when the fetched data differs by equals, but loading is hidden either way.
        // The data is stored first, so the fields' change checks compare with what is shown.
        AdditionalCardHolderData shown = additionalCardHolderData;
        additionalCardHolderData = data;
        if (shown == null || !shown.equals(data)) {
          view.showAdditionalCardHolder(data);
        }
      }
    });
  }

  // Returns true when the error has been handled (or there is no view to report it to)
  private boolean handleError(Throwable e) {
    if (view == null) {
      return true;
    }
    if (e instanceof NotFoundException) {
      view.showLoading(false);
      // NotFoundException is shown as an AdditionalCardHolderData built with true, not as an
      // error.
      view.showAdditionalCardHolder(new AdditionalCardHolderData(true));
      return true;
    } else if (e instanceof NoInternetException) {
      view.showLoadError();
      return true;
    } else if (e instanceof SessionEndedException) {
      // User data is cleared before the view ends the session.
      cacheDataRepo.clearUserData();
      view.endSession();
      return true;
    } else if (e instanceof ServerErrorException) {
      view.showNoMemberDialog();
      return true;
    }
    // Any other error type returns false, so the caller chooses the fallback.
    return false;
  }
}
