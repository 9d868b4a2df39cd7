/*
 * Wires each view field of AuthLayoutTemplateView to the view with the matching id in the inflated
 * template, and clears them again on unbind. ButterKnife.bind(this) in setupViews constructs it
 * with the view as both target and source, so the lookups search the view's own tree. Each lookup
 * fails with an exception naming the field if the id is missing or the view has the wrong type.
 */
package myer.com.android.ui.widget;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import myer.com.android.R;

public class AuthLayoutTemplateView_ViewBinding implements Unbinder {
  private AuthLayoutTemplateView target;

  public AuthLayoutTemplateView_ViewBinding(AuthLayoutTemplateView target) {
    this(target, target);
  }

  public AuthLayoutTemplateView_ViewBinding(AuthLayoutTemplateView target, View source) {
    this.target = target;

    // The button field starts as the template's authButton; AuthLayoutTemplateView.addView may
    // later replace it.
    target.inputsContainer = Utils.findRequiredViewAsType(source, R.id.authInputLayout, "field 'inputsContainer'", LinearLayout.class);
    target.actionLink = Utils.findRequiredViewAsType(source, R.id.authActionLinkButton, "field 'actionLink'", Button.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.authTitleTextView, "field 'titleTextView'", TextView.class);
    target.underline = Utils.findRequiredView(source, R.id.authTitleUnderlineView, "field 'underline'");
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.authDescriptionTextView, "field 'descriptionTextView'", TextView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
    target.button = Utils.findRequiredViewAsType(source, R.id.authButton, "field 'button'", Button.class);
    target.disclaimerTextView = Utils.findRequiredViewAsType(source, R.id.authDisclaimer, "field 'disclaimerTextView'", TextView.class);
    target.authExtraButton = Utils.findRequiredViewAsType(source, R.id.authExtraButton, "field 'authExtraButton'", Button.class);
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.authInfoTextView, "field 'infoTextView'", TextView.class);
    target.actionLink2 = Utils.findRequiredViewAsType(source, R.id.authActionLinkButton2, "field 'actionLink2'", Button.class);
  }

  /**
   * Clearing this.target first makes a second call throw instead of nulling the fields twice. Once
   * inputsContainer is null, addView on the view goes back to adding children to the frame itself.
   */
  @Override
  public void unbind() {
    AuthLayoutTemplateView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputsContainer = null;
    target.actionLink = null;
    target.titleTextView = null;
    target.underline = null;
    target.descriptionTextView = null;
    target.loadingView = null;
    target.button = null;
    target.disclaimerTextView = null;
    target.authExtraButton = null;
    target.infoTextView = null;
    target.actionLink2 = null;
  }
}
