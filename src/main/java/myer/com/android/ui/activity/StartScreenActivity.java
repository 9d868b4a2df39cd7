/*
 * Shows the start screen. It sets the start-screen layout and, on a fresh launch only, adds a
 * StartScreenFragment through the base class's showFragment.
 */
package myer.com.android.ui.activity;

import android.os.Bundle;

import myer.com.android.R;
import myer.com.android.ui.fragment.StartScreenFragment;

/**
 * Welcome screen shown when nobody is signed in. It stays below AuthActivity, so Back from
 * sign-in or join returns here.
 */
public class StartScreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_screen);

        // On recreation the fragment manager restores the existing fragment.
        if (savedInstanceState == null) {
            showFragment(new StartScreenFragment(), false, false);
        }
    }

    /**
     * Overrides the base injection hook with nothing, since this activity declares no injected
     * fields.
     */
    @Override
    protected void injectDependencies() {
        // No dependencies to inject
    }
}
