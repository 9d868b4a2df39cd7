/*
 * Shows one tier's benefits page: a coloured circle, the tier title and description, a list of
 * benefit rows and, when the page's tier is the user's own, a current-tier badge. newInstance
 * packs the page's tier type, the user's tier and the current spend into arguments. initViews
 * reads them back, works out isCurrentTier and picks per-tier resources. populateTier applies
 * those resources, and addBenefitItems then inflates one row for each BenefitItem.
 * setUserVisibleHint later resets the scroll position and the badge as the page loses or regains
 * visibility. It uses isAnimating so that a running badge animation is not restarted.
 */
package myer.com.android.ui.fragment.home;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import myer.com.android.R;
import myer.com.android.repository.model.UserInfoData;
import myer.com.android.ui.fragment.BaseFragment;
import myer.com.android.utils.MyerOneViewUtils;
import myer.com.android.view.model.BenefitItem;

/**
 * Displays benefits available for the given tier.
 */
public class BenefitsFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read back in initViews.
     */
    private static final String BENEFIT_TYPE = "BENEFIT_TYPE";
    private static final String CURRENT_TIER = "CURRENT_TIER";
    private static final String CURRENT_SPEND = "CURRENT_SPEND";

    // Tiers
    private static final int MEMBER = 1;
    /**
     * Values of benefitType. They are compared against the user's UserInfoData.Tier to decide
     * isCurrentTier, and any other value renders as the member page.
     */
    private static final int SILVER = 2;
    private static final int GOLD = 3;
    private static final int PLATINUM = 4;

    // Resources
    @BindView(R.id.benefits_linear_layout)
    LinearLayout benefitsLinearLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.circle_image__view)
    ImageView tierBackground;
    @BindView(R.id.tier_title_text_view)
    TextView tierTextView;
    @BindView(R.id.tier_card_view_current)
    TextView currentTierTextView;
    @BindView(R.id.tier_description_text_view)
    TextView tierDescriptionView;
    /**
     * The no1 to no3 views and their matching noNTextView fields are fixed rows in the layout,
     * which each tier branch relabels or hides.
     */
    @BindView(R.id.tier_level_1)
    TextView no1;
    @BindView(R.id.tier_level_2)
    TextView no2;
    @BindView(R.id.tier_text_view_current_1)
    TextView no1TextView;
    @BindView(R.id.tier_text_view_current_2)
    TextView no2TextView;
    @BindView(R.id.tier_text_view_current_3)
    TextView no3TextView;
    @BindView(R.id.tier_level_3)
    TextView no3;

    /**
     * True only when the user's tier matches this page's benefitType; stays false when the
     * arguments or the tier are missing.
     */
    private boolean isCurrentTier;
    private int benefitType;
    /**
     * Used only by the silver and member descriptions to compute the remaining spend.
     */
    private int currentSpend;
    // Controlling state
    private boolean isAnimating;

    /**
     * The tier is stored as a Serializable, so initViews must cast it back to UserInfoData.Tier.
     */
    public static BenefitsFragment newInstance(int benefitType, UserInfoData.Tier currentTier, int currentSpend) {
        Bundle arguments = new Bundle();
        arguments.putInt(BENEFIT_TYPE, benefitType);
        arguments.putSerializable(CURRENT_TIER, currentTier);
        arguments.putInt(CURRENT_SPEND, currentSpend);
        BenefitsFragment fragment = new BenefitsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Losing visibility scrolls back to the top and hides the badge, so the pop-in can replay
        // next time; gaining visibility shows the badge with the popup_show animation. The null
        // checks cover calls made before the views are bound or after unbind.
        if (!isVisibleToUser) {
            // Hide "card_view_current" views.
            if (scrollView != null)
                scrollView.smoothScrollTo(0, 0);
            if (currentTierTextView != null)
                if (isCurrentTier)
                    currentTierTextView.setVisibility(View.GONE);
        } else {
            // Show "card_view_current" views with animation.
            if (currentTierTextView != null) {
                if (isCurrentTier)
                    animateCurrentTier(true);

            }
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if (getArguments() != null) {
            benefitType = getArguments().getInt(BENEFIT_TYPE);
            currentSpend = getArguments().getInt(CURRENT_SPEND);
            UserInfoData.Tier currentTier = (UserInfoData.Tier) getArguments().getSerializable(CURRENT_TIER);
            if (currentTier != null) {
                // Each case compares benefitType with the constant for that tier. For example, a
                // Gold user on the page created with benefitType 3 gets true, while the same user
                // on page 2 gets false.
                switch (currentTier) {
                    case Member:
                        isCurrentTier = benefitType == MEMBER;
                        break;
                    case Silver:
                        isCurrentTier = benefitType == SILVER;
                        break;
                    case Gold:
                        isCurrentTier = benefitType == GOLD;
                        break;
                    case Platinum:
                        isCurrentTier = benefitType == PLATINUM;
                        break;
                    default:
                        // Unknown tier. Keep the default value.
                        break;
                }
            }
        }

        // A benefitType of 0 (no arguments) or any unknown value lands in the MEMBER/default
        // branch.
        switch (benefitType) {
            case SILVER:
                // The silver description shows the remaining spend only for the user's own tier
                // when 0 <= currentSpend < 6000. A spend of 4500 shows 1500 to go, together with
                // the period from getSpendPeriod. A spend of 6000 or more, a negative spend or
                // another tier shows the empty-description text instead.
                populateTier(
                        R.drawable.ic_bg_circle_silver,
                        R.string.ma_label_current_tier_silver,
                        R.color.tier_text_dark,
                        isCurrentTier && currentSpend >= 0 && currentSpend < 6000 ?
                                getString(R.string.ma_label_current_tier_silver_description, 6000 - currentSpend, getSpendPeriod()) :
                                getString(R.string.ma_label_current_tier_silver_description_empty),
                        R.color.tier_text_dark,
                        Arrays.asList(
                                new BenefitItem(R.drawable.benefit_bonus_points, getString(R.string.benefit_silver_1)),
                                new BenefitItem(R.drawable.icn_arrow, getString(R.string.benefit_silver_2)),
                                new BenefitItem(R.drawable.icn_arrow, getString(R.string.benefit_silver_3)),
                                new BenefitItem(R.drawable.icn_arrow, getString(R.string.benefit_silver_4)),
                                new BenefitItem(R.drawable.benefit_row_icon_a, getString(R.string.benefit_silver_5)),
                                new BenefitItem(R.drawable.benefit_row_icon_d, getString(R.string.benefit_silver_6))
                        )
                );
                // Silver relabels the second fixed row and hides the third.
                no2TextView.setText(R.string.benefit_free_same_day_delivery);
                no3.setVisibility(View.GONE);
                no3TextView.setVisibility(View.GONE);
                break;
            case GOLD:
                populateTier(
                        R.drawable.ic_bg_circle_gold,
                        R.string.ma_label_current_tier_gold,
                        R.color.tier_text_dark,
                        getString(R.string.ma_label_current_tier_gold_description),
                        R.color.tier_text_dark,
                        Arrays.asList(
                                new BenefitItem(R.drawable.benefit_bonus_points, getString(R.string.benefit_gold_1)),
                                new BenefitItem(R.drawable.icn_arrow, getString(R.string.benefit_gold_2)),
                                new BenefitItem(R.drawable.icn_arrow, getString(R.string.benefit_gold_3)),
                                new BenefitItem(R.drawable.icn_arrow, getString(R.string.benefit_gold_4)),
                                new BenefitItem(R.drawable.benefit_row_icon_b, getString(R.string.benefit_gold_5)),
                                new BenefitItem(R.drawable.benefit_row_icon_d, getString(R.string.benefit_gold_6)),
                                new BenefitItem(R.drawable.benefit_row_icon_a, getString(R.string.benefit_gold_7))
                        )
                );
                // Gold restyles the badge text and background, relabels the second and third fixed
                // rows, and hides none of them.
                currentTierTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.tier_text_dark));
                currentTierTextView.setBackgroundResource(R.drawable.bg_rounded_corner_gold);
                no2TextView.setText(R.string.benefit_free_same_day_delivery);
                no3TextView.setText(R.string.benefit_free_signature_service);
                break;
            case PLATINUM:
                populateTier(
                        R.drawable.ic_bg_circle_platinum,
                        R.string.ma_label_current_tier_platinum,
                        R.color.tier_text_platinum,
                        getString(R.string.ma_label_current_tier_platinum_description),
                        R.color.tier_text_platinum,
                        // Platinum benefits are only listed when platinum is the current tier
                        (isCurrentTier) ?
                                Arrays.asList(
                                        new BenefitItem(R.drawable.benefit_bonus_points, getString(R.string.benefit_platinum_1)),
                                        new BenefitItem(R.drawable.icn_arrow, getString(R.string.benefit_platinum_2)),
                                        new BenefitItem(R.drawable.icn_arrow, getString(R.string.benefit_platinum_3)),
                                        new BenefitItem(R.drawable.icn_arrow, getString(R.string.benefit_platinum_4)),
                                        new BenefitItem(R.drawable.benefit_row_icon_c, getString(R.string.benefit_platinum_5)),
                                        new BenefitItem(R.drawable.benefit_row_icon_b, getString(R.string.benefit_platinum_6)),
                                        new BenefitItem(R.drawable.benefit_row_icon_d, getString(R.string.benefit_platinum_7))
                                )
                                : Collections.<BenefitItem>emptyList()
                );
                // Platinum restyles the badge; what happens to its fixed rows depends on whether
                // platinum is the user's own tier.
                currentTierTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.tier_text_platinum));
                currentTierTextView.setBackgroundResource(R.drawable.bg_rounded_corner_platinum);
                if (!isCurrentTier) {
                    // remove first and second benefit item from list for platinum tier
                    View viewBenefits = LayoutInflater.from(getContext()).inflate(R.layout.fragment_benefits_free_delivery_and_signature, benefitsLinearLayout, false);
                    no1TextView.setVisibility(View.GONE);
                    no2TextView.setVisibility(View.GONE);
                    no1.setVisibility(View.GONE);
                    no2.setVisibility(View.GONE);
                    benefitsLinearLayout.addView(viewBenefits);
                } else {
                    // For the user's own platinum tier, the first two fixed rows are relabelled
                    // instead of hidden.
                    no1TextView.setText(R.string.benefit_free_same_day_delivery);
                    no2TextView.setText(R.string.benefit_free_signature_service);
                }
                // The third fixed row is hidden for platinum in both cases.
                no3.setVisibility(View.GONE);
                no3TextView.setVisibility(View.GONE);
                break;
            case MEMBER:
            default:
                // Member works like silver with a 1500 threshold. A current-tier spend of 400
                // shows 1100 remaining, while a spend of 1500 or more falls back to the empty
                // description.
                populateTier(
                        R.drawable.ic_bg_circle_member,
                        R.string.ma_label_current_tier_member,
                        R.color.tier_text_dark,
                        isCurrentTier && currentSpend >= 0 && currentSpend < 1500 ?
                                getString(R.string.ma_label_current_tier_member_description, 1500 - currentSpend, getSpendPeriod()) :
                                getString(R.string.ma_label_current_tier_member_description_empty),
                        R.color.tier_text_dark,
                        Arrays.asList(
                                new BenefitItem(R.drawable.benefit_bonus_points, getString(R.string.benefit_member_1)),
                                new BenefitItem(R.drawable.icn_arrow, getString(R.string.benefit_member_2)),
                                new BenefitItem(R.drawable.benefit_row_icon_d, getString(R.string.benefit_member_3))
                        )
                );
                no2TextView.setText(R.string.benefit_free_same_day_delivery);
                no3.setVisibility(View.GONE);
                no3TextView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Picks the period value that goes into the silver and member descriptions. Before March 31 at
     * 00:00 it asks for yearAfter(0), and from that moment on it asks for yearAfter(1). For
     * example, a day in January uses yearAfter(0) and a day in June uses yearAfter(1).
     */
    protected static int getSpendPeriod() {
        Date today = new Date();
        Calendar dueDate = Calendar.getInstance();
        // Calendar.getInstance starts at the current time, so this cutoff falls in the current
        // year.
        dueDate.set(Calendar.MONTH, Calendar.MARCH);
        dueDate.set(Calendar.DATE, 31);
        dueDate.set(Calendar.HOUR_OF_DAY, 0);
        dueDate.set(Calendar.HOUR, 0);
        dueDate.set(Calendar.MINUTE, 0);
        dueDate.set(Calendar.SECOND, 0);
        if (today.before(dueDate.getTime())) {
            return MyerOneViewUtils.yearAfter(0);
        } else {
            return MyerOneViewUtils.yearAfter(1);
        }
    }

    /**
     * Sets the description as HTML, along with its colour, the circle image, the title and its
     * colour. For the current tier it then calls animateCurrentTier(false), which shows the badge
     * and plays popup_hide; otherwise it hides the badge. Finally it appends the benefit rows. It
     * must run after the views are bound, because every view field is dereferenced.
     */
    private void populateTier(int circleBackgroundRes, int titleRes, int tierNameColor, String description, int descriptionColor, List<BenefitItem> benefitItems) {
        tierDescriptionView.setText(MyerOneViewUtils.toSpannedHtml(description));
        tierDescriptionView.setTextColor(ContextCompat.getColor(getContext(), descriptionColor));
        tierBackground.setImageResource(circleBackgroundRes);

        tierTextView.setText(titleRes);
        tierTextView.setTextColor(ContextCompat.getColor(getContext(), tierNameColor));

        if (isCurrentTier)
            animateCurrentTier(false);
        else
            currentTierTextView.setVisibility(View.GONE);

        addBenefitItems(benefitItems);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_benefits;
    }

    /**
     * The badge is made visible before the isAnimating check, so a call during a running animation
     * still shows it but starts no new animation. shouldAnimateIn picks popup_show; otherwise
     * popup_hide is used.
     */
    private void animateCurrentTier(boolean shouldAnimateIn) {
        currentTierTextView.setVisibility(View.VISIBLE);
        if (isAnimating)
            return;
        int animRes = shouldAnimateIn ?
                R.anim.popup_show :
                R.anim.popup_hide;

        Animation animation = AnimationUtils.loadAnimation(getContext(), animRes);

        currentTierTextView.startAnimation(animation);

        // This listener sets and clears isAnimating, so the flag is true only between the
        // animation's start and end callbacks.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Inflates one row per item with benefitsLinearLayout as parent, so the row gets LinearLayout
     * params and the cast below holds. item.code supplies the icon drawable and item.label is
     * rendered as HTML. An empty list adds nothing.
     */
    private void addBenefitItems(List<BenefitItem> benefits) {
        for (BenefitItem item : benefits) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_benefit_item, benefitsLinearLayout, false);
            TextView benefitLabelText = view.findViewById(R.id.benefit_label_text_view);
            benefitLabelText.setText(MyerOneViewUtils.toSpannedHtml(item.label));
            ImageView iconImageView = view.findViewById(R.id.temp_icon);
            iconImageView.setImageResource(item.code);
            benefitsLinearLayout.addView(view);
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            // Each row's height is forced to the minimum-height dimension after the row has been
            // attached.
            linearLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.tiers_benefits_layout_min_height);
        }
    }
}
