package myer.com.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import myer.com.android.MyerOneApplication;
import myer.com.android.R;

/**
 * Base of every screen: injects dependencies in onCreate (before the subclass uses them) and shows
 * fragments in the layout's R.id.fragment_container. Subclasses set their own content view.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectDependencies();
    }

    protected abstract void injectDependencies();

    public MyerOneApplication getApp() {
        return (MyerOneApplication) getApplication();
    }

    /**
     * Replaces the container's fragment; with addToBackStack the previous one comes back on back.
     */
    public void showFragment(Fragment fragment, boolean addToBackStack, boolean animate) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(R.anim.activity_slide_in_right, R.anim.activity_fade_out,
                    R.anim.activity_fade_in, R.anim.activity_slide_out_right);
        }
        transaction.replace(R.id.fragment_container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /**
     * Called when the session has ended: the signed-in screens are left for the start screen.
     */
    public void exitToStartScreen(boolean sessionEnded) {
        if (sessionEnded) {
            Intent intent = new Intent(this, StartScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
}
