/*
 * Styling strategy chosen per card source: applyWithLabel styles the full card front with its
 * treat and single-use labels, and applyBackground sets only the image and text colours.
 */
package myer.com.android.ui.widget;

import android.widget.TextView;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;

import java.util.List;

import myer.com.android.repository.model.UserInfoData.Tier;

interface CardSourceIF {
    void applyWithLabel(AdjustableImageView imageView, List<TextView> textViews, TextView treatYourselfText, Tier tier, TextView singleUseLabel);
    void applyBackground(AdjustableImageView imageView, List<TextView> textViews, Tier tier);
}
