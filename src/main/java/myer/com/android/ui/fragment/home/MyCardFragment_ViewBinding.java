/*
 * Connects MyCardFragment's view fields to views found under a source root and routes the retry
 * button's clicks to the fragment. The constructor looks up seven views by resource id and
 * attaches a debouncing listener that calls onErrorStateTryAgainClicked. unbind nulls those
 * fields, detaches the listener and clears the target, so it may run only once per binding.
 */
package myer.com.android.ui.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import myer.com.android.R;

public class MyCardFragment_ViewBinding implements Unbinder {
  private MyCardFragment target;

  /**
   * Holds the retry button found in the constructor so unbind can remove its click listener later.
   */
  private View view2131362269;

  public MyCardFragment_ViewBinding(final MyCardFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source; the quoted text names the field or
    // method in that error.
    target.fullMemberNameTextView = Utils.findRequiredViewAsType(source, R.id.fullMemberNameTextView, "field 'fullMemberNameTextView'", TextView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.shoppingCreditsTextView = Utils.findRequiredViewAsType(source, R.id.shoppingCreditsTextView, "field 'shoppingCreditsTextView'", TextView.class);
    target.tierStatusTextView = Utils.findRequiredViewAsType(source, R.id.tierStatusTextView, "field 'tierStatusTextView'", TextView.class);
    target.membercardView = Utils.findRequiredViewAsType(source, R.id.membercardView, "field 'membercardView'", ImageView.class);
    target.errorStateView = Utils.findRequiredView(source, R.id.errorStateView, "field 'errorStateView'");
    target.myCardContainer = Utils.findRequiredView(source, R.id.myCardContainer, "field 'myCardContainer'");
    view = Utils.findRequiredView(source, R.id.errorStateTryAgainButton, "method 'onErrorStateTryAgainClicked'");
    view2131362269 = view;
    // The debouncing listener ignores rapid repeat clicks, so one burst of taps triggers a single
    // retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onErrorStateTryAgainClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyCardFragment target = this.target;
    // A second call finds target already null and throws, so double unbinding is reported as an
    // error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullMemberNameTextView = null;
    target.loadingView = null;
    target.shoppingCreditsTextView = null;
    target.tierStatusTextView = null;
    target.membercardView = null;
    target.errorStateView = null;
    target.myCardContainer = null;

    // Clearing the listener drops the anonymous class's reference to the fragment held by the
    // button.
    view2131362269.setOnClickListener(null);
    view2131362269 = null;
  }
}
