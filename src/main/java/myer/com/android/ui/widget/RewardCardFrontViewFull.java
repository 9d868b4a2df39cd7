/*
 * Builds the full front of a reward card: either a new-card panel with the earned quarter, or the
 * active card with its barcode, access code, balance and expiry. Views are inflated and bound in
 * setupViews, bindSourceAndTier picks the styling strategy and stores the user's tier, and
 * bindCard then fills the panels and hands the text views to that strategy. bindSourceAndTier must
 * run before bindCard for any card that has a number, since the stored strategy is used without a
 * null check.
 */
package myer.com.android.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.tallavex.common.utils.BarcodeGenerator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;

import java.util.Arrays;

import myer.com.android.R;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.model.RewardCardData;
import myer.com.android.repository.model.UserInfoData;
import myer.com.android.utils.MyerOneViewUtils;
import myer.com.android.utils.QMUtils;

import timber.log.Timber;

public class RewardCardFrontViewFull extends FrameLayout {

    @BindView(R.id.reward_card_original_amount)
    TextView originalAmountTextView;
    @BindView(R.id.reward_new_card_text_1)
    TextView newCardText1;
    @BindView(R.id.reward_new_card_text_2)
    TextView newCardText2;
    @BindView(R.id.reward_new_card_original_amount)
    TextView newCardOriginalAmountTextView;
    @BindView(R.id.reward_barcode_number)
    TextView barcodeNumberTextView;
    @BindView(R.id.reward_barcode_image)
    ImageView barcodeImageView;
    @BindView(R.id.expiry_date_textview)
    TextView expiryDateTextView;
    @BindView(R.id.balance_amount_textview)
    TextView balanceAmountTextView;
    @BindView(R.id.balance_label)
    TextView balanceLabel;
    @BindView(R.id.access_code_textview)
    TextView accessCodeTextView;
    @BindView(R.id.access_code_label)
    TextView accessCodeLabel;
    @BindView(R.id.reward_new_card_container)
    View newCardContainer;
    @BindView(R.id.reward_card_container)
    View cardContainer;
    @BindView(R.id.reward_new_card_background)
    View newCardBackground;
    @BindView(R.id.reward_card_background)
    AdjustableImageView cardBackground;

    @BindView((R.id.single_use_label))
    TextView singleUseLabel;

    @BindView(R.id.unique_code_label)
    TextView validToLabel;

    @BindView(R.id.treat_yourself_button)
    View treatYourselfView;

    /**
     * Not bound by ButterKnife: setupViews finds it inside treatYourselfView after binding.
     */
    TextView treatYourselfText;

    /**
     * Both stay null until bindSourceAndTier runs, and the XML constructors never set them.
     */
    CardSourceIF cardSource;
    UserInfoData.Tier tier;

    public RewardCardFrontViewFull(Context context) {
        super(context);

        setupViews();
    }

    public RewardCardFrontViewFull(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupViews();
    }

    public RewardCardFrontViewFull(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setupViews();
    }

    /**
     * The order matters: the views must exist before bindCard, and the source and tier must be
     * stored before bindCard reaches the styling step.
     */
    public RewardCardFrontViewFull(Context context, RewardCardData rewardCard, CacheDataRepo dataRepo){
        super(context);
        setupViews();
        bindSourceAndTier(dataRepo.getUserInfo(), rewardCard);
        bindCard(rewardCard);
    }

    public void bindSourceAndTier(UserInfoData userInfo, RewardCardData rewardCard){
        this.cardSource = CardSourceHandler.getCardSource(rewardCard.cardSource);
        this.tier = userInfo.tier;

    }

