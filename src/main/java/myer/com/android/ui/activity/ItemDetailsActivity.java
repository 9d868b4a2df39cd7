/*
 * Shows the details of one purchase line. It reads the PurchaseLine extra, places an
 * ItemDetailsFragment, plays slide and fade transitions on entry and on finish, and sends the up
 * arrow back like the back key.
 */
package myer.com.android.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import myer.com.android.R;
import myer.com.android.repository.model.PurchaseLine;
import myer.com.android.ui.fragment.home.ItemDetailsFragment;

public class ItemDetailsActivity extends BaseActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_fade_out);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            Bundle bundle = getIntent().getExtras();
            // Without extras, the fragment receives a null line.
            showFragment(ItemDetailsFragment.newInstance(bundle != null ? (PurchaseLine) bundle.get("ITEM_DETAILS_EXTRA") : null), false, false);
        }
    }

    @Override
    protected void injectDependencies() {
        // No dependencies to inject
    }

    @Override
    public void finish() {
        super.finish();
        // Set after finish so the reverse slide and fade pair plays on exit.
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_slide_out_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow behaves like the back key instead of restarting the parent activity.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
