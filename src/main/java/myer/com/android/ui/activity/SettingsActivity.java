package myer.com.android.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import myer.com.android.R;
import myer.com.android.ui.OnBackPressedListener;
import myer.com.android.ui.SettingsFlow;
import myer.com.android.ui.fragment.settings.AccountDetailsFragment;
import myer.com.android.ui.fragment.settings.AdditionalCardholderDetailsFragment;
import myer.com.android.ui.fragment.settings.ChangePasswordFragment;
import myer.com.android.ui.fragment.settings.ContactUsFragment;
import myer.com.android.ui.fragment.settings.EditAddressFragment;
import myer.com.android.ui.fragment.settings.FeedbackFragment;
import myer.com.android.ui.fragment.settings.FeedbackSendFragment;
import myer.com.android.ui.fragment.settings.NotificationsFragment;
import myer.com.android.ui.fragment.settings.SettingsFragment;
import myer.com.android.utils.MyerOneViewUtils;

/**
 * Hosts the settings screens. Each screen is pushed on the back stack; the toolbar items the
 * screens show (Done, Confirm, Send) live in one menu and start hidden.
 */
public class SettingsActivity extends BaseActivity implements SettingsFlow {

    private View progressView;
    private Menu menu;

    private boolean doneEnabled;
    private boolean confirmEnabled;
    private boolean sendEnabled;
    private boolean busy;

    /**
     * Address picked in the address search, read back by the account details screen.
     */
    private String pickedAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        progressView = findViewById(R.id.settings_progress);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Progress belongs to the screen that started it, so it ends when the screen changes.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                setBusy(false);
            }
        });

        if (savedInstanceState == null) {
            showFragment(SettingsFragment.newInstance(), false, false);
        }
    }

    @Override
    protected void injectDependencies() {
        // No dependencies to inject
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflated before the fragments' onCreateOptionsMenu, which make their own item visible.
        getMenuInflater().inflate(R.menu.settings_menu, menu);
        this.menu = menu;
        updateMenuItems();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_send) {
            Fragment current = getCurrentFragment();
            if (current instanceof FeedbackSendFragment) {
                ((FeedbackSendFragment) current).sendFeedback();
            }
            return true;
        }
        // Done and Confirm are handled by the fragment that shows them.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Fragment current = getCurrentFragment();
        if (current instanceof OnBackPressedListener && ((OnBackPressedListener) current).handleBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void updateMenuItems() {
        if (menu == null) {
            return;
        }
        menu.findItem(R.id.done_item).setEnabled(doneEnabled && !busy);
        menu.findItem(R.id.action_done).setEnabled(doneEnabled && !busy);
        menu.findItem(R.id.action_confirm).setEnabled(confirmEnabled && !busy);
        MenuItem sendItem = menu.findItem(R.id.action_send);
        sendItem.setVisible(sendEnabled);
        sendItem.setEnabled(sendEnabled && !busy);
    }

    private void setBusy(boolean busy) {
        this.busy = busy;
        progressView.setVisibility(busy ? View.VISIBLE : View.GONE);
        updateMenuItems();
    }

    @Override
    public void setActionBarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public void popFragment() {
        if (!getSupportFragmentManager().isStateSaved()) {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void showSettingsDialog(int stringRes) {
        // Callers post this after a delay, by when the activity may be gone.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        MyerOneViewUtils.showMessageDialog(this, getString(stringRes), "");
    }

    @Override
    public void showAccountDetails(boolean isPrimary) {
        // A fresh account details screen starts without an earlier pick.
        pickedAddress = null;
        showFragment(AccountDetailsFragment.newInstance(), true, true);
    }

    @Override
    public void showAdditionalCardholder(int showForType) {
        showFragment(AdditionalCardholderDetailsFragment.newInstance(showForType), true, true);
    }

    @Override
    public void showChangePassword() {
        showFragment(ChangePasswordFragment.newInstance(), true, true);
    }

    @Override
    public void showNotifications() {
        showFragment(NotificationsFragment.newInstance(), true, true);
    }

    @Override
    public void openStoreListing() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    @Override
    public void showContactUs() {
        showFragment(ContactUsFragment.newInstance(), true, true);
    }

    @Override
    public void showFeedback() {
        showFragment(new FeedbackFragment(), true, true);
    }

    @Override
    public void showStartScreen() {
        // Leaves for the start screen in a new task, as after a session end.
        exitToStartScreen(true);
    }

    @Override
    public void showAddressSearch() {
        showFragment(EditAddressFragment.newInstance(), true, true);
    }

    @Override
    public void showFeedbackSend(int feedbackType) {
        showFragment(FeedbackSendFragment.newInstance(feedbackType), true, true);
    }

    @Override
    public String getPickedAddress() {
        return pickedAddress;
    }

    @Override
    public void setPickedAddress(String address) {
        pickedAddress = address;
    }

    @Override
    public void setUpdating(boolean updating) {
        setBusy(updating);
    }

    @Override
    public void showLoading(boolean show) {
        setBusy(show);
    }

    @Override
    public void showProgress(boolean show) {
        setBusy(show);
    }

    @Override
    public void setDoneEnabled(boolean enabled) {
        doneEnabled = enabled;
        updateMenuItems();
    }

    @Override
    public void setConfirmEnabled(boolean enabled) {
        confirmEnabled = enabled;
        updateMenuItems();
    }

    @Override
    public void setSendEnabled(boolean enabled) {
        sendEnabled = enabled;
        updateMenuItems();
    }

    @Override
    public void setSending(boolean sending) {
        setBusy(sending);
    }
}
