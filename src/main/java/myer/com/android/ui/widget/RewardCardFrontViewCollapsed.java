/*
 * Builds the compact front of one reward card from its data and the cached user's tier. New cards
 * show only the amount and a new-card label. Other cards get a background chosen by card type, a
 * balance, styling by source and tier, and expiry text on the balance label.
 */
package myer.com.android.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;

import java.util.Arrays;

import myer.com.android.R;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.model.RewardCardData;
import myer.com.android.repository.model.UserInfoData;
import myer.com.android.utils.MyerOneViewUtils;

/**
 * Only the code constructor exists, so this view is built in code rather than inflated from XML;
 * the annotation silences the lint check for that.
 */
@SuppressLint("ViewConstructor")
public class RewardCardFrontViewCollapsed extends FrameLayout {
    @BindView(R.id.cardTotalAmountTextView)
    TextView totalAmountText;

    @BindView(R.id.cardBalanceAmountTextView)
    TextView balanceAmountText;

    @BindView(R.id.cardBalanceLabel)
    TextView balanceLabel;

    @BindView(R.id.newCardLabel)
    View newCardLabel;

    @BindView(R.id.cardBackground)
    AdjustableImageView cardBackground;

    private RewardCardData rewardCard;

    /**
     * rewardCard must be stored before bindContent, which reads it throughout.
     */
    public RewardCardFrontViewCollapsed(Context context, RewardCardData rewardCard, CacheDataRepo dataRepo) {
        super(context);

        this.rewardCard = rewardCard;
        bindContent(dataRepo.getUserInfo());
    }

    private void bindContent(UserInfoData userInfo) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_reward_card_collapsed, this, true);
        ButterKnife.bind(this);

        int textColor = ContextCompat.getColor(getContext(), R.color.reward_card_text_light);

        // reward card amount
        totalAmountText.setText(getResources().getString(R.string.reward_card_amount, (int)rewardCard.originalValue));

        if (rewardCard.isNew()) {
            balanceLabel.setVisibility(View.GONE);
            balanceAmountText.setVisibility(View.GONE);
            newCardLabel.setVisibility(View.VISIBLE);
        } else {
            // background image and amount colour based on card type
            if( rewardCard.cardType2 != null && "Xmas".equalsIgnoreCase(rewardCard.cardType2)) {
                totalAmountText.setTextColor(ContextCompat.getColor(getContext(), R.color.reward_card_text_light));
                cardBackground.setImageResource(R.drawable.reward_card_collapsed_bg_xmas);
            }
            else{
                totalAmountText.setTextColor(ContextCompat.getColor(getContext(), R.color.tier_text_dark));
                cardBackground.setImageResource(R.drawable.reward_card_collapsed_bg);
            }

            balanceLabel.setVisibility(View.VISIBLE);
            balanceAmountText.setVisibility(View.VISIBLE);
            newCardLabel.setVisibility(View.GONE);


            // currentValue is passed as it is to the format string, and the string resource
            // decides how it prints.
            balanceAmountText.setText(getResources().getString(R.string.reward_card_balance_amount, rewardCard.currentValue));

            //card image and text colours according to card source and tier
            CardSourceIF source = CardSourceHandler.getCardSource(rewardCard.cardSource);
            // This runs after the type branch, so it wins. For a Birthday or Anniversary source
            // the tier's back image and colour replace those set above, and for any other source
            // the three texts turn light, overriding the dark amount colour of a non-Xmas card.
            source.applyBackground(cardBackground, Arrays.asList(totalAmountText, balanceAmountText, balanceLabel), userInfo.tier);

            //validity date
            MyerOneViewUtils.setExpiryText(balanceLabel, rewardCard.getExpiryDate(), rewardCard.cardType2);

        }


    }
}
