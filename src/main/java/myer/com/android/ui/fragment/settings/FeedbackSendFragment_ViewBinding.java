/*
 * Binds FeedbackSendFragment's feedback text field and its two subject labels from a root view,
 * and nulls them again on unbind. Binding fails if any of the views is missing or has another
 * type.
 */
package myer.com.android.ui.fragment.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import myer.com.android.R;

public class FeedbackSendFragment_ViewBinding implements Unbinder {
  private FeedbackSendFragment target;

  public FeedbackSendFragment_ViewBinding(FeedbackSendFragment target, View source) {
    this.target = target;

    target.feedbackText = Utils.findRequiredViewAsType(source, R.id.feedbackText, "field 'feedbackText'", EditText.class);
    target.subjectTextView = Utils.findRequiredViewAsType(source, R.id.subjectTextView, "field 'subjectTextView'", TextView.class);
    target.subjectDescriptionView = Utils.findRequiredViewAsType(source, R.id.subjectDescriptionView, "field 'subjectDescriptionView'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedbackSendFragment target = this.target;
    // A second unbind throws because the target was already dropped. After unbinding, the
    // fragment's view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedbackText = null;
    target.subjectTextView = null;
    target.subjectDescriptionView = null;
  }
}