    private void setupViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_reward_card_full, this, true);
        ButterKnife.bind(this);
        treatYourselfText = treatYourselfView.findViewById(R.id.treatYourselfLabel);
    }

    /**
     * View.setForeground is available from API 23, so on older versions this does nothing.
     * Resolving selectableItemBackground from the theme gives a resource id, which is loaded once
     * for each of the two backgrounds.
     */
    public void setSelectable(boolean isSelectable) {

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(isSelectable) {
                TypedValue typedValue = new TypedValue();
                getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);

                cardBackground.setForeground(ContextCompat.getDrawable(getContext(), typedValue.resourceId));
                newCardBackground.setForeground(ContextCompat.getDrawable(getContext(), typedValue.resourceId));
            }
            else{
                cardBackground.setForeground(null);
                newCardBackground.setForeground(null);
            }
        }
    }

    /**
     * Any card without a card number is shown as new, so a card with an empty number takes the
     * new-card branch even when isNew() is false.
     */
    public void bindCard(RewardCardData rewardCard) {

        treatYourselfText.setVisibility(VISIBLE);


        int textColor = ContextCompat.getColor(getContext(), R.color.reward_card_text_light);
        // Resetting the default background and colour on each call keeps a reused view from
        // carrying an Xmas image over to another card.
        cardBackground.setImageResource(R.drawable.reward_card_full_bg);

        if( rewardCard.isNew() || rewardCard.cardNumber == null || rewardCard.cardNumber.length() == 0
                ) {
            newCardContainer.setVisibility(View.VISIBLE);
            cardContainer.setVisibility(View.GONE);

            // The cast truncates the original value, so 25.5 shows as 25.
            newCardOriginalAmountTextView.setText(getResources().getString(R.string.reward_card_amount, (int) rewardCard.originalValue));

            // The quarter shown for a new card comes from its activation date. Both parts of the
            // pair feed the message format, with the original value.
            Pair<String, String> earnedQuarter = QMUtils
                    .getQuarterRange(QMUtils.getJanuaryCycleMonth(rewardCard.getActivationDate()));

            newCardText1.setText(getResources().getString(R.string.reward_card_new_text_1,
                                                        earnedQuarter.first,
                                                        earnedQuarter.second,
                                                        (int) rewardCard.originalValue));
            newCardText2.setText(getResources().getString(R.string.reward_card_new_text_2));

        } else {
            treatYourselfView.setVisibility(VISIBLE);

            // The null check is needed because a switch on a null String throws
            // NullPointerException.
            if(rewardCard.cardType2 != null){
                // Matching is case-sensitive, so "xmas" falls through. Any type other than Xmas or
                // Birthday, such as Anniversary, leaves the treat text as the layout or an earlier
                // bind set it.
                switch(rewardCard.cardType2){
                    case "Xmas":
                        treatYourselfView.setVisibility(GONE);

                        textColor = ContextCompat.getColor(getContext(), R.color.reward_card_text_light);
                        cardBackground.setImageResource(R.drawable.reward_card_full_bg_xmas);
                        break;
                    case "Birthday":
                        treatYourselfText.setText(R.string.reward_card_birthday_treat);
                        break;
                }
            }
            else{
                treatYourselfText.setText(R.string.reward_card_treat_yourself);
            }

            // These colours are applied before the source styling, which may replace them for
            // Birthday and Anniversary sources.
            originalAmountTextView.setTextColor(textColor);
            validToLabel.setTextColor(textColor);
            expiryDateTextView.setTextColor(textColor);
            accessCodeTextView.setTextColor(textColor);
            accessCodeLabel.setTextColor(textColor);
            treatYourselfText.setTextColor(textColor);
            balanceAmountTextView.setTextColor(textColor);
            balanceLabel.setTextColor(textColor);

            // A failed barcode is logged and its image is left unchanged, so the rest of the card
            // still binds.
            try {
                // Encodes the raw card number as CODE_128 at the width and height from dimension
                // resources; the number shown as text is formatted separately below.
                Bitmap barcodeBitmap = BarcodeGenerator.createBarcodeBitmap(
                        getContext(),
                        getResources().getDimensionPixelSize(R.dimen.reward_barcode_width),
                        getResources().getDimensionPixelSize(R.dimen.reward_barcode_height),
                        rewardCard.cardNumber,
                        BarcodeFormat.CODE_128);

                barcodeImageView.setImageBitmap(barcodeBitmap);
            } catch (Exception ex) {
                Timber.e(ex, "Could not generate barcode");
            }


            // Showing the card panel hides the new-card panel, so only one of the two is visible
            // at a time.
            newCardContainer.setVisibility(View.GONE);
            cardContainer.setVisibility(View.VISIBLE);
            originalAmountTextView.setText(getResources().getString(R.string.reward_card_amount, (int) rewardCard.originalValue));
            balanceAmountTextView.setText(getResources().getString(R.string.reward_card_balance_amount, rewardCard.currentValue));
            accessCodeTextView.setText(rewardCard.accessCode);
            expiryDateTextView.setText(MyerOneViewUtils.formatDayMonthYear(rewardCard.getExpiryDate()));
            barcodeNumberTextView.setText(MyerOneViewUtils.formatGiftCardNumber(rewardCard.cardNumber));


            // These views go to the strategy. For Birthday or Anniversary sources the tier's front
            // image and text colour override the colours above, and the treat text and single-use
            // label are set. Any other source turns them light and hides the single-use label. A
            // null cardSource throws at this call.
            TextView[] textViews = {treatYourselfText, originalAmountTextView, validToLabel, singleUseLabel, expiryDateTextView, accessCodeTextView,
                    accessCodeLabel, balanceAmountTextView, balanceLabel};
            //card image and label colours according to card source and tier

            cardSource.applyWithLabel(cardBackground, Arrays.asList(textViews), treatYourselfText, tier, singleUseLabel);

            //validity date
            MyerOneViewUtils.setExpiryText(balanceLabel, rewardCard.getExpiryDate(), rewardCard.cardType2);
        }
    }
}
