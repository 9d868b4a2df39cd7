/*
 * Builds the promo alert dialog. Injection happens inside onCreateDialog, so cacheDataRepo is set
 * before either button can be tapped. OK has no listener and only dismisses the dialog. The
 * negative button reads the cached user info and records the dialog as disabled under that user's
 * promo name.
 */
package myer.com.android.ui.fragment.promos;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import javax.inject.Inject;

import myer.com.android.MyerOneApplication;
import myer.com.android.R;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.model.UserInfoData;

/**
 * Promotion notice shown after user info arrives. "Don't show again" disables the dialog for the
 * cached user's promo name; OK only closes it.
 */
public class FireworkPromoDialogFragment extends DialogFragment {

    @Inject
    CacheDataRepo cacheDataRepo;

    /**
     * Takes no arguments; the dialog reads what it needs from the cache only when a button is
     * tapped.
     */
    public static FireworkPromoDialogFragment newInstance() {
        return new FireworkPromoDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MyerOneApplication.getComponent(getContext()).inject(this);

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.promo_dialog_title)
                .setMessage(R.string.promo_dialog_message)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.promo_dialog_dont_show_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserInfoData userInfoData = cacheDataRepo.getUserInfo();
                        // With no cached user or no promo name there is nothing to key the setting
                        // on, so the tap only closes the dialog.
                        if (userInfoData != null && userInfoData.promoName != null) {
                            cacheDataRepo.setPromoDialogDisabled(userInfoData.promoName, true);
                        }
                    }
                })
                .create();
    }
}
