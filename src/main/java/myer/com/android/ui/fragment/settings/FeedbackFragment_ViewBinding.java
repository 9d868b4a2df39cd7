/*
 * Binds FeedbackFragment's description text and attaches a click listener to each of its four
 * choice views, each listener calling the matching handler on the fragment. The views that carry
 * listeners are kept in fields so unbind can detach the listeners and drop the views. The
 * description field is simply nulled.
 */
package myer.com.android.ui.fragment.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import myer.com.android.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  /**
   * Holds the love-app view. The next three fields hold the complaint, suggestion and not-working
   * views in the same way.
   */
  private View view2131361964;

  private View view2131361962;

  private View view2131361966;

  private View view2131361961;

  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    // One local is reused for each lookup and then copied into that view's own field.
    View view;
    target.importantDescriptionText = Utils.findRequiredViewAsType(source, R.id.importantDescriptionText, "field 'importantDescriptionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.loveAppView, "method 'onLoveAppClicked'");
    view2131361964 = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoveAppClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.complaintView, "method 'onComplaintClicked'");
    view2131361962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComplaintClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.suggestionView, "method 'onSuggestion'");
    view2131361966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSuggestion();
      }
    });
    view = Utils.findRequiredView(source, R.id.notWorkingView, "method 'onNotWorking'");
    view2131361961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotWorking();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackFragment target = this.target;
    // A second unbind throws. Each listener is removed before its view reference is cleared, so
    // the views stop calling back into the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.importantDescriptionText = null;

    view2131361964.setOnClickListener(null);
    view2131361964 = null;
    view2131361962.setOnClickListener(null);
    view2131361962 = null;
    view2131361966.setOnClickListener(null);
    view2131361966 = null;
    view2131361961.setOnClickListener(null);
    view2131361961 = null;
  }
}
