/*
 * Binds and unbinds the notifications switch for a NotificationsFragment. The constructor looks
 * the switch up in the inflated source view and stores it in the fragment, and unbind clears that
 * reference.
 */
package myer.com.android.ui.fragment.settings;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import myer.com.android.R;

public class NotificationsFragment_ViewBinding implements Unbinder {
  private NotificationsFragment target;

  public NotificationsFragment_ViewBinding(NotificationsFragment target, View source) {
    this.target = target;

    target.notificationsSwitch = Utils.findRequiredViewAsType(source, R.id.settings_notifications_switch, "field 'notificationsSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    NotificationsFragment target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationsSwitch = null;
  }
}
