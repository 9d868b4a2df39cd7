package myer.com.android.ui.widget;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myer.com.android.MyerOneApplication;
import myer.com.android.repository.model.UserInfoData.Tier;

/**
 * Picks card styling by card source name. The user's tier then selects the image and text colour.
 */
public class CardSourceHandler {

    /**
     * Colours are resolved during static initialisation through
     * MyerOneApplication.getAppContext(), so that context must be available before this class is
     * first used.
     */
    private static Map<Tier, Setting> frontSettings = new HashMap<Tier, Setting>()
    {{
            put(Tier.Member, new Setting(2131230945,ContextCompat.getColor(MyerOneApplication.getAppContext(), 2131099760)));
            put(Tier.Silver, new Setting(2131230944,ContextCompat.getColor(MyerOneApplication.getAppContext(), 2131099760)));
            put(Tier.Gold, new Setting(2131230942,ContextCompat.getColor(MyerOneApplication.getAppContext(), 2131099760)));
            // Platinum uses a different text colour from the other three tiers on both faces.
            put(Tier.Platinum, new Setting(2131230943,ContextCompat.getColor(MyerOneApplication.getAppContext(), 2131099744)));
    }};

    private static Map<Tier, Setting> backSettings = new HashMap<Tier, Setting>()
    {{
            put(Tier.Member, new Setting(2131230940,ContextCompat.getColor(MyerOneApplication.getAppContext(), 2131099760)));
            put(Tier.Silver, new Setting(2131230939,ContextCompat.getColor(MyerOneApplication.getAppContext(), 2131099760)));
            put(Tier.Gold, new Setting(2131230937,ContextCompat.getColor(MyerOneApplication.getAppContext(), 2131099760)));
            put(Tier.Platinum, new Setting(2131230938,ContextCompat.getColor(MyerOneApplication.getAppContext(), 2131099744)));
    }};

    /**
     * Tiers without an entry give a null Setting. The resulting exception is caught, so the image,
     * colours and, for applyWithLabel, the label text are left as they were.
     */
    static CardSourceIF birthdaySource = new CardSourceIF() {
        @Override
        public void applyWithLabel(AdjustableImageView imageView, List<TextView> textViews, TextView treatYourselfText, Tier tier, TextView singleUseLabel) {
            try {
                applySetting(frontSettings.get(tier), imageView, textViews);
                treatYourselfText.setText(2131755457);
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

                treatYourselfText.setText(2131755456);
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
     * Ignores the image and tier. It only hides the single-use label and sets every text view to
     * one fixed colour.
     */
    static CardSourceIF defaultSource = new CardSourceIF() {

        @Override
        public void applyWithLabel(AdjustableImageView imageView, List<TextView> textViews, TextView treatYourselfText, Tier tier, TextView singleUseLabel) {
            singleUseLabel.setVisibility(View.GONE);
            for (TextView textView : textViews) {
                textView.setTextColor(ContextCompat.getColor(MyerOneApplication.getAppContext(), 2131099774));
            }
        }

        @Override
        public void applyBackground(AdjustableImageView imageView, List<TextView> textViews, Tier tier) {
            for (TextView textView : textViews) {
                textView.setTextColor(ContextCompat.getColor(MyerOneApplication.getAppContext(), 2131099774));
            }
        }
    };

    /**
     * Keys are stored in lower case and lookups lower-case the name, so matching ignores case;
     * "BIRTHDAY" finds birthdaySource.
     */
    private static Map<String, CardSourceIF> sourcesByName = new HashMap<String, CardSourceIF>(){
        {
            put("Birthday".toLowerCase(), birthdaySource);
            put("Anniversary".toLowerCase(), anniversarySource);
        }
    };

    /**
     * setting.first is an image resource and setting.second a resolved colour int. A null setting
     * throws NullPointerException, which the callers catch.
     */
    private static void applySetting(Setting setting, AdjustableImageView imageView, List<TextView> textViews) throws Exception {

            imageView.setImageResource(setting.first);
            for (TextView textView : textViews) {
                textView.setTextColor(setting.second);
        }
    }

    /**
     * name must be non-null, because toLowerCase is called on it. Unknown names fall back to
     * defaultSource, so the result is never null.
     */
    public static CardSourceIF getCardSource(String name) {
        CardSourceIF result = sourcesByName.get(name.toLowerCase());
        if (result == null) {
            result = defaultSource;
        }
        return result;
    }

}
