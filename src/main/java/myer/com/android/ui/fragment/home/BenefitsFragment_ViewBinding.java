/*
 * Binds the twelve BenefitsFragment view fields to views in its inflated layout and clears them
 * all again on unbind. There are no click handlers, so unbinding only nulls the fields. After
 * that, the fragment's view fields are null, which its setUserVisibleHint checks guard against.
 */
package myer.com.android.ui.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import myer.com.android.R;

public class BenefitsFragment_ViewBinding implements Unbinder {

    private BenefitsFragment target;

    public BenefitsFragment_ViewBinding(BenefitsFragment target, View source) {
        this.target = target;
        // Every lookup is required, so a layout that lacks any of these ids, or holds a different
        // view class under one, makes construction fail.
        target.benefitsLinearLayout = Utils.findRequiredViewAsType(source, R.id.benefits_linear_layout, "field 'benefitsLinearLayout'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.tierBackground = Utils.findRequiredViewAsType(source, R.id.circle_image__view, "field 'tierBackground'", ImageView.class);
        target.tierTextView = Utils.findRequiredViewAsType(source, R.id.tier_title_text_view, "field 'tierTextView'", TextView.class);
        target.currentTierTextView = Utils.findRequiredViewAsType(source, R.id.tier_card_view_current, "field 'currentTierTextView'", TextView.class);
        target.tierDescriptionView = Utils.findRequiredViewAsType(source, R.id.tier_description_text_view, "field 'tierDescriptionView'", TextView.class);
        // no1, no2 and no3 bind the tier_level views, and the noNTextView fields bind the matching
        // tier_text_view_current views; BenefitsFragment relabels or hides them per tier.
        target.no1 = Utils.findRequiredViewAsType(source, R.id.tier_level_1, "field 'no1'", TextView.class);
        target.no2 = Utils.findRequiredViewAsType(source, R.id.tier_level_2, "field 'no2'", TextView.class);
        target.no1TextView = Utils.findRequiredViewAsType(source, R.id.tier_text_view_current_1, "field 'no1TextView'", TextView.class);
        target.no2TextView = Utils.findRequiredViewAsType(source, R.id.tier_text_view_current_2, "field 'no2TextView'", TextView.class);
        target.no3TextView = Utils.findRequiredViewAsType(source, R.id.tier_text_view_current_3, "field 'no3TextView'", TextView.class);
        target.no3 = Utils.findRequiredViewAsType(source, R.id.tier_level_3, "field 'no3'", TextView.class);
    }

    @Override
    public void unbind() {
        BenefitsFragment target = this.target;
        // A second unbind is rejected, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling every field drops the fragment's references to the destroyed views and lets it
        // detect that they are gone.
        target.benefitsLinearLayout = null;
        target.scrollView = null;
        target.tierBackground = null;
        target.tierTextView = null;
        target.currentTierTextView = null;
        target.tierDescriptionView = null;
        target.no1 = null;
        target.no2 = null;
        target.no1TextView = null;
        target.no2TextView = null;
        target.no3TextView = null;
        target.no3 = null;
    }
}
