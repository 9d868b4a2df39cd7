/*
 * Binds the views of a RewardCardFrontViewFull into its fields and later clears them. The
 * constructor looks up each view by resource id under a source view and stores it on the target,
 * so every field is set once the constructor returns. unbind nulls the same fields and can run
 * once per binding; a second call throws.
 */
package myer.com.android.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;

import myer.com.android.R;

public class RewardCardFrontViewFull_ViewBinding implements Unbinder {
  /**
   * Holds the target only between construction and unbind. Afterwards it is null, which is how
   * unbind detects a repeated call.
   */
  private RewardCardFrontViewFull target;

  public RewardCardFrontViewFull_ViewBinding(RewardCardFrontViewFull target) {
    // Uses the target itself as the search root, so the target must already contain the inflated
    // card layout.
    this(target, target);
  }

  /**
   * A missing id, or a view of the wrong class, makes the ButterKnife helper throw. The layout
   * must therefore contain every id below with a matching type, and the quoted field names appear
   * only in that error message.
   */
  public RewardCardFrontViewFull_ViewBinding(RewardCardFrontViewFull target, View source) {
    this.target = target;

    // The plain findRequiredView calls return a View, while the AsType calls also cast the result
    // to the given class.
    target.newCardContainer = Utils.findRequiredView(source, R.id.reward_new_card_container, "field 'newCardContainer'");
    target.newCardOriginalAmountTextView = Utils.findRequiredViewAsType(source, R.id.reward_new_card_original_amount, "field 'newCardOriginalAmountTextView'", TextView.class);
    target.newCardText1 = Utils.findRequiredViewAsType(source, R.id.reward_new_card_text_1, "field 'newCardText1'", TextView.class);
    target.newCardText2 = Utils.findRequiredViewAsType(source, R.id.reward_new_card_text_2, "field 'newCardText2'", TextView.class);
    target.newCardBackground = Utils.findRequiredView(source, R.id.reward_new_card_background, "field 'newCardBackground'");
    target.cardContainer = Utils.findRequiredView(source, R.id.reward_card_container, "field 'cardContainer'");
    target.barcodeImageView = Utils.findRequiredViewAsType(source, R.id.reward_barcode_image, "field 'barcodeImageView'", ImageView.class);
    target.barcodeNumberTextView = Utils.findRequiredViewAsType(source, R.id.reward_barcode_number, "field 'barcodeNumberTextView'", TextView.class);
    target.originalAmountTextView = Utils.findRequiredViewAsType(source, R.id.reward_card_original_amount, "field 'originalAmountTextView'", TextView.class);
    target.balanceAmountTextView = Utils.findRequiredViewAsType(source, R.id.balance_amount_textview, "field 'balanceAmountTextView'", TextView.class);
    target.accessCodeTextView = Utils.findRequiredViewAsType(source, R.id.access_code_textview, "field 'accessCodeTextView'", TextView.class);
    target.expiryDateTextView = Utils.findRequiredViewAsType(source, R.id.expiry_date_textview, "field 'expiryDateTextView'", TextView.class);
    target.balanceLabel = Utils.findRequiredViewAsType(source, R.id.balance_label, "field 'balanceLabel'", TextView.class);
    target.cardBackground = Utils.findRequiredViewAsType(source, R.id.reward_card_background, "field 'cardBackground'", AdjustableImageView.class);
    target.treatYourselfView = Utils.findRequiredView(source, R.id.treat_yourself_button, "field 'treatYourselfView'");
    target.validToLabel = Utils.findRequiredViewAsType(source, R.id.unique_code_label, "field 'validToLabel'", TextView.class);
    target.singleUseLabel = Utils.findRequiredViewAsType(source, R.id.single_use_label, "field 'singleUseLabel'", TextView.class);
    target.accessCodeLabel = Utils.findRequiredViewAsType(source, R.id.access_code_label, "field 'accessCodeLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    RewardCardFrontViewFull target = this.target;
    // Clearing the stored reference before nulling the fields means a second unbind throws instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected while the target object lives on. Any
    // of these fields reads as null after unbind.
    target.newCardContainer = null;
    target.newCardOriginalAmountTextView = null;
    target.newCardText1 = null;
    target.newCardText2 = null;
    target.newCardBackground = null;
    target.cardContainer = null;
    target.barcodeImageView = null;
    target.barcodeNumberTextView = null;
    target.originalAmountTextView = null;
    target.balanceAmountTextView = null;
    target.accessCodeTextView = null;
    target.expiryDateTextView = null;
    target.balanceLabel = null;
    target.cardBackground = null;
    target.treatYourselfView = null;
    target.validToLabel = null;
    target.singleUseLabel = null;
    target.accessCodeLabel = null;
  }
}
