/*
 * Connects the change-password layout to its fragment by looking up the three password inputs and
 * the description view and storing them in the fragment's fields. unbind() clears those fields
 * once; a second call throws.
 */
package myer.com.android.ui.fragment.settings;

import android.view.View;

import au.com.tallavex.common.ui.widget.ValidatableEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import myer.com.android.R;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which marks the binding as released.
   */
  private ChangePasswordFragment target;

  public ChangePasswordFragment_ViewBinding(ChangePasswordFragment target, View source) {
    this.target = target;

    target.oldPasswordEditText = Utils.findRequiredViewAsType(source, R.id.old_password_edittext, "field 'oldPasswordEditText'", ValidatableEditText.class);
    target.newPasswordInput = Utils.findRequiredViewAsType(source, R.id.new_password_edittext, "field 'newPasswordInput'", ValidatableEditText.class);
    target.confirmPasswordInput = Utils.findRequiredViewAsType(source, R.id.confirm_password_edittext, "field 'confirmPasswordInput'", ValidatableEditText.class);
    // Stored as a plain View because the fragment only uses it as a focus target.
    target.passwordDescriptionText = Utils.findRequiredView(source, R.id.password_description, "field 'passwordDescriptionText'");
  }

  @Override
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // A second unbind() throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the fragment's callbacks see them as unbound and return early.
    target.oldPasswordEditText = null;
    target.newPasswordInput = null;
    target.confirmPasswordInput = null;
    target.passwordDescriptionText = null;
  }
}
