/*
 * Binds the fragment's three icon views and the button_ok click handler from a source view, and
 * unbind removes the listener and clears every bound field, so the fragment keeps no view
 * references after teardown.
 */
package myer.com.android.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import myer.com.android.R;

public class QMFreezeNoticeDialogFragment_ViewBinding implements Unbinder {
  private QMFreezeNoticeDialogFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same button view.
   */
  private View view2131361990;

  @UiThread
  public QMFreezeNoticeDialogFragment_ViewBinding(final QMFreezeNoticeDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing or the view is not an ImageView, so a broken layout
    // fails at bind time rather than at the first animation.
    target.bagIconView = Utils.findRequiredViewAsType(source, R.id.bag_icon_view, "field 'bagIconView'", ImageView.class);
    target.attentionIconView = Utils.findRequiredViewAsType(source, R.id.attention_icon_view, "field 'attentionIconView'", ImageView.class);
    target.cardIconView = Utils.findRequiredViewAsType(source, R.id.card_icon_view, "field 'cardIconView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.button_ok, "method 'onButtonClicked'");
    view2131361990 = view;
    // The debouncing listener ignores further clicks until its posted re-enable has run, so a
    // quick double tap calls onButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QMFreezeNoticeDialogFragment target = this.target;
    // Once target has been cleared, a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bagIconView = null;
    target.attentionIconView = null;
    target.cardIconView = null;

    view2131361990.setOnClickListener(null);
    view2131361990 = null;
  }
}
