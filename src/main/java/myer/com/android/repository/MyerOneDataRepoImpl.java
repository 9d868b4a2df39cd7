/*
 * Wraps the member data and card-holder web services behind callback methods. Each public method
 * builds a request from values held in cacheRepo (token, username, accountId), enqueues it on one
 * of two Retrofit APIs, and hands the outcome to the inherited handleResponse or to handleError,
 * often through a wrapper callback that first writes the result back to cacheRepo. User-info
 * results are also broadcast on the default EventBus. handleError is overridden so that an
 * UnauthorizedException logs in again through authRepo and retries a clone of the failed call,
 * limited by the inherited errorCount. Two boolean flags drop overlapping user-info and
 * purchase-history requests.
 */
package myer.com.android.repository;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.IOException;
import java.util.List;

import myer.com.android.MyerOneApplication;
import myer.com.android.bus.event.UserInfoUpdateEvent;
import myer.com.android.bus.event.UserInfoUpdateFailedEvent;
import myer.com.android.network.api.MyerAPI;
import myer.com.android.network.api.MyerOneDataAPI;
import myer.com.android.network.exception.NotFoundException;
import myer.com.android.network.exception.ServerErrorException;
import myer.com.android.network.exception.SessionEndedException;
import myer.com.android.network.exception.UnauthorizedException;
import myer.com.android.repository.model.AdditionalCardHolderData;
import myer.com.android.repository.model.AdditionalCardHolderUpdateRespData;
import myer.com.android.repository.model.Address;
import myer.com.android.repository.model.ChangePasswordRequestData;
import myer.com.android.repository.model.FeedbackRequestData;
import myer.com.android.repository.model.MessageData;
import myer.com.android.repository.model.OfferData;
import myer.com.android.repository.model.OfferIdData;
import myer.com.android.repository.model.OfferRequestData;
import myer.com.android.repository.model.PurchaseLine;
import myer.com.android.repository.model.PurchaseRequestData;
import myer.com.android.repository.model.TokenData;
import myer.com.android.repository.model.UpdateUserRequestData;
import myer.com.android.repository.model.UserInfoData;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class MyerOneDataRepoImpl extends AbstractMyerOneRepo implements MyerOneDataRepo {

  /**
   * dataApi and myerApi are separate Retrofit services, the second used only for the additional
   * card holder. cacheRepo supplies the token and stored data every request needs, and authRepo is
   * used only by handleError to log in again.
   */
  protected MyerOneDataAPI dataApi;
  protected MyerAPI myerApi;
  protected CacheDataRepo cacheRepo;
  protected MyerOneAuthRepo authRepo;

  /**
   * While set, fetchUserInfo returns at once and the dropped caller's callback is never invoked;
   * the flag is cleared in both Retrofit callbacks.
   */
  private boolean userInfoRequestInFlight = false;
  /**
   * The same guard for getPurchaseHistory: a page asked for while another is pending is dropped
   * without a callback, e.g. offset 20 requested while offset 0 is loading.
   */
  private boolean purchaseRequestInFlight = false;

  public MyerOneDataRepoImpl(MyerOneDataAPI dataApi, MyerAPI myerApi, CacheDataRepo cacheRepo, MyerOneAuthRepo authRepo, Context context) {
    super(context);
    this.dataApi = dataApi;
    this.myerApi = myerApi;
    this.cacheRepo = cacheRepo;
    this.authRepo = authRepo;
  }

  @Override
  public void requestPasswordReset(final RepoCallback<List<MessageData>> callback) {
    // The user is identified by the cached username, not the token, and the response goes straight
    // to the caller.
    dataApi.resetPassword(cacheRepo.getUsername()).enqueue(new Callback<List<MessageData>>() {
      @Override public void onResponse(Call<List<MessageData>> call,
          Response<List<MessageData>> response) {
        handleResponse(call, callback, response);
      }

      @Override public void onFailure(Call<List<MessageData>> call, Throwable throwable) {
        handleError(call, callback, throwable);
      }
    });
  }

  @Override
  public void fetchUserInfo(final RepoCallback<UserInfoData> callback) {
    if (userInfoRequestInFlight) {
      return;
    }
    userInfoRequestInFlight = true;
    Call<UserInfoData> userInfoCall =
            dataApi.getUserInfo(cacheRepo.getToken());
    userInfoCall.enqueue(new Callback<UserInfoData>() {
      @Override public void onResponse(Call<UserInfoData> call,
          Response<UserInfoData> response) {
        // Cleared before handleResponse runs, so a caller that fetches again from inside its
        // callback is not dropped by the guard.
        userInfoRequestInFlight = false;
        // On success the data is cached and broadcast by saveUserInfo before the caller sees it;
        // on failure the caller is told first, then a UserInfoUpdateFailedEvent is posted for
        // other listeners.
        handleResponse(call, new RepoCallback<UserInfoData>() {
          @Override
          public void onSuccess(UserInfoData userInfoData) {
            saveUserInfo(userInfoData);
            callback.onSuccess(userInfoData);
          }

          @Override
          public void onFailure(Throwable t) {
            callback.onFailure(t);
            postUserInfoFailedEvent(t);
          }
        }, response);
      }

      @Override public void onFailure(Call<UserInfoData> call, Throwable throwable) {
        userInfoRequestInFlight = false;
        handleError(call, callback, throwable);
        // Posted as soon as handleError returns, whether or not handleError went on to log in and
        // retry the call.
        postUserInfoFailedEvent(throwable);
      }
    });
  }

  @Override
  public void updateAdditionalCardHolder(final RepoCallback<AdditionalCardHolderUpdateRespData> callback,
      final AdditionalCardHolderData additionalCardHolderData, final boolean addNewCard) {
    // Every card-holder method needs cached user info for its accountId; without it no request is
    // sent and the callback fails with a RuntimeException.
    UserInfoData userInfo = cacheRepo.getUserInfo();
    if (userInfo != null) {
      // Read before the request so the success handler patches the card holder that was cached
      // when the call was made.
      final AdditionalCardHolderData cachedAdditionalCardHolderData = cacheRepo.getAdditionalCardHolderData();
      myerApi.updateAdditionalCardHolders(userInfo.accountId, cacheRepo.getToken(), "YOUR_API_KEY", additionalCardHolderData)
          .enqueue(new Callback<AdditionalCardHolderUpdateRespData>() {
            @Override public void onResponse(Call<AdditionalCardHolderUpdateRespData> call,
                Response<AdditionalCardHolderUpdateRespData> response) {
              handleResponse(call, new RepoCallback<AdditionalCardHolderUpdateRespData>() {
                @Override
                public void onSuccess(AdditionalCardHolderUpdateRespData data) {
                  // With nothing cached, a success leaves the cache alone. Otherwise email and
                  // mobile phone are copied onto the cached object; when adding a card the
                  // submitted data takes the card number from the response and replaces the cache,
                  // and when editing the patched cached object is stored again.
                  if (cachedAdditionalCardHolderData != null) {
                    cachedAdditionalCardHolderData.email = additionalCardHolderData.email;
                    cachedAdditionalCardHolderData.mobilePhone = additionalCardHolderData.mobilePhone;
                    if (addNewCard) {
                      additionalCardHolderData.cardNumber = data.cardNumber;
                      cacheRepo.setAdditionalCardHolderData(additionalCardHolderData);
                    } else {
                      cacheRepo.setAdditionalCardHolderData(cachedAdditionalCardHolderData);
                    }
                  }
                  callback.onSuccess(data);
                }
                @Override
                public void onFailure(Throwable t) {
                  // Failures go through this class's handleError, so an UnauthorizedException here
                  // can start a login and retry.
                  handleError(call, callback, t);
                }
              },response);
            }

            @Override public void onFailure(Call<AdditionalCardHolderUpdateRespData> call, Throwable t) {
              handleError(call, callback, t);
            }
          });
    } else {
      callback.onFailure(new RuntimeException("Cannot update additional cardholder when userinfo is null"));
      Timber.e("Cannot request additional cardholder when userinfo is null");
    }
  }

  @Override
  public void deleteAdditionalCardHolder(final RepoCallback<AdditionalCardHolderUpdateRespData> callback) {
    UserInfoData userInfo = cacheRepo.getUserInfo();
    if (userInfo != null) {
      myerApi.deleteAdditionalCardHolders(userInfo.accountId, cacheRepo.getToken(), "YOUR_API_KEY")
          .enqueue(new Callback<AdditionalCardHolderUpdateRespData>() {
            @Override public void onResponse(Call<AdditionalCardHolderUpdateRespData> call,
                Response<AdditionalCardHolderUpdateRespData> response) {
              handleResponse(call, new RepoCallback<AdditionalCardHolderUpdateRespData>() {
                @Override
                public void onSuccess(AdditionalCardHolderUpdateRespData data) {
                  // A removed card holder is cached as AdditionalCardHolderData(true), the same
                  // value fetchAdditionalCardHolder stores when the lookup reports
                  // NotFoundException.
                  cacheRepo.setAdditionalCardHolderData(new AdditionalCardHolderData(true));
                  callback.onSuccess(data);
                }

                @Override public void onFailure(Throwable throwable) {
                  handleError(call, callback, throwable);
                }
              }, response);
            }

            @Override public void onFailure(Call<AdditionalCardHolderUpdateRespData> call, Throwable t) {
              handleError(call, callback, t);
            }
          });
    } else {
      callback.onFailure(new RuntimeException("Cannot delete additional cardholder when userinfo is null"));
      Timber.e("Cannot request additional cardholder when userinfo is null");
    }
  }

  @Override
  public void fetchAdditionalCardHolder(final RepoCallback<AdditionalCardHolderData> callback) {
    UserInfoData userInfo = cacheRepo.getUserInfo();
    if (userInfo != null) {
      myerApi.getAdditionalCardHolders(userInfo.accountId, cacheRepo.getToken(), "YOUR_API_KEY")
          .enqueue(new Callback<AdditionalCardHolderData>() {
            @Override public void onResponse(Call<AdditionalCardHolderData> call,
                Response<AdditionalCardHolderData> response) {
              handleResponse(call, new RepoCallback<AdditionalCardHolderData>() {
                @Override
                public void onSuccess(AdditionalCardHolderData data) {
                  // Here the caller is notified before the cache is written, the reverse of the
                  // other success paths.
                  callback.onSuccess(data);
                  cacheRepo.setAdditionalCardHolderData(data);
                }

                @Override public void onFailure(Throwable throwable) {
                  // NotFoundException means no additional card holder: the caller gets
                  // AdditionalCardHolderData(true) as a success and that value is cached.
                  // ServerErrorException clears the cached entry to null before failing, and any
                  // other error leaves the cache as it was.
                  if (throwable instanceof NotFoundException) {
                    AdditionalCardHolderData emptyCardHolder = new AdditionalCardHolderData(true);
                    callback.onSuccess(emptyCardHolder);
                    cacheRepo.setAdditionalCardHolderData(emptyCardHolder);
                  } else if (throwable instanceof ServerErrorException) {
                    cacheRepo.setAdditionalCardHolderData(null);
                    callback.onFailure(throwable);
                  } else {
                    // Other failures reach the caller directly without handleError, so no login
                    // retry starts from this branch.
                    callback.onFailure(throwable);
                  }
                }
              },response);
            }

            // Call failures get the same three-way split as above, but the non-404 cases go
            // through handleError, which may log in and retry.
            @Override public void onFailure(Call<AdditionalCardHolderData> call, Throwable throwable) {
              if (throwable instanceof NotFoundException) {
                AdditionalCardHolderData emptyCardHolder = new AdditionalCardHolderData(true);
                callback.onSuccess(emptyCardHolder);
                cacheRepo.setAdditionalCardHolderData(emptyCardHolder);
              } else if (throwable instanceof ServerErrorException) {
                cacheRepo.setAdditionalCardHolderData(null);
                handleError(call, callback, throwable);
              } else {
                handleError(call, callback, throwable);
              }
            }
          });
    } else {
      callback.onFailure(new RuntimeException("Cannot request additional cardholder when userinfo is null"));
      Timber.e("Cannot request additional cardholder when userinfo is null");
    }
  }

  /**
   * Null input does nothing. When the application context is the app's application class, the
   * first save (nothing cached yet) calls updateUserAttributes and later saves call
   * updateMemberPush, so the cache check has to run before setUserInfo. The card number then goes
   * to saveCredentials, the data is cached, and an update event is posted last so subscribers
   * reading cacheRepo see the new value.
   */
  void saveUserInfo(UserInfoData userInfoData) {
    if (userInfoData != null) {
      if (context != null && context.getApplicationContext() instanceof MyerOneApplication) {
        if (cacheRepo.getUserInfo() == null) {
          ((MyerOneApplication)context.getApplicationContext()).updateUserAttributes(userInfoData);
        } else {
          ((MyerOneApplication)context.getApplicationContext()).updateMemberPush(userInfoData);
        }
      }

      cacheRepo.saveCredentials(userInfoData.cardNumber, null, null);
      cacheRepo.setUserInfo(userInfoData);
      postUserInfoUpdateEvent(userInfoData);
    }
  }
  public void postUserInfoUpdateEvent(UserInfoData userInfo) {
    Timber.d("onSuccess rewards");
    EventBus.getDefault().post(new UserInfoUpdateEvent(userInfo));
  }
  /**
   * Posted for every fetchUserInfo failure, whether it came from the response or from the call
   * itself.
   */
  public void postUserInfoFailedEvent(Throwable throwable) {
    Timber.d("onFailure rewards");
    EventBus.getDefault().post(new UserInfoUpdateFailedEvent(throwable));
  }

  @Override
  public void sendFeedback(final FeedbackRequestData
      feedback, final RepoCallback<MessageData> callback) {
    dataApi.sendFeedback(cacheRepo.getToken(), feedback).enqueue(
        new Callback<MessageData>() {
          @Override
          public void onResponse(Call<MessageData> call,
              Response<MessageData> response) {
            handleResponse(call, callback, response);
          }

          @Override
          public void onFailure(Call<MessageData> call, Throwable throwable) {
            handleError(call, callback, throwable);
          }
        });
  }

  /**
   * Sends a ChangePasswordRequestData built from newPassword. After a success with a non-null
   * body, that value is stored through saveCredentials. A null body still reaches onSuccess but
   * leaves the credentials unchanged.
   */
  @Override
  public void changePassword(final String newPassword, final RepoCallback<MessageData> callback) {
    ChangePasswordRequestData requestData = new ChangePasswordRequestData(newPassword);
    dataApi.changePassword(cacheRepo.getToken(), requestData).enqueue(
        new Callback<MessageData>() {
          @Override
          public void onResponse(Call<MessageData> call,
              Response<MessageData> response) {
            handleResponse(call, new RepoCallback<MessageData>() {
              @Override
              public void onSuccess(MessageData data) {
                if (data != null) {
                  cacheRepo.saveCredentials(null, newPassword, null);
                }
                callback.onSuccess(data);
              }

              @Override
              public void onFailure(Throwable t) {
                callback.onFailure(t);
              }
            }, response);
          }

          @Override
          public void onFailure(Call<MessageData> call, Throwable throwable) {
            handleError(call, callback, throwable);
          }
        });
  }

  /**
   * Blocking call through execute(), so it must run off the main thread. Slashes in the query
   * become spaces, e.g. "1/20 Main St" is sent as "1 20 Main St". Returns null on any non-200 code
   * or an IOException, and a null query throws.
   */
  @Override
  public List<String> searchAddresses(String addressQuery) {
    try {
      Response<List<String>> addressesResponse = dataApi.searchAddress(cacheRepo.getToken(), addressQuery.replace("/", " ")).execute();
      if (addressesResponse != null && addressesResponse.code() == 200) {
        return addressesResponse.body();
      } else {
        return null;
      }
    } catch (IOException e) {
      return null;
    }
  }

  @Override
  public void updateUserDetails(final String mobile, final String email, final String birthday,
      final Address address, final RepoCallback<MessageData> callback) {
    // Only non-null arguments are copied, so callers pass null for fields they want left alone;
    // any address also sets addressOverride.
    UpdateUserRequestData updateData = new UpdateUserRequestData();
    if (mobile != null) updateData.mobileNumber = mobile;
    if (email != null) updateData.emailAddress = email;
    if (birthday != null) updateData.birthday = birthday;
    if (address != null) {
      updateData.postcode = address.postCode;
      updateData.stateCode = address.stateCode;
      updateData.city = address.city;
      updateData.street = address.street;
      updateData.addressOverride = true;
    }
    // The cached user info is dereferenced for its accountId with no null check, so it must be
    // cached before this method is called.
    dataApi.updateUserInfo(cacheRepo.getToken(), cacheRepo.getUserInfo
        ().accountId, updateData).enqueue(
        new Callback<MessageData>() {
          @Override
          public void onResponse(Call<MessageData> call,
              Response<MessageData> response) {
            handleResponse(call, new RepoCallback<MessageData>() {
              @Override
              @SuppressLint("CustomWarning")
              public void onSuccess(MessageData data) {
                // The cache is patched with the same skip-null rule only when the body is
                // non-null; the caller is told in either case.
                if (data != null) {
                  updateCachedUserInfo(mobile, email, birthday, address);
                  Timber.d("updating user details, phone: " + mobile + " email: " + email +
                      " birthday: " + birthday + " address: " + String.valueOf(address));
                }
                callback.onSuccess(data);
              }

              @Override
              public void onFailure(Throwable t) {
                callback.onFailure(t);
              }
            }, response);
          }

          @Override
          public void onFailure(Call<MessageData> call, Throwable throwable) {
            handleError(call, callback, throwable);
          }
        });
  }

  @Override
  public void sendVerificationEmail(final RepoCallback<List<MessageData>> callback) {
    dataApi.verifyEmail(cacheRepo.getToken()).enqueue(
        new Callback<List<MessageData>>() {
          @Override
          public void onResponse(Call<List<MessageData>> call,
              Response<List<MessageData>> response) {
            handleResponse(call, callback, response);
          }

          @Override
          public void onFailure(Call<List<MessageData>> call, Throwable throwable) {
            handleError(call, callback, throwable);
          }
        });
  }

  @Override
  public synchronized void  getPurchaseHistory(final int offset, final int limit,
      final RepoCallback<List<PurchaseLine>> callback) {
    if (purchaseRequestInFlight) {
      return;
    }
    purchaseRequestInFlight = true;
    // Paging is by offset and limit, e.g. offset 0 with limit 20 asks for the first 20 lines and
    // offset 20 for the next 20.
    dataApi.getTransactionHistory(cacheRepo.getToken(), new PurchaseRequestData(offset, limit)).enqueue(
        new Callback<List<PurchaseLine>>() {
          @Override
          public void onResponse(Call<List<PurchaseLine>> call,
              Response<List<PurchaseLine>> response) {
            // only the first page is cached
            if (offset == 0 && response != null && response.code() == 200 && response.body() != null) {
              cacheRepo.setPurchases(response.body());
            }
            handleResponse(call, callback, response);
            // Cleared only after handleResponse returns, so a caller that requests the next page
            // from inside its callback is dropped by the guard.
            purchaseRequestInFlight = false;
          }

          @Override
          public void onFailure(Call<List<PurchaseLine>> call, Throwable throwable) {
            handleError(call, callback, throwable);
            // Cleared right after handleError returns, which can be before a login-and-retry it
            // started has finished, so a new page request may overlap it.
            purchaseRequestInFlight = false;
          }
        });
  }

  @Override
  public void fetchOfferIds(final UserInfoData userInfo, final RepoCallback<List<OfferIdData>> callback) {
    // A null userInfo only logs; the callback is never called.
    if (userInfo == null) {
      Timber.e("userInfo is null");
      return;
    }
    // A null tier is sent as an empty string, otherwise its toString() value is sent.
    OfferRequestData requestData = new OfferRequestData(userInfo.cardNumber, userInfo.tier != null ? userInfo
        .tier.toString() : "", userInfo.contactAccountQMName, userInfo
        .getAccountType());
    dataApi.getOfferIds(cacheRepo.getToken(), requestData).enqueue(
        new Callback<List<OfferIdData>>() {
          @Override
          public void onResponse(Call<List<OfferIdData>> call,
              Response<List<OfferIdData>> response) {
            handleResponse(call, callback, response);
          }

          @Override
          public void onFailure(Call<List<OfferIdData>> call, Throwable throwable) {
            handleError(call, callback, throwable);
          }
        });
  }

  /**
   * Same request as fetchOfferIds, with the given offer ids added. A null userInfo leaves the
   * callback uncalled.
   */
  @Override
  public void fetchOffers(final UserInfoData userInfo, final List<String> offerIds, final RepoCallback<List<OfferData>> callback) {
    if (userInfo == null) {
      Timber.e("userInfo is null");
      return;
    }
    OfferRequestData requestData;
    requestData = new OfferRequestData(userInfo.cardNumber, userInfo.tier != null ? userInfo
        .tier.toString()
        : "", userInfo.contactAccountQMName, userInfo
        .getAccountType(), offerIds);
    dataApi.getOffers(cacheRepo.getToken(), requestData).enqueue(
        new Callback<List<OfferData>>() {

          @Override
          public void onResponse(Call<List<OfferData>> call,
              Response<List<OfferData>> response) {
            // an error status reaches the callback too, a 401 after logging in again
            if (response != null) {
              handleResponse(call, callback, response);
            }
          }

          @Override
          public void onFailure(Call<List<OfferData>> call, Throwable throwable) {
            handleError(call, callback, throwable);
          }
        });
  }

  /**
   * Mutates the cached UserInfoData in place and stores it again, so user info must already be
   * cached; a null argument leaves that field as it was.
   */
  protected void updateCachedUserInfo(String mobile, String email, String birthdate, Address address) {
    UserInfoData userInfoData = cacheRepo.getUserInfo();
    if (mobile != null) userInfoData.mobilePhone = mobile;
    if (email != null) userInfoData.email = email;
    if (birthdate != null) userInfoData.birthdate = birthdate;
    if (address != null) {
      userInfoData.postCode = address.postCode;
      userInfoData.stateCode = address.stateCode;
      userInfoData.city = address.city;
      userInfoData.street = address.street;
    }
    cacheRepo.setUserInfo(userInfoData);
  }

  /**
   * While errorCount (inherited and shared by every request through this repo) is below 10, an
   * UnauthorizedException increments it, logs in with the cached username and password, and after
   * a successful login enqueues a clone of the failed call, since a Retrofit Call runs only once,
   * reporting to the same callback. Any other error, or an unauthorized one once errorCount has
   * reached 10, goes to the base handler; e.g. at 9 one more login is tried, at 10 the cap is
   * logged instead.
   */
  @Override protected void handleError(final Call call,
      final RepoCallback callback, Throwable throwable) {
    boolean exceedFailedAttempts = (errorCount >= 10);
    if (throwable instanceof UnauthorizedException && !exceedFailedAttempts) {
      errorCount++;
      // trigger auth

      authRepo.login(cacheRepo.getUsername(), cacheRepo.getPassword(),
          new RepoCallback<TokenData>() {
            @Override
            public void onSuccess(TokenData data) {
              // retry the original call
              call.clone().enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                  handleResponse(call, callback, response);
                }

                @Override
                public void onFailure(Call call, Throwable throwable) {
                  // still unauthorized after login: the session has ended
                  if (throwable instanceof UnauthorizedException) {
                    callback.onFailure(new SessionEndedException(throwable));
                  } else {
                    // Other errors on the retry re-enter this override and, not being
                    // UnauthorizedException, reach the base handler.
                    handleError(call,callback, throwable);
                  }
                }
              });
            }

            @Override
            public void onFailure(Throwable t) {
              // A login that is itself unauthorized ends the session. Other login errors call the
              // base handler directly, which skips this override, so no second login starts.
              if (t instanceof UnauthorizedException) {
                callback.onFailure(new SessionEndedException(t));
              } else {
                MyerOneDataRepoImpl.super.handleError(call,callback, t);
              }
            }
          });
    } else {
      if (exceedFailedAttempts) {
        Timber.e("Max failed auth attempts reached, stopping auth retry requests");
      }
      super.handleError(call,callback, throwable);
    }

  }
}
