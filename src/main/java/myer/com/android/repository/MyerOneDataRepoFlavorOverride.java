/*
 * Subclass of MyerOneDataRepoImpl with no members of its own; the constructor passes both APIs,
 * the cache, the auth repo and the context to the parent.
 */
package myer.com.android.repository;

import android.content.Context;

import myer.com.android.network.api.MyerAPI;
import myer.com.android.network.api.MyerOneDataAPI;

public class MyerOneDataRepoFlavorOverride extends MyerOneDataRepoImpl {

	public MyerOneDataRepoFlavorOverride(MyerOneDataAPI dataAPI, MyerAPI myerAPI, CacheDataRepo cacheDataRepo, MyerOneAuthRepo authRepo, Context appContext) {
		super(dataAPI, myerAPI, cacheDataRepo, authRepo, appContext);
	}
}
