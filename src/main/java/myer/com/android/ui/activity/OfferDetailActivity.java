package myer.com.android.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import myer.com.android.R;
import myer.com.android.utils.MyerOneViewUtils;

/**
 * Shows an offer that has no link: its title (TITLE_EXTRA) and full text (DESCRIPTION_EXTRA).
 */
public class OfferDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.offers);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        String title = getIntent().getStringExtra("TITLE_EXTRA");
        String description = getIntent().getStringExtra("DESCRIPTION_EXTRA");

        TextView titleTextView = findViewById(R.id.offer_detail_title);
        TextView descriptionTextView = findViewById(R.id.offer_detail_description);
        titleTextView.setText(title != null ? title : "");
        descriptionTextView.setText(description != null ? MyerOneViewUtils.toSpannedHtml(description) : "");
    }

    @Override
    protected void injectDependencies() {
        // No dependencies to inject
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
