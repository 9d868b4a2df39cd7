/*
 * Connects the collapsed card's five view fields to views in its inflated layout, and clears them
 * on unbind. bindContent calls ButterKnife.bind right after inflating, so every id here must exist
 * in that layout, or construction fails with an exception naming the field.
 */
package myer.com.android.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;

import myer.com.android.R;

public class RewardCardFrontViewCollapsed_ViewBinding implements Unbinder {
  private RewardCardFrontViewCollapsed target;

  public RewardCardFrontViewCollapsed_ViewBinding(RewardCardFrontViewCollapsed target) {
    this(target, target);
  }

  public RewardCardFrontViewCollapsed_ViewBinding(RewardCardFrontViewCollapsed target,
      View source) {
    this.target = target;

    target.totalAmountText = Utils.findRequiredViewAsType(source, R.id.cardTotalAmountTextView, "field 'totalAmountText'", TextView.class);
    target.balanceAmountText = Utils.findRequiredViewAsType(source, R.id.cardBalanceAmountTextView, "field 'balanceAmountText'", TextView.class);
    target.balanceLabel = Utils.findRequiredViewAsType(source, R.id.cardBalanceLabel, "field 'balanceLabel'", TextView.class);
    // newCardLabel is kept as a plain View because the card only toggles its visibility.
    target.newCardLabel = Utils.findRequiredView(source, R.id.newCardLabel, "field 'newCardLabel'");
    target.cardBackground = Utils.findRequiredViewAsType(source, R.id.cardBackground, "field 'cardBackground'", AdjustableImageView.class);
  }

  @Override
  public void unbind() {
    // Nulling this.target before the fields means a second unbind throws IllegalStateException
    // rather than repeating the work.
    RewardCardFrontViewCollapsed target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalAmountText = null;
    target.balanceAmountText = null;
    target.balanceLabel = null;
    target.newCardLabel = null;
    target.cardBackground = null;
  }
}
