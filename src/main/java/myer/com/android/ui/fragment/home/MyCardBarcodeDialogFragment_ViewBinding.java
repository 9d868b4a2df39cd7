/*
 * Connects MyCardBarcodeDialogFragment's bound fields and close-button click to views found under
 * a root view, and undoes this in unbind. The constructor looks up each id and assigns the view to
 * the matching fragment field, and a missing or wrongly typed view makes it fail. The close button
 * gets a listener that calls onCloseButtonClicked. unbind nulls every field, removes that listener
 * and allows only one call.
 */
package myer.com.android.ui.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import myer.com.android.R;

public class MyCardBarcodeDialogFragment_ViewBinding implements Unbinder {
  private MyCardBarcodeDialogFragment target;
  private View closeButtonView;

  public MyCardBarcodeDialogFragment_ViewBinding(final MyCardBarcodeDialogFragment fragment, View view) {
    this.target = fragment;
    // The description string names the field in the exception thrown when the id is missing or the
    // view has another type.
    fragment.cardBackImage = Utils.findRequiredViewAsType(view, R.id.card_background_image, "field 'cardBackImage'", ImageView.class);
    fragment.barcodeImage = Utils.findRequiredViewAsType(view, R.id.card_barcode_image, "field 'barcodeImage'", ImageView.class);
    fragment.barcodeNumberText = Utils.findRequiredViewAsType(view, R.id.card_barcode_number, "field 'barcodeNumberText'", TextView.class);
    fragment.cardNumberText = Utils.findRequiredViewAsType(view, R.id.card_number, "field 'cardNumberText'", TextView.class);
    fragment.firstNameText = Utils.findRequiredViewAsType(view, R.id.card_first_name, "field 'firstNameText'", TextView.class);
    fragment.lastNameText = Utils.findRequiredViewAsType(view, R.id.card_last_name, "field 'lastNameText'", TextView.class);
    fragment.memberTierText = Utils.findRequiredViewAsType(view, R.id.card_tier, "field 'memberTierText'", TextView.class);
    View closeButton = Utils.findRequiredView(view, R.id.close_button, "field 'closeButton' and method 'onCloseButtonClicked'");
    fragment.closeButton = closeButton;
    // Kept here as well, so unbind can still remove the click listener after it has nulled the
    // fragment's field.
    this.closeButtonView = closeButton;
    // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap runs the
    // close handler only once.
    closeButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onCloseButtonClicked();
      }
    });
    fragment.cardContainer = Utils.findRequiredView(view, R.id.card_container, "field 'cardContainer'");
    fragment.dialogOverlay = Utils.findRequiredView(view, R.id.dialog_overlay, "field 'dialogOverlay'");
  }

  @Override
  public void unbind() {
    MyCardBarcodeDialogFragment fragment = this.target;
    // target is nulled below, so a second unbind call throws here.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    fragment.cardBackImage = null;
    fragment.barcodeImage = null;
    fragment.barcodeNumberText = null;
    fragment.cardNumberText = null;
    fragment.firstNameText = null;
    fragment.lastNameText = null;
    fragment.memberTierText = null;
    fragment.closeButton = null;
    fragment.cardContainer = null;
    fragment.dialogOverlay = null;
    this.closeButtonView.setOnClickListener(null);
    this.closeButtonView = null;
  }
}
