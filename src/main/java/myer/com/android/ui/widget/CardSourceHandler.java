/*
 * Chooses how a reward card is styled from its source name. Birthday and Anniversary cards get a
 * tier-specific card image and text colour, and every other name falls back to a light-text
 * default that leaves the image alone. getCardSource does the lookup, and the card views then call
 * applyWithLabel for the full front or applyBackground for the collapsed front. The front and back
 * settings tables are built once, when the class is first used, with colours resolved through the
 * application context.
 */
package myer.com.android.ui.widget;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myer.com.android.MyerOneApplication;
import myer.com.android.R;
import myer.com.android.repository.model.UserInfoData.Tier;

public class CardSourceHandler {

    /**
     * Member, Silver and Gold share the dark text colour, and only Platinum uses its own. A tier
     * missing from this map yields null.
     */
    private static Map<Tier, Setting> frontSettings = new HashMap<Tier, Setting>()
    {{
            put(Tier.Member, new Setting(R.drawable.reward_card_front_member,ContextCompat.getColor(MyerOneApplication.getAppContext(), R.color.tier_text_dark)));
            put(Tier.Silver, new Setting(R.drawable.reward_card_front_silver,ContextCompat.getColor(MyerOneApplication.getAppContext(), R.color.tier_text_dark)));
            put(Tier.Gold, new Setting(R.drawable.reward_card_front_gold,ContextCompat.getColor(MyerOneApplication.getAppContext(), R.color.tier_text_dark)));
            put(Tier.Platinum, new Setting(R.drawable.reward_card_front_platinum,ContextCompat.getColor(MyerOneApplication.getAppContext(), R.color.tier_text_platinum)));
    }};

    private static Map<Tier, Setting> backSettings = new HashMap<Tier, Setting>()
    {{
            put(Tier.Member, new Setting(R.drawable.reward_card_back_member,ContextCompat.getColor(MyerOneApplication.getAppContext(), R.color.tier_text_dark)));
            put(Tier.Silver, new Setting(R.drawable.reward_card_back_silver,ContextCompat.getColor(MyerOneApplication.getAppContext(), R.color.tier_text_dark)));
            put(Tier.Gold, new Setting(R.drawable.reward_card_back_gold,ContextCompat.getColor(MyerOneApplication.getAppContext(), R.color.tier_text_dark)));
            put(Tier.Platinum, new Setting(R.drawable.reward_card_back_platinum,ContextCompat.getColor(MyerOneApplication.getAppContext(), R.color.tier_text_platinum)));
    }};

    /**
     * For a tier with a setting, the image and colours are applied first, then the birthday treat
     * text and the single-use label. If applySetting throws, for instance on a null tier, the
     * catch skips the label steps too and leaves them as they were.
     */
    static CardSourceIF birthdaySource = new CardSourceIF() {
        @Override
        public void applyWithLabel(AdjustableImageView imageView, List<TextView> textViews, TextView treatYourselfText, Tier tier, TextView singleUseLabel) {
            try {
                applySetting(frontSettings.get(tier), imageView, textViews);
                treatYourselfText.setText(R.string.reward_card_birthday_treat);
                singleUseLabel.setVisibility(View.VISIBLE);
            } catch (Exception e) {

            }
        }

        @Override
        public void applyBackground(AdjustableImageView imageView, List<TextView> textViews, Tier tier) {
            try {
                applySetting(backSettings.get(tier), imageView, textViews);
            } catch (Exception e) {

            }
        }
    };

    static CardSourceIF anniversarySource = new CardSourceIF() {
        @Override
        public void applyWithLabel(AdjustableImageView imageView, List<TextView> textViews, TextView treatYourselfText, Tier tier, TextView singleUseLabel) {

            try {
                applySetting(frontSettings.get(tier), imageView, textViews);

                treatYourselfText.setText(R.string.reward_card_anniversary_treat);
                singleUseLabel.setVisibility(View.VISIBLE);
            } catch (Exception e) {

            }
        }

        @Override
        public void applyBackground(AdjustableImageView imageView, List<TextView> textViews, Tier tier) {
            try {
                applySetting(backSettings.get(tier), imageView, textViews);
            } catch (Exception e) {

            }
        }
    };

    /**
     * Ignores the tier and the image: the card keeps whatever image the caller set, only the text
     * turns light, and the single-use label is hidden.
     */
    static CardSourceIF defaultSource = new CardSourceIF() {

        @Override
        public void applyWithLabel(AdjustableImageView imageView, List<TextView> textViews, TextView treatYourselfText, Tier tier, TextView singleUseLabel) {
            singleUseLabel.setVisibility(View.GONE);
            for (TextView textView : textViews) {
                textView.setTextColor(ContextCompat.getColor(MyerOneApplication.getAppContext(), R.color.reward_card_text_light));
            }
        }

        @Override
        public void applyBackground(AdjustableImageView imageView, List<TextView> textViews, Tier tier) {
            for (TextView textView : textViews) {
                textView.setTextColor(ContextCompat.getColor(MyerOneApplication.getAppContext(), R.color.reward_card_text_light));
            }
        }
    };

    /**
     * Keys are stored lower-cased so that the lookup in getCardSource ignores case.
     */
    private static Map<String, CardSourceIF> sourcesByName = new HashMap<String, CardSourceIF>(){
        {
            put("Birthday".toLowerCase(), birthdaySource);
            put("Anniversary".toLowerCase(), anniversarySource);
        }
    };

    /**
     * setting.imageRes is an image resource and setting.textColor a resolved colour int. A null
     * setting throws NullPointerException, which the callers catch.
     */
    private static void applySetting(Setting setting, AdjustableImageView imageView, List<TextView> textViews) throws Exception {

            // For Platinum, for example, the platinum image goes on first, then the platinum text
            // colour is set on every text view in the list.
            imageView.setImageResource(setting.imageRes);
            for (TextView textView : textViews) {
                textView.setTextColor(setting.textColor);
        }
    }

    /**
     * The name is lower-cased before lookup, so "BIRTHDAY" finds birthdaySource while "Xmas" has
     * no entry and gets defaultSource. A null name throws NullPointerException at toLowerCase.
     */
    public static CardSourceIF getCardSource(String name) {
        CardSourceIF result = sourcesByName.get(name.toLowerCase());
        if (result == null) {
            result = defaultSource;
        }
        return result;
    }

}
