/*
 * Connects the contact screen's layout to its fragment: the call view is stored in the fragment
 * and wired to its call handler, and the email and feedback views are wired to their handlers.
 * Each view is kept locally so unbind() can remove its listener. unbind() works once and then
 * rejects further calls.
 */
package myer.com.android.ui.fragment.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import myer.com.android.R;

public class ContactUsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind() to mark the binding as released.
   */
  private ContactUsFragment target;

  /**
   * Views kept only so their click listeners can be detached in unbind().
   */
  private View callView;

  private View emailView;

  private View feedbackView;

  /**
   * The call view is both a field and a click source. The email and feedback views are click
   * sources only.
   */
  public ContactUsFragment_ViewBinding(final ContactUsFragment target, View source) {
    // The target is stored so unbind() can later clear the fragment's field.
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.call_text_view, "field 'callTextView' and method 'onCallClicked'");
    // The already-found view is cast to TextView for the field; the untyped reference is kept for
    // the listener.
    target.callTextView = Utils.castView(view, R.id.call_text_view, "field 'callTextView'", TextView.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallClicked();
      }
    });
    // Looked up only to attach a click listener; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.email_text_view, "method 'onEmailClicked'");
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailClicked();
      }
    });
    // Same as the email view: a click source with no fragment field.
    view = Utils.findRequiredView(source, R.id.feedback_text_view, "method 'onFeedbackClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ContactUsFragment target = this.target;
    // Calling this a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callTextView = null;

    // Removing each listener stops the views from holding listeners that point to the fragment.
    callView.setOnClickListener(null);
    callView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
  }
}
