/*
 * Subclass of MyerOneAuthRepoImpl with no members of its own; the constructor only forwards its
 * arguments.
 */
package myer.com.android.repository;

import android.content.Context;

import myer.com.android.network.api.MyerOneAuthAPI;

public class MyerOneAuthRepoFlavorOverride extends MyerOneAuthRepoImpl {

	public MyerOneAuthRepoFlavorOverride(MyerOneAuthAPI authAPI, CacheDataRepo cacheDataRepo, Context appContext) {
		super(authAPI, cacheDataRepo, appContext);
	}
}
