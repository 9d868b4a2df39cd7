package myer.com.android.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import myer.com.android.MyerOneApplication;
import myer.com.android.R;
import myer.com.android.repository.model.UserInfoData;
import myer.com.android.ui.fragment.home.BenefitsFragment;

/**
 * Pages the benefits of the four tiers (Member, Silver, Gold, Platinum), opening on the member's
 * own tier. Extras: CURRENT_TIER (UserInfoData.Tier, may be absent) and CURRENT_SPEND (int).
 */
public class BenefitsActivity extends BaseActivity {

    private static final int PAGE_COUNT = 4;

    private UserInfoData.Tier currentTier;
    private int currentSpend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_benefits);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.benefits_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        currentTier = (UserInfoData.Tier) getIntent().getSerializableExtra("CURRENT_TIER");
        currentSpend = getIntent().getIntExtra("CURRENT_SPEND", 0);

        ViewPager viewPager = findViewById(R.id.benefits_view_pager);
        viewPager.setAdapter(new BenefitsPagerAdapter(getSupportFragmentManager()));
        if (savedInstanceState == null) {
            viewPager.setCurrentItem(getTierPage(currentTier));
        }
    }

    /**
     * Page index of a tier: Member 0, Silver 1, Gold 2, Platinum 3. No tier opens on Member.
     */
    private static int getTierPage(UserInfoData.Tier tier) {
        if (tier == null) {
            return 0;
        }
        switch (tier) {
            case Silver:
                return 1;
            case Gold:
                return 2;
            case Platinum:
                return 3;
            default:
                return 0;
        }
    }

    @Override
    protected void injectDependencies() {
        MyerOneApplication.getComponent(this).inject(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class BenefitsPagerAdapter extends FragmentPagerAdapter {

        BenefitsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Benefit types run 1 (Member) to 4 (Platinum).
            return BenefitsFragment.newInstance(position + 1, currentTier, currentSpend);
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 1:
                    return getString(R.string.ma_label_current_tier_silver);
                case 2:
                    return getString(R.string.ma_label_current_tier_gold);
                case 3:
                    return getString(R.string.ma_label_current_tier_platinum);
                default:
                    return getString(R.string.ma_label_current_tier_member);
            }
        }
    }
}
