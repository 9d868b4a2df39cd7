/*
 * Connects the EmailSentFragment layout's btnFindMyNumberSkip button to onGoToSignInButtonClicked
 * through Butter Knife, and removes that listener on unbind.
 */
package myer.com.android.ui.fragment.auth.numberfinder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import myer.com.android.R;

public class EmailSentFragment_ViewBinding implements Unbinder {
  private EmailSentFragment target;

  private View view2131361851;

  public EmailSentFragment_ViewBinding(final EmailSentFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no btnFindMyNumberSkip. The string names the bound
    // method in that error. DebouncingOnClickListener drops rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.btnFindMyNumberSkip, "method 'onGoToSignInButtonClicked'");
    view2131361851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGoToSignInButtonClicked();
      }
    });
  }

  @Override public void unbind() {
    // unbind may run only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131361851.setOnClickListener(null);
    view2131361851 = null;
  }
}
