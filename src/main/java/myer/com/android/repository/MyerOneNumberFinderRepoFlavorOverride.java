/*
 * Subclass that only forwards its API and context to its parent, so flavor builds get the parent's
 * request handling without any change.
 */
package myer.com.android.repository;

import android.content.Context;

import myer.com.android.network.api.MyerOneNumberFinderAPI;

// Flavor-specific hook; uses the default implementation unchanged.
public class MyerOneNumberFinderRepoFlavorOverride extends MyerOneNumberFinderRepoImpl {

  public MyerOneNumberFinderRepoFlavorOverride(MyerOneNumberFinderAPI numberFinderApi, Context context) {
    super(numberFinderApi, context);
  }

}
