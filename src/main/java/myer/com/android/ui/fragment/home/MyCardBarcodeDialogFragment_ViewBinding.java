package myer.com.android.ui.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the dialog's views and close-button click; unbind clears them and may run only once.
 */
public class MyCardBarcodeDialogFragment_ViewBinding implements Unbinder {
  private MyCardBarcodeDialogFragment target;
  private View closeButtonView;

  public MyCardBarcodeDialogFragment_ViewBinding(final MyCardBarcodeDialogFragment fragment, View view) {
    this.target = fragment;
    // Each lookup throws if the view is missing or of the wrong type, naming the field in the
    // message.
    fragment.cardBackImage = Utils.findRequiredViewAsType(view, 2131361895, "field 'cardBackImage'", ImageView.class);
    fragment.barcodeImage = Utils.findRequiredViewAsType(view, 2131361865, "field 'barcodeImage'", ImageView.class);
    fragment.barcodeNumberText = Utils.findRequiredViewAsType(view, 2131361866, "field 'barcodeNumberText'", TextView.class);
    fragment.cardNumberText = Utils.findRequiredViewAsType(view, 2131361898, "field 'cardNumberText'", TextView.class);
    fragment.firstNameText = Utils.findRequiredViewAsType(view, 2131361977, "field 'firstNameText'", TextView.class);
    fragment.lastNameText = Utils.findRequiredViewAsType(view, 2131362013, "field 'lastNameText'", TextView.class);
    fragment.memberTierText = Utils.findRequiredViewAsType(view, 2131362033, "field 'memberTierText'", TextView.class);
    View view1 = Utils.findRequiredView(view, 2131361909, "field 'closeButton' and method 'onCloseButtonClicked'");
    fragment.closeButton = view1;
    this.closeButtonView = view1;
    // Debounced, so a second click that comes before the first has been handled is dropped.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View paramAnonymousView) {
        fragment.onCloseButtonClicked();
      }
    });
    fragment.cardContainer = Utils.findRequiredView(view, 2131361896, "field 'cardContainer'");
    fragment.dialogOverlay = Utils.findRequiredView(view, 2131361937, "field 'dialogOverlay'");
  }

  @Override
  public void unbind() {
    MyCardBarcodeDialogFragment fragment = this.target;
    // A second unbind throws instead of silently passing.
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
    // Removing the listener drops the view's reference to the fragment.
    this.closeButtonView.setOnClickListener(null);
    this.closeButtonView = null;
  }
}
