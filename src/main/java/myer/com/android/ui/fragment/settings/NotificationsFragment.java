/*
 * Settings screen with one switch that turns push notifications on or off for the cached username.
 * initViews wires the switch to the push manager. onActivityCreated injects the dependencies, sets
 * the action bar title when the host is a SettingsFlow, and then shows the stored push state on
 * the switch.
 */
package myer.com.android.ui.fragment.settings;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import butterknife.BindView;

import myer.com.android.MyerOneApplication;
import myer.com.android.PushManager;
import myer.com.android.R;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.ui.SettingsFlow;
import myer.com.android.ui.fragment.BaseFragment;

public class NotificationsFragment extends BaseFragment {

    @BindView(R.id.settings_notifications_switch) SwitchCompat notificationsSwitch;

    PushManager pushManager;
    CacheDataRepo cacheDataRepo;

    public static NotificationsFragment newInstance() {
        return new NotificationsFragment();
    }

    @Override public int getLayoutId() {
        return R.layout.settings_notifications_list;
    }

    @Override public void initViews(Bundle savedInstanceState) {
        notificationsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Each toggle writes the new state for whichever username the cache holds at that
                // moment, not one captured when the listener was attached.
                pushManager.setPushEnabled(cacheDataRepo.getUsername(), isChecked);
            }
        });
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must run before the pushManager and cacheDataRepo reads below, because both
        // fields stay null until it does.
        MyerOneApplication.getComponent(getContext()).inject(this);
        if (getActivity() instanceof SettingsFlow) {
            ((SettingsFlow) getActivity()).setActionBarTitle(getString(R.string.settings_notifications));
        }
        notificationsSwitch.setChecked(pushManager.isPushEnabled(cacheDataRepo.getUsername()));
    }
}
